/*
 * Wraps a GameData record as a referee. The full name, numeric id and integer city and country ids
 * come from the record, while the city and country titles are held on the wrapper and set
 * afterwards.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

public class DGReferee extends InstanceGameData {
    /**
     * Separate from GameData's own cityTitle and countryTitle, so setting them here leaves the
     * wrapped record unchanged.
     */
    private String cityTitle;
    private String countryTitle;

    public static DGReferee instance(GameData gameData) {
        return gameData == null ? null : new DGReferee(gameData);
    }

    private DGReferee(GameData gameData) {
        this.gameData = gameData;
    }

    public String getFullName() {
        return gameData.getFullName();
    }

    public Integer getIdInt() {
        return gameData.getIdInt();
    }

    public Integer getCountry() {
        return gameData.getCountry();
    }

    public Integer getCity() {
        return gameData.getCity();
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    public String getCountryTitle() {
        return countryTitle;
    }

    public void setCountryTitle(String countryTitle) {
        this.countryTitle = countryTitle;
    }

}

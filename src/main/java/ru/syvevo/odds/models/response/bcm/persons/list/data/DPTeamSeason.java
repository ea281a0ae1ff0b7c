/*
 * Wraps a dictionary PersonData entry as one team's season. The id, title, images and the season,
 * country and team numbers are read from the entry. The wrapper adds five image path strings plus
 * DPSeason and DPCountry slots, tying this type to the other wrappers in the package. Nothing here
 * fills the added fields, so they stay null until setters run, and the factory yields null for a
 * null entry.
 */
package ru.syvevo.odds.models.response.bcm.persons.list.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.persons.list.result.RPImage;

/**
 * Пересборные данные (списочный) о сезоне команды с картинками.
 */
@SuppressWarnings("unused")
public class DPTeamSeason extends InstancePersonData {
    /**
     * Image path strings for size variants, separate from the images list and set only via their
     * setters.
     */
    private String imagePathSm;
    private String imagePathMd;
    private String imagePathBg;
    private String imagePathLg;
    private String imagePathCustom;

    /**
     * Season and country wrappers held beside the raw numbers from getSeason and getCountry;
     * nothing here checks that their ids match those numbers.
     */
    private DPSeason seasonData;
    private DPCountry countryData;

    /**
     * Фабричный метод.
     * @param personData исходные данные
     * @return DPTeamSeason или NULL, если personData равен NULL.
     */
    public static DPTeamSeason instance(PersonData personData) {
        return (personData == null) ? null : new DPTeamSeason(personData);
    }

    /**
     * Конструктор.
     */
    private DPTeamSeason(PersonData personData) {
        this.personData = personData;
    }


    //----------------------------------------------------------------------------------------------
    // Из personData.
    //----------------------------------------------------------------------------------------------
    public Integer getId() {
        return personData.getId();
    }
    public String getTitle() {
        return personData.getTitle();
    }
    /**
     * Same list object as the entry's images field, so edits made through either one are shared.
     */
    public List<RPImage> getImages() {
        return personData.getImages();
    }

    //----------------------------------------------------------------------------------------------
    // Новое.
    //----------------------------------------------------------------------------------------------

    public String getImagePathSm() {
        return imagePathSm;
    }
    public void setImagePathSm(String imagePathSm) {
        this.imagePathSm = imagePathSm;
    }

    public String getImagePathMd() {
        return imagePathMd;
    }
    public void setImagePathMd(String imagePathMd) {
        this.imagePathMd = imagePathMd;
    }

    public String getImagePathBg() {
        return imagePathBg;
    }
    public void setImagePathBg(String imagePathBg) {
        this.imagePathBg = imagePathBg;
    }

    public String getImagePathLg() {
        return imagePathLg;
    }
    public void setImagePathLg(String imagePathLg) {
        this.imagePathLg = imagePathLg;
    }

    public String getImagePathCustom() {
        return imagePathCustom;
    }
    public void setImagePathCustom(String imagePathCustom) {
        this.imagePathCustom = imagePathCustom;
    }



    public Integer getSeason() {
        return personData.getSeason();
    }
    public DPSeason getSeasonData() {
        return seasonData;
    }
    public void setSeasonData(DPSeason seasonData) {
        this.seasonData = seasonData;
    }

    public Integer getCountry() {
        return personData.getCountry();
    }
    public DPCountry getCountryData() {
        return countryData;
    }
    public void setCountryData(DPCountry countryData) {
        this.countryData = countryData;
    }

    /**
     * No team wrapper slot accompanies this number, unlike season and country.
     */
    public Integer getTeam() {
        return personData.getTeam();
    }
}

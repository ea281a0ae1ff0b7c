/*
 * Wraps a GameData record as a person, exposing its numeric id and full name; instance yields null
 * for a null record.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

public class DGPerson extends InstanceGameData {

    public static DGPerson instance(GameData gameData) {
        return gameData == null ? null : new DGPerson(gameData);
    }

    private DGPerson(GameData gameData) {
        this.gameData = gameData;
    }

    public Integer getId() {
        return gameData.getIdInt();
    }

    public String getFullName() {
        return gameData.getFullName();
    }

}

/*
 * Wraps a GameData record as a timeline event type, exposing its numeric id, title and code;
 * instance returns null for a null record.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

public class DGEventTimelineType extends InstanceGameData {

    public static DGEventTimelineType instance(GameData gameData) {
        return gameData == null ? null : new DGEventTimelineType(gameData);
    }

    private DGEventTimelineType(GameData gameData) {
        this.gameData = gameData;
    }

    public Integer getId() {
        return gameData.getIdInt();
    }

    public String getTitle() {
        return gameData.getTitle();
    }

    public String getCode() {
        return gameData.getCode();
    }

}

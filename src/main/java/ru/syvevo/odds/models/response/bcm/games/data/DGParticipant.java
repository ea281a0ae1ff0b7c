/*
 * Wraps a GameData record as a participant, exposing its numeric id, shirt number, integer person
 * id and the team-season object read from the JSON key teamSeason. instance returns null when
 * given null.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;

public class DGParticipant extends InstanceGameData {

    public static DGParticipant instance(GameData gameData) {
        return gameData == null ? null : new DGParticipant(gameData);
    }

    private DGParticipant(GameData gameData) {
        this.gameData = gameData;
    }

    public Integer getId() {
        return gameData.getIdInt();
    }

    public Integer getShirtNumber() {
        return gameData.getShirtNumber();
    }

    public RGTeamSeason getTeamSeason() {
        return gameData.getTeamSeasonParticipant();
    }

    public Integer getPerson() {
        return gameData.getPerson();
    }

}

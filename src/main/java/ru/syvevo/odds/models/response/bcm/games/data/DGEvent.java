/*
 * Wraps a GameData record as a game event, passing the winner, scheduled time, id and team list
 * straight through, and adds a lookup of a team's order by its id.
 */
package ru.syvevo.odds.models.response.bcm.games.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.games.result.RGTeam;

public class DGEvent extends InstanceGameData {

    public static DGEvent instance(GameData gameData) {
        return gameData == null ? null : new DGEvent(gameData);
    }

    private DGEvent(GameData gameData) {
        this.gameData = gameData;
    }

    public Integer getWinner() {
        return gameData.getWinner();
    }

    public String getScheduledTime() {
        return gameData.getScheduledTime();
    }

    public Integer getId() {
        return gameData.getIdInt();
    }

    public List<RGTeam> getTeams() {
        return gameData.getTeams();
    }

    /**
     * Scans the team list front to back and returns the order of the first team whose id equals
     * teamSeasonEngineId. A null or empty list, a null id or no match gives null. Each non-null
     * team needs a non-null id, since equals is called on it.
     */
    public Integer getTeamOrder(Integer teamSeasonEngineId) {
        List<RGTeam> teams = getTeams();

        if (teams != null && !teams.isEmpty()) {
            if (teamSeasonEngineId == null) {
                return null;
            }

            for (int i = 0; i < teams.size(); i++) {
                RGTeam team = teams.get(i);

                if (team != null && team.getId().equals(teamSeasonEngineId)) {
                    return team.getTeamOrder();
                }
            }
        }

        return null;
    }

}

/*
 * Keeps a set of team ids in an ObjectBox box held in a static field, which init must set before
 * any other call. putTeamId writes a TeamId row only when isContainsTeamId finds none.
 * removeTeamId deletes every row that findTeamId matches.
 */
package ru.syvevo.odds.objectbox.dao;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.data.objectbox.TeamId;
import ru.syvevo.odds.models.data.objectbox.TeamId_;

@SuppressWarnings("unused")
public class TeamIdDAO {

    private static Box<TeamId> teamIdBox;

    public static void init(Box<TeamId> teamIdBox) {
        TeamIdDAO.teamIdBox = teamIdBox;
    }

    public static boolean putTeamId(Integer id) {
        boolean put = false;

        // Returns true only when a new row was written.
        if (!isContainsTeamId(id)) {
            TeamId teamId = new TeamId();
            teamId.setTeamId(id);
            teamIdBox.put(teamId);

            put = true;
        }

        return put;
    }

    /**
     * A null id returns false without querying.
     */
    public static boolean isContainsTeamId(Integer id) {
        if (id == null) return false;

        List<TeamId> list = teamIdBox
                .query()
                .equal(TeamId_.teamId, id)
                .build()
                .find();

        return !list.isEmpty();
    }

    public static List<TeamId> findTeamId(Integer id) {
        return teamIdBox
                .query()
                .equal(TeamId_.teamId, id)
                .build()
                .find();
    }

    public static List<Integer> getAllTeamId() {
        List<TeamId> teamIdBoxAll = teamIdBox.getAll();
        List<Integer> teamIds = new ArrayList<>(0);

        for (TeamId personId : teamIdBoxAll) {
            teamIds.add(personId.getTeamId());
        }

        return teamIds;
    }

    /**
     * Removes all rows with this id, duplicates included.
     */
    public static void removeTeamId(Integer teamId) {
        List<TeamId> teamIds = findTeamId(teamId);
        teamIdBox.remove(teamIds);
    }

}

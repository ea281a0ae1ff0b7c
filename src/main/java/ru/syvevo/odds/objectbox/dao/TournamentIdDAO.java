/*
 * Keeps a set of tournament ids in an ObjectBox box held in a static field, which init must set
 * before any other call. putTournamentId writes a TournamentId row only when
 * isContainsTournamentId finds none. removeTournamentId deletes every row that findTournamentId
 * matches.
 */
package ru.syvevo.odds.objectbox.dao;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.models.data.objectbox.TournamentId;
import ru.syvevo.odds.models.data.objectbox.TournamentId_;

@SuppressWarnings("unused")
public class TournamentIdDAO {

    private static Box<TournamentId> tournamentIdBox;

    public static void init(Box<TournamentId> tournamentIdBox) {
        TournamentIdDAO.tournamentIdBox = tournamentIdBox;
    }

    public static boolean putTournamentId(Integer id) {
        boolean put = false;

        // Returns true only when the id was new and a row was written; a repeated id leaves the
        // box unchanged and returns false.
        if (!isContainsTournamentId(id)) {
            TournamentId tournamentId = new TournamentId();
            tournamentId.setTournamentId(id);
            tournamentIdBox.put(tournamentId);

            put = true;
        }

        return put;
    }

    /**
     * A null id returns false without running a query.
     */
    public static boolean isContainsTournamentId(Integer id) {
        if (id == null) return false;

        List<TournamentId> list = tournamentIdBox
                .query()
                .equal(TournamentId_.tournamentId, id)
                .build()
                .find();

        return !list.isEmpty();
    }

    public static List<TournamentId> findTournamentId(Integer id) {
        return tournamentIdBox
                .query()
                .equal(TournamentId_.tournamentId, id)
                .build()
                .find();
    }

    /**
     * Reads every row and collects its tournament id.
     */
    public static List<Integer> getAllTournamentId() {
        List<TournamentId> tournamentBoxAll = tournamentIdBox.getAll();
        List<Integer> tournamentIds = new ArrayList<>();

        for (TournamentId tournamentId : tournamentBoxAll) {
            tournamentIds.add(tournamentId.getTournamentId());
        }

        return tournamentIds;
    }

    /**
     * Deletes all rows that carry this id, so duplicates go too.
     */
    public static void removeTournamentId(Integer tournamentId) {
        List<TournamentId> tournamentIds = findTournamentId(tournamentId);
        tournamentIdBox.remove(tournamentIds);
    }

}

/*
 * Opens one ObjectBox store from an Android context, takes a box for each entity type from it and
 * hands each box to its DAO, keeping the store and the boxes in static fields. Until initObjectBox
 * runs, getBoxStore returns null and no DAO has received a box.
 */
package ru.syvevo.odds.objectbox;

import android.content.Context;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import ru.syvevo.odds.models.data.objectbox.BookmakerFilter;
import ru.syvevo.odds.models.data.objectbox.GameId;
import ru.syvevo.odds.models.data.objectbox.MyObjectBox;
import ru.syvevo.odds.models.data.objectbox.PersonId;
import ru.syvevo.odds.models.data.objectbox.TeamId;
import ru.syvevo.odds.models.data.objectbox.TournamentId;
import ru.syvevo.odds.objectbox.dao.BookmakerFilterDAO;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;

public class ObjectboxManager {

    private static Box<GameId> gameIdBox;
    private static Box<TournamentId> tournamentIdBox;
    private static Box<TeamId> teamIdBox;
    private static Box<PersonId> personIdBox;
    private static Box<BookmakerFilter> bookmakerFilterBox;
    private static BoxStore boxStore;

    /**
     * Calling this again builds a new store and overwrites the static fields without closing the
     * earlier store.
     */
    public static void initObjectBox(Context appContext) {
        // The store is assigned first because initBoxes reads it through getBoxStore; reversing
        // the order would hit a null store.
        boxStore = MyObjectBox.builder().androidContext(appContext).build();
        initBoxes();
        // The DAOs are initialised after initBoxes so they receive filled boxes rather than null
        // ones.
        initDAO();
    }

    private static void initBoxes() {
        gameIdBox = getBoxStore().boxFor(GameId.class);
        tournamentIdBox = getBoxStore().boxFor(TournamentId.class);
        teamIdBox = getBoxStore().boxFor(TeamId.class);
        personIdBox = getBoxStore().boxFor(PersonId.class);
        bookmakerFilterBox = getBoxStore().boxFor(BookmakerFilter.class);
    }

    private static void initDAO() {
        GameIdDAO.init(gameIdBox);
        TournamentIdDAO.init(tournamentIdBox);
        TeamIdDAO.init(teamIdBox);
        PersonIdDAO.init(personIdBox);
        BookmakerFilterDAO.init(bookmakerFilterBox);
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }

}

/*
 * Exercises two DAOs through their static methods: game-id favourites, covering a duplicate put, a
 * null lookup, removal and listing order, and the bookmaker filter pruned to a given list.
 */
package ru.syvevo.odds.objectbox.dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The favourite ids and the bookmaker filter, stored by the DAOs that ODDSApp opens on ObjectBox at start. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteIdsDAOTest {

    @Test
    public void favouriteGamePutOnceFoundAndRemoved() {
        assertTrue(GameIdDAO.putGameId(1010));
        // An id already stored makes putGameId return false, so 1010 is listed once below.
        assertFalse("a second put of the same game adds nothing", GameIdDAO.putGameId(1010));
        assertTrue(GameIdDAO.putGameId(1011));
        assertTrue(GameIdDAO.isContainsGameId(1010));
        assertFalse(GameIdDAO.isContainsGameId(null));
        // Ids come back in the order they were put.
        assertEquals(Arrays.asList(1010, 1011), GameIdDAO.getAllGameId());

        GameIdDAO.removeGameId(1010);
        assertFalse(GameIdDAO.isContainsGameId(1010));
        assertEquals(Arrays.asList(1011), GameIdDAO.getAllGameId());
    }

    @Test
    public void bookmakerFilterKeepsOnlyTheGivenBookmakers() {
        BookmakerFilterDAO.put(510821);
        BookmakerFilterDAO.put(309546);
        BookmakerFilterDAO.put(510742);
        // 460086 was never put and is not added by this call; 510742, missing from the list, is
        // the only id dropped.
        BookmakerFilterDAO.removeNotContained(Arrays.asList(510821, 309546, 460086));
        assertEquals(Arrays.asList(510821, 309546), BookmakerFilterDAO.getAllIdBookmakers());
    }
}

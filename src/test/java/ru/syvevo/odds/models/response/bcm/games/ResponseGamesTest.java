/*
 * Fetches one BCM games answer through the app's client against the stub host and checks the first
 * game's fields: tournament and geography titles, the full title built from both, status code,
 * full-time scores and team titles. It also checks that the full title falls back to the bare
 * tournament title once the geography title is null.
 */
package ru.syvevo.odds.models.response.bcm.games;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.singleton.Global;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;

/** A BCM games answer, read by the app's Retrofit client, is linked with its dictionary into games. */
@RunWith(RobolectricTestRunner.class)
public class ResponseGamesTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before the class's tests, so the host is up before the request below.
        AppHost.server();
    }

    @Test
    public void gameIsLinkedToItsTournamentTeamsStatusAndScore() throws Exception {
        // execute() runs the call synchronously on the test thread; a non-success answer gives a
        // null body and the next line then throws.
        ResponseGames response = Global.getBCMApi().game(1, Collections.singletonList(1010)).execute().body();
        ResultGame game = response.getResults().get(0);

        assertEquals("Премьер-лига", game.getTournamentTitle());
        assertEquals("Россия", game.getTournamentGeographyTitle());
        // The full title is the geography, a dot and a space, then the tournament: "Россия" + ". "
        // + "Премьер-лига".
        assertEquals("Россия. Премьер-лига", game.getTournamentTitleFull());
        // a tournament with neither country nor continent has no geography title
        game.setTournamentGeographyTitle(null);
        assertEquals("Премьер-лига", game.getTournamentTitleFull());
        assertEquals("ENDED", game.getStatusCode());
                // Integer.valueOf makes both sides Integers, so assertEquals compares two objects.
                assertEquals(Integer.valueOf(2), game.getScoreFullHome().getPeriodTypeValueFullTime());
        assertEquals(Integer.valueOf(1), game.getScoreFullAway().getPeriodTypeValueFullTime());
        assertEquals("Самарский Сокол", game.getTeamSeasonHome().getTitle());
        assertEquals("Уральский Кремень", game.getTeamSeasonAway().getTitle());
    }
}

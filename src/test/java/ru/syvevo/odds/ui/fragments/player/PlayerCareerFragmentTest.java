/*
 * Robolectric test of a player's pages against the stub server. It opens player 5023's career
 * through the match center, as other screens do. It then checks the header, toggles the favourite
 * star on and off through the menu, and taps the header to open the profile and its injury
 * history. The shared helpers top, text and texts come from TeamProfileFragmentTest.
 */
package ru.syvevo.odds.ui.fragments.player;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import ru.syvevo.odds.R;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.ui.activity.MainActivity;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvevo.odds.ui.fragments.team.TeamProfileFragmentTest.text;
import static ru.syvevo.odds.ui.fragments.team.TeamProfileFragmentTest.texts;
import static ru.syvevo.odds.ui.fragments.team.TeamProfileFragmentTest.top;

/** Player pages (J11): a player's career, his favourite star, and from its header his profile with the injury history. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCareerFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void careerLeadsToProfileWithInjuryHistory() {
        MainActivity main = AppHost.launch();
        // as the squad, the lineups and the favourites open a player
        main.getMatchCenterFragment().createPlayerCareerFragment(5023, "Степан Кузнецов");
        // Waits for the position text, not just the fragment, because the header is filled only
        // after the player's data arrives.
        assertTrue(AppHost.runUntil(() -> top(main) instanceof PlayerCareerFragment && top(main).getView() != null
                && "Полузащитник".contentEquals(text(top(main).getView(), R.id.tvPosition).getText())));
        View career = top(main).getView();
        assertEquals("Степан Кузнецов", text(career, R.id.tvName).getText().toString());
        assertEquals("Самарский Сокол - Премьер-лига", text(career, R.id.tvTitleWithSeason).getText().toString());
        // The menu star toggles, so two clicks must leave the player out of PersonIdDAO again.
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertTrue(PersonIdDAO.isContainsPersonId(5023));
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        assertFalse(PersonIdDAO.isContainsPersonId(5023));

        // The career header opens the profile, which is waited on the same way through its
        // position text.
        career.findViewById(R.id.vPlayer).performClick();
        assertTrue(AppHost.runUntil(() -> top(main) instanceof PlayerProfileFragment && top(main).getView() != null
                && "Полузащитник".contentEquals(text(top(main).getView(), R.id.tvPosition).getText())));
        View profile = top(main).getView();
        // The profile's data list must be shown before its texts are read, since texts returns
        // nothing for hidden views.
        assertTrue(profile.findViewById(R.id.rvProfileData).isShown());
        assertEquals("177 см", text(profile, R.id.tvHeight).getText().toString());
        // injured from ten days ago for ten days more
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        // The expected range is built from today's date in the dd.MM.yyyy form, so the stub's
        // injury dates move with the day the test runs.
        LocalDate today = LocalDate.now();
        // texts returns shown texts in layout order, so the list must hold exactly the heading
        // followed by one date range.
        assertEquals(Arrays.asList("История травм", today.minusDays(10).format(day) + " - " + today.plusDays(10).format(day)),
                texts(profile.findViewById(R.id.rvProfileData)));
    }
}

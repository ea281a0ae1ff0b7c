/*
 * Drives the profile editor against the stub host. The first test signs in through the login
 * screen so the app holds a current user, then opens the editor with that user's id. It changes
 * the photo and first name, saves, and checks both the stored user info and a freshly opened
 * editor. The second test feeds a JSON update through the converter to check that fractional
 * profit and average odds survive the copy. The class starts the host's server once, before either
 * test.
 */
package ru.syvevo.odds.ui.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.ConverterModels;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.updateuser.UpdatedUser;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvevo.odds.ui.activity.AuthorizationActivityTest.account;
import static ru.syvevo.odds.ui.activity.AuthorizationActivityTest.pickPhoto;

/** Editing the signed-in user's photo and name (EditMyProfileActivity, started directly: nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class EditMyProfileActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    /**
     * Builds the editor through its whole lifecycle with the id in the extra the activity reads.
     * The first edit and the reopening both use it, so the second screen shows whatever the save
     * stored.
     */
    static EditMyProfileActivity start(int authorId) {
        return Robolectric.buildActivity(EditMyProfileActivity.class,
                new Intent().putExtra(EditMyProfileActivity.AUTHOR_ID, authorId)).setup().get();
    }

    @Test
    public void savesThePhotoAndNameOfTheSignedInUser() throws Exception {
        // Creates the account on the stub server first, so a login with the same password can
        // succeed.
        account("lev@example.com", "secret1");
        AuthorizationActivity login = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tietUsername)).setText("lev");
        ((TextView) login.findViewById(R.id.tietPassword)).setText("secret1");
        login.findViewById(R.id.bInput).performClick();
        // The login has succeeded once it starts its next activity. Only then is the current user
        // info in place, and its id is the one the editor is opened with.
        assertTrue(AppHost.runUntil(() -> shadowOf(login).getNextStartedActivity() != null));
        int id = Global.getCurrentUserInfo().getId();

        EditMyProfileActivity edit = start(id);
        assertEquals("Anna", ((TextView) edit.findViewById(R.id.tietFirstNameEpf)).getText().toString());
        // Picking a photo raises the progress screen. The test waits for it to go before changing
        // the name, so the save does not overlap the photo step.
        pickPhoto(edit, R.id.civAvatarEpf);
        assertTrue(AppHost.runUntil(() -> !edit.isShowProgressBarScreen()));
        ((TextView) edit.findViewById(R.id.tietFirstNameEpf)).setText("Лев");
        edit.findViewById(R.id.tvReadyEpf).performClick();
        // Saving waits on the server. The screen finishes only after that, and it reports
        // RESULT_OK to its caller.
        assertTrue("the screen never closed", AppHost.runUntil(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // kept for the next start, and shown when the screen opens again
        CurrentUserInfo stored = PreferenceManager.getCurrentUserInfo();
        assertEquals("Лев", stored.getFirstName());
        assertNotNull(stored.getAvatarUrl());
        // A second editor built from the same id must show the stored name and then load the
        // avatar from the stored URL, which can take several loop turns.
        EditMyProfileActivity again = start(id);
        assertEquals("Лев", ((TextView) again.findViewById(R.id.tietFirstNameEpf)).getText().toString());
        assertTrue(AppHost.runUntil(() -> ((ImageView) again.findViewById(R.id.civAvatarEpf)).getDrawable() != null));
        // Cancel finishes the screen at once, with no looper run needed before the check.
        again.findViewById(R.id.ibCancelEpf).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void updatedUsersFractionalProfitAndOddsAreKept() {
        // The JSON carries non-integer profit and odds, and the asserts allow zero tolerance, so
        // any rounding or narrowing to an integer in the copy fails them.
        UpdatedUser updated = new Gson().fromJson(
                "{\"id\":7,\"data\":{\"bets_count\":4,\"profit\":12.5,\"profit_percent\":3.1,\"avg_factor\":1.85}}", UpdatedUser.class);
        CurrentUserInfo current = new CurrentUserInfo();
        ConverterModels.copyUpdatedUserModelToCurrentUserInfoModel(updated, current);
        assertEquals(12.5, current.getData().getProfit(), 0);
        assertEquals(1.85, current.getData().getAvgFactor(), 0);
    }
}

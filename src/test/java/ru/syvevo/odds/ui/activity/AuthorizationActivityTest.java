/*
 * Runs the sign-in screens under Robolectric against the stub host: log-in success and field
 * errors, the lock after repeated wrong passwords, the forgotten-password dialog, both
 * registration screens, and social log-in fed a VK profile. Accounts are created over HTTP with
 * account, before or while the screen runs. The helpers fill fields, click, and poll with
 * AppHost.runUntil until progress overlays clear or MainActivity is started. The helpers are
 * static and non-private, so other test classes can call them.
 */
package ru.syvevo.odds.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ru.syvevo.odds.R;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log-in, forgot password, registration and social log-in, run from AuthorizationActivity (the app shows no entry to
 * it while Global.ENABLE_AUTHORIZATION is false) against the server's sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    /** An account on the server, made as the second registration screen makes it (an existing one stays). */
    public static void account(String email, String password) throws Exception {
        // Posts a form to /rb/users on the host the shared server reports.
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "/rb/users").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            // Values are concatenated without URL encoding, so they must contain no & or =, which
            // would split the form's fields.
            o.write(("firstName=Anna&lastName=Ivanova&email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the answer; the code is
        // ignored, so an existing account does not fail the call.
        c.getResponseCode();
    }

    static AuthorizationActivity start() {
        // setup drives create, start and resume, so the layout is inflated and findViewById works.
        return Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
    }

    static void text(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        // TextInputLayout may report no error as null or as empty text; both become null here.
        return e == null || e.length() == 0 ? null : e.toString();
    }

    /** Clicks and waits until the progress overlay is gone again. */
    static void submit(AuthorizationActivity a, int id) {
        a.findViewById(id).performClick();
        // The overlay going away marks the end of the request, whether it succeeded or failed.
        assertTrue(AppHost.runUntil(() -> !a.isShowProgressBar()));
    }

    /** Waits for MainActivity to be started, as the app starts it once the user is signed in. */
    static void assertMainOpens(Activity a) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        assertTrue("MainActivity never opened", AppHost.runUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // A stored token and Global.isAuthorized together show the sign-in was kept.
        assertFalse(PreferenceManager.getUserToken().isEmpty());
        assertTrue(Global.isAuthorized());
    }

    /** The photo a user picks in the gallery (edit profile): ChooserImageFragment's choice is answered with a content URI. */
    public static void pickPhoto(Activity a, int avatarId) throws Exception {
        a.findViewById(avatarId).performClick();
        // Idling the main looper lets the chooser dialog show before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tvGalleryCif).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The plain started-activity queue is drained too, so a later getNextStartedActivity check
        // does not see the gallery start.
        shadowOf(a).getNextStartedActivity();
        // The picked photo's bytes are a PNG fetched from the host.
        byte[] png = new URL(AppHost.server().baseUrl() + "/img/team-1.png").openStream().readAllBytes();
        Uri uri = Uri.parse("content://gallery/photo.png");
        // The shadow content resolver answers the URI with those bytes, each read getting a fresh
        // stream.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        // Delivers the pick's result with the URI as its data, as a gallery app would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void logInStoresTheTokenAndOpensMain() throws Exception {
        account("login@example.com", "secret1");
        AuthorizationActivity a = start();
        text(a, R.id.tietUsername, "login@example.com");
        text(a, R.id.tietPassword, "secret1");
        // A plain click, since assertMainOpens does its own waiting.
        a.findViewById(R.id.bInput).performClick();
        assertMainOpens(a);
    }

    @Test
    public void logInErrorsShowOnTheirFieldsAndTheLimitInADialog() throws Exception {
        account("wrong@example.com", "secret1");
        AuthorizationActivity a = start();
        // Both fields are still empty here.
        submit(a, R.id.bInput);
        assertEquals("Введите логин", error(a, R.id.tilUsername));

        text(a, R.id.tietUsername, "nobody@example.com");
        text(a, R.id.tietPassword, "secret1");
        submit(a, R.id.bInput);
        assertEquals("Неверный e-mail", error(a, R.id.tilUsername));

        text(a, R.id.tietUsername, "wrong@example.com");
        text(a, R.id.tietPassword, "secret2");
        submit(a, R.id.bInput);
        // A known e-mail clears the username error; only the password is flagged.
        assertNull(error(a, R.id.tilUsername));
        assertEquals("Неверный пароль", error(a, R.id.tilPassword));

        // the server locks the account after five wrong passwords: even the right one is refused, in a dialog
        for (int i = 0; i < 4; i++) submit(a, R.id.bInput);
        text(a, R.id.tietPassword, "secret1");
        submit(a, R.id.bInput);
        assertTrue(a.isShowErrorDialog());
        assertEquals("Слишком много попыток входа. Попробуйте позже",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No activity start was recorded, so the right password did not sign in.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSendsTheLetter() throws Exception {
        account("forgot@example.com", "secret1");
        AuthorizationActivity a = start();
        a.findViewById(R.id.tvForgotPass).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tietEmail)).setText("forgot@example.com");
        dialog.findViewById(R.id.bOk).performClick();
        // Waits for the dialog to close and its progress dialog to end before the snackbar is
        // read.
        assertTrue(AppHost.runUntil(() -> !dialog.isShowing() && !a.isShowProgressBarDialog()));
        assertNotNull(a.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("Письмо для сброса пароля отправлено", ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void firstRegistrationScreenRefusesAnEmptyFirstName() {
        AuthorizationActivity a = start();
        a.findViewById(R.id.tvRegistration).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tvNextRfs1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Введите имя", error(a, R.id.tilFirstNameRfs1));
        // The second screen's e-mail field is absent while the first screen is still shown.
        assertNull("the second screen opened", a.findViewById(R.id.tietEmailRfs2));

        // typed key by key: no leading space, one space at most, 15 letters at most
        for (char c : " Анна  Мария-Луиза Х".toCharArray()) ((TextView) a.findViewById(R.id.tietFirstNameRfs1)).getEditableText().append(c);
        assertEquals("Анна Мария-Луиз", ((TextView) a.findViewById(R.id.tietFirstNameRfs1)).getText().toString());
        assertNull(error(a, R.id.tilFirstNameRfs1));
        a.findViewById(R.id.tvNextRfs1).performClick();
        ShadowLooper.idleMainLooper();
        // The second screen greets by the first name, followed by a comma.
        assertTrue(((TextView) a.findViewById(R.id.tvWelcomeRbRfs2)).getText().toString().startsWith("Анна Мария-Луиз, "));
    }

    @Test
    public void registrationTakesNamesThenEmailAndOpensMain() throws Exception {
        account("taken@example.com", "secret1");
        AuthorizationActivity a = start();
        a.findViewById(R.id.tvRegistration).performClick();
        ShadowLooper.idleMainLooper();
        text(a, R.id.tietFirstNameRfs1, "Пётр");
        text(a, R.id.tietLastNameRfs1, "Сидоров");
        a.findViewById(R.id.tvNextRfs1).performClick();
        ShadowLooper.idleMainLooper();

        text(a, R.id.tietEmailRfs2, "taken@example.com");
        text(a, R.id.tietPasswordRfs2, "secret1");
        submit(a, R.id.bRegisterRfs2);
        // The duplicate e-mail is reported on the e-mail field, and no activity starts.
        assertEquals("Пользователь с таким e-mail уже есть", error(a, R.id.tilEmailRfs2));
        assertNull(shadowOf(a).getNextStartedActivity());

        text(a, R.id.tietEmailRfs2, "petr@example.com");
        // The password typed before the failed attempt is still in its field.
        a.findViewById(R.id.bRegisterRfs2).performClick();
        assertMainOpens(a);
        assertEquals("Пётр", Global.getCurrentUserInfo().getFirstName());
    }

    @Test
    public void socialLogInAsksForTheMissingEmailThenSignsIn() throws Exception {
        AuthorizationActivity a = start();
        a.findViewById(R.id.ibVk).performClick();
        // The VK button starts an activity carrying type_vk under the type_social extra.
        Intent oauth = shadowOf(a).getNextStartedActivity();
        assertEquals("type_vk", oauth.getStringExtra("type_social"));
        // what OAuthSocialActivity returns from VK: its profile, without an e-mail
        String profile = "{\"response\":{\"first_name\":\"Вера\",\"last_name\":\"Котова\",\"sex\":1,"
                + "\"country\":{\"title\":\"Россия\"},\"city\":{\"title\":\"Москва\"}},\"raw_response\":{\"user_id\":777001}}";
        // The profile JSON comes back under get_body.
        shadowOf(a).receiveResult(oauth, Activity.RESULT_OK, new Intent().putExtra("get_body", profile));
        // The profile has no e-mail, so the e-mail screen is expected once loading ends.
        assertTrue("no e-mail screen", AppHost.runUntil(() -> a.findViewById(R.id.tietEmailSef) != null && !a.isShowProgressBar()));

        text(a, R.id.tietEmailSef, "taken@example.com");
        // Created after the e-mail screen is up; the account only needs to exist before submit.
        account("taken@example.com", "secret1");
        submit(a, R.id.bRegisterSef);
        assertEquals("Пользователь с таким e-mail уже есть", error(a, R.id.tilEmailSef));

        text(a, R.id.tietEmailSef, "vera@example.com");
        a.findViewById(R.id.bRegisterSef).performClick();
        // The second address is free, so the social sign-up completes and opens main.
        assertMainOpens(a);
    }
}

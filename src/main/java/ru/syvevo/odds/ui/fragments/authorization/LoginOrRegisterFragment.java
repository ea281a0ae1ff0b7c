/*
 * Runs the sign-in screen of the authorization flow. It offers username and password login, a
 * password-reset dialog, and sign-in through three social providers whose OAuth result comes back
 * in onActivityResult. Both login paths end the same way: they fetch the current user info with
 * the bearer token kept in Global, save that token through PreferenceManager, and ask the host
 * AuthorizationActivity to start the main activity. Each Retrofit callback first checks isAdded(),
 * then switches the host's progress and error screens or dialogs. The host must be an
 * AuthorizationActivity, because almost every UI action casts the activity field to it.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.rb.registration.SocialRegistrationData;
import ru.syvevo.odds.models.data.rb.social.fb.FacebookOAuthData;
import ru.syvevo.odds.models.data.rb.social.tw.TwitterOAuthData;
import ru.syvevo.odds.models.data.rb.social.vk.VkontakteOAuthData;
import ru.syvevo.odds.models.response.rb.authenticate.Authenticate;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.registeruser.RegisteredUser;
import ru.syvevo.odds.models.response.rb.requestpasswordreset.RequestPasswordReset;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.activity.social.OAuthSocialActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.widget.TextInputEditText;
import ru.syvevo.odds.utils.RBUtil;

public class LoginOrRegisterFragment extends Fragment implements OnBackPressedListener
{
    public static final String TAG = "2581";

    /**
     * Set in onAttach, falling back to the application context when none is given. The success
     * snackbar uses it to resolve its action text colour.
     */
    private Context context;
    /**
     * Assigned only when the host is an AuthorizationActivity, otherwise it stays null. The click
     * handlers and callbacks below all rely on it being that host type.
     */
    private AppCompatActivity activity;

    /**
     * Holds the login request most recently started by createAuthenticateBasicTask.
     */
    private Call authBasicCall;
    /**
     * The pending password-reset request. onBackPressed cancels it and sets it to null while the
     * reset progress dialog is showing, which makes its callback take the cancelled branch of
     * onFailure.
     */
    private Call resetPassCall;

    private SharedPreferences sharedPreferences;

    /**
     * Set to true at the start of every back press. It is set back to false only on the paths that
     * merely close the reset dialog or its progress. While it is true, requestPasswordResetTask
     * returns before creating a request.
     */
    private boolean isOnBackPressed;

    private ConstraintLayout clRoot;

    private ImageButton ibBack;
    private Button bInput;
    private ImageButton ibFacebook;
    private ImageButton ibTwitter;
    private ImageButton ibVk;
    private TextView tvForgotPass;
    private TextView tvRegistration;
    private TextView tvMessage;

    private TextInputEditText tietUsername;
    private TextInputEditText tietPassword;
    private TextInputLayout tilUsername;
    private TextInputLayout tilPassword;
    /**
     * Rebuilt each time the forgot-password link is tapped. onBackPressed, the reset success
     * callback and the cancelled-request callback close it.
     */
    private AlertDialog adForgotPassword;

    /**
     * Views of the most recently created reset dialog. They are rebound in
     * createForgotPasswordDialog, so the error handling and the email read always target the
     * current dialog.
     */
    private ConstraintLayout clContent;
    private TextInputLayout tilEmail;
    private TextInputEditText tietEmail;

    /**
     * Profile built in onActivityResult from the provider's JSON. If social registration is
     * refused over the email, it is also handed to SocialEmailFragment.
     */
    private SocialRegistrationData registrationData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        if(context instanceof AuthorizationActivity) {
            activity = (AppCompatActivity)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_or_register, container, false);

        // Resets the back-press flag each time the view is inflated, so a back press from an
        // earlier view does not block new reset requests.
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Root layout used as the anchor for the reset-success snackbar.
        clRoot = (ConstraintLayout)view.findViewById(R.id.clRoot);

        ibBack = (ImageButton)view.findViewById(R.id.ibBack);
        // The on-screen back arrow goes through the same onBackPressed logic as the hardware back
        // key.
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tilUsername = (TextInputLayout)view.findViewById(R.id.tilUsername);
        tilPassword = (TextInputLayout)view.findViewById(R.id.tilPassword);

        tietUsername = (TextInputEditText)view.findViewById(R.id.tietUsername);
        tietPassword = (TextInputEditText)view.findViewById(R.id.tietPassword);

        // Clearing the error on any edit removes a server-reported username error as soon as the
        // user starts correcting the field.
        tietUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                tilUsername.setError("");
                tilUsername.setErrorEnabled(false);
            }
        });

        // Same as the username watcher: any change to the password drops the previous password
        // error.
        tietPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                tilPassword.setError("");
                tilPassword.setErrorEnabled(false);
            }
        });

        tvForgotPass = (TextView)view.findViewById(R.id.tvForgotPass);
        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every tap, which also rebinds the email views, and it
                // is shown at once.
                adForgotPassword = createForgotPasswordDialog();
                adForgotPassword.show();
            }
        });

        tvMessage = (TextView)view.findViewById(R.id.tvMessage);

        // The host may pass a message in the arguments under AuthorizationActivity.MESSAGE. A
        // missing or empty message leaves the text view as the layout defines it.
        if(getArguments() != null) {
            String message = getArguments().getString(AuthorizationActivity.MESSAGE);
            if(!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }
        }

        bInput = (Button)view.findViewById(R.id.bInput);
        bInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard, then sends the login. The fields are not checked
                // locally, so empty values reach the server, which reports them as empty_username
                // or empty_password.
                RBUtil.hideKeyboardFrom(view);
                createAuthenticateBasicTask();
            }
        });

        tvRegistration = (TextView)view.findViewById(R.id.tvRegistration);
        tvRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration pushes the first registration step through the host's
                // replaceFragment.
                RegistrationStep1Fragment fragment = new RegistrationStep1Fragment();
                ((AuthorizationActivity)activity).replaceFragment(fragment, null, true);
            }
        });

        ibFacebook = (ImageButton)view.findViewById(R.id.ibFacebook);

        ibFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each provider button reads its client credentials from string resources and
                // passes a provider tag. startOAuthSocialActivity turns the tag into the request
                // code that onActivityResult later matches.
                String clientId = getString(R.string.facebook_client_id);
                String clientSecret = getString(R.string.facebook_secret_id);

                startOAuthSocialActivity("type_fb", clientId, clientSecret);
            }
        });

        ibTwitter = (ImageButton)view.findViewById(R.id.ibTwitter);

        ibTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clientId = getString(R.string.twitter_client_id);
                String clientSecret = getString(R.string.twitter_secret_id);

                startOAuthSocialActivity("type_tw", clientId, clientSecret);
            }
        });

        ibVk = (ImageButton)view.findViewById(R.id.ibVk);

        ibVk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clientId = getString(R.string.vk_client_id);
                String clientSecret = getString(R.string.vk_secret_id);

                startOAuthSocialActivity("type_vk", clientId, clientSecret);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Raised first, so a reset request cannot be started while this back press is being
        // handled.
        isOnBackPressed = true;

        // While the progress dialog is up (a reset request is running), back cancels the request,
        // hides the progress, closes the reset dialog and clears the flag, so the user stays on
        // this screen.
        if(((AuthorizationActivity)activity).isShowProgressBarDialog()) {
            if(resetPassCall != null && !resetPassCall.isCanceled()) {
                resetPassCall.cancel();
                resetPassCall = null;
            }

            ((AuthorizationActivity)activity).hideProgressBarDialog();

            if(adForgotPassword != null && adForgotPassword.isShowing())
                adForgotPassword.cancel();

            isOnBackPressed = false;
        } else {
            // With no progress showing, back first closes an open reset dialog and clears the
            // flag. Only when nothing is open does it fall through to the host's default back
            // handling, leaving the flag true.
            if(adForgotPassword != null && adForgotPassword.isShowing()) {
                adForgotPassword.cancel();
                isOnBackPressed = false;
            } else {
                ((AuthorizationActivity)activity).superOnBackPressed();
                getFragmentManager();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Once the fragment is no longer visible, for example after being replaced, the host's
        // full-screen progress and error overlays it may have shown are removed.
        if(!isVisible()) {
            ((AuthorizationActivity)activity).hideProgressBarScreen();
            ((AuthorizationActivity)activity).hideErrorScreen();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the reset-success text in a long snackbar anchored to clRoot.
     */
    private void showSnackBarSuccessResetPassword() {
        int duration = Snackbar.LENGTH_LONG;

        String title = getString(R.string.name_success_reset_password);

        Snackbar snackbar = Snackbar.make(clRoot, title, duration)
                .setActionTextColor(ContextCompat.getColor(context, R.color.colorRBBlue));

        snackbar.show();
    }

    /**
     * Builds, but does not show, the reset dialog from its layout. It wires the key listener, the
     * email watcher and both buttons to the fragment's reset and back logic.
     */
    private AlertDialog createForgotPasswordDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        builder.setView(view);

        // Every key event other than ACTION_DOWN is consumed by returning true. That includes the
        // BACK release on which a dialog normally cancels itself, so closing on back is handled
        // only by the fragment's onBackPressed, which runs on the BACK press.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return true;

                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                }

                return false;
            }
        });

        // Final so the cancel button's listener can dismiss this dialog instance.
        final AlertDialog alertDialog = builder.create();

        Button bOk = (Button)view.findViewById(R.id.bOk);
        Button bCancel = (Button)view.findViewById(R.id.bCancel);

        // Rebinding the fields to this dialog's views lets the reset callbacks and error helpers
        // work on the dialog currently shown.
        clContent = (ConstraintLayout)view.findViewById(R.id.clContent);

        tilEmail = (TextInputLayout)view.findViewById(R.id.tilEmail);
        tietEmail = (TextInputEditText)view.findViewById(R.id.tietEmail);
        tietEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                tilEmail.setError("");
                tilEmail.setErrorEnabled(false);
            }
        });

        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RBUtil.hideKeyboardFrom(view);
                // OK starts the reset request. The dialog stays open until the request succeeds,
                // so a field error can be shown and corrected in place.
                resetPasswordTask();
            }
        });

        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RBUtil.hideKeyboardFrom(view);
                // Cancel only dismisses the dialog. It does not touch a reset request that may
                // already be running.
                alertDialog.dismiss();
            }
        });

        // Touching outside is disabled, so the dialog closes only through its buttons, back, or
        // the reset callbacks.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    private void showErrorForgotEmail(String errorMsg) {
        tilEmail.setError(errorMsg);
        tilEmail.setErrorEnabled(true);
    }

    private void hideErrorForgotEmail() {
        tilEmail.setError("");
        tilEmail.setErrorEnabled(false);
    }

    /**
     * Shows the full-screen progress and sends the typed credentials. On success it stores the
     * Authenticate body in Global and chains createCurrentUserInfoModelTask, leaving the progress
     * up through the chain. On any other reply it maps the error code to a field error or dialog
     * and then hides the progress.
     */
    private void createAuthenticateBasicTask()
    {
        ((AuthorizationActivity)activity).showProgressBarScreen();

        String username = tietUsername.getText().toString();
        String password = tietPassword.getText().toString();

        // Old field errors are cleared before the request so only the errors from this reply
        // appear.
        tilUsername.setError("");
        tilUsername.setErrorEnabled(false);

        tilPassword.setError("");
        tilPassword.setErrorEnabled(false);

        // Kept in authBasicCall, and the reply is handled on the main thread by the Retrofit
        // callback.
        authBasicCall = Global.getRBApi().authenticateBasic(username, password);
        authBasicCall.enqueue(new Callback<Authenticate>() {
            @Override
            public void onResponse(Call<Authenticate> call, Response<Authenticate> response) {
                // The reply can arrive after the fragment has been detached. getString and the
                // host calls below need an attached fragment, so a late reply is dropped.
                if(!isAdded())
                    return;

                if(response.isSuccessful() && response.body() != null) {
                    Global.setAuthenticate(response.body());
                    createCurrentUserInfoModelTask();
                } else {
                    String errorKeyCode = "code";
                    String defValue = "no_code";
                    // Reads the "code" key from the error body, defaulting to "no_code". For
                    // example, a body with code "[jwt_auth] incorrect_password" marks the password
                    // field, while a missing code matches nothing and falls to the generic server
                    // error dialog.
                    String code = RequestManager.getResponseErrorBody(response, errorKeyCode, defValue);

                    if(code.equals("[jwt_auth] invalid_email")) {
                        tilUsername.setError(getString(R.string.error_login_invalid_email));
                        tilUsername.setErrorEnabled(true);
                    } else if(code.equals("[jwt_auth] invalid_username")) {
                        tilUsername.setError(getString(R.string.error_login_invalid_username));
                        tilUsername.setErrorEnabled(true);
                    } else if(code.equals("[jwt_auth] empty_username")) {
                        tilUsername.setError(getString(R.string.error_login_empty_username));
                        tilUsername.setErrorEnabled(true);
                    } else if(code.equals("[jwt_auth] incorrect_password")) {
                        tilPassword.setError(getString(R.string.error_login_incorrect_password));
                        tilPassword.setErrorEnabled(true);
                    } else if(code.equals("[jwt_auth] empty_password")) {
                        tilPassword.setError(getString(R.string.error_login_empty_password));
                        tilPassword.setErrorEnabled(true);
                    } else if(code.equals("[jwt_auth] login_limit_exceeded")) {
                        // Unlike the field errors, too many attempts is reported in a dialog with
                        // its own message.
                        String message = getString(R.string.error_login_limit_exceeded);
                        ((AuthorizationActivity)activity).showErrorDialog(message);
                    } else {
                        ((AuthorizationActivity)activity).showErrorServerDialog();
                    }

                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                }
            }

            // A transport failure with no HTTP reply is shown as a no-internet dialog, and the
            // progress is removed.
            @Override
            public void onFailure(Call<Authenticate> call, Throwable t) {
                if(!isAdded())
                    return;

                ((AuthorizationActivity)activity).showErrorNoInternetDialog();
                ((AuthorizationActivity)activity).hideProgressBarScreen();
            }
        });
    }

    /**
     * Second step of password login. It runs only after Global holds the Authenticate from
     * createAuthenticateBasicTask, and it turns that token into a bearer header through
     * RequestManager.getBearerToken.
     */
    private void createCurrentUserInfoModelTask()
    {
        String authenticate = Global.getAuthenticate().getToken();
        String bearerToken = RequestManager.getBearerToken(authenticate);

        Call currentUserInfoCall = Global.getRBApi().getCurrentUserInfo(bearerToken);
        currentUserInfoCall.enqueue(new Callback<CurrentUserInfo>() {
            @Override
            public void onResponse(Call<CurrentUserInfo> call, Response<CurrentUserInfo> response) {
                if(!isAdded())
                    return;

                // Success saves the user info in Global, persists the token through
                // PreferenceManager, and hands over to the main activity. An unsuccessful reply
                // shows the host's full-screen server error instead of a dialog.
                if(response.isSuccessful() && response.body() != null) {
                    Global.setCurrentUserInfo(response.body());
                    Authenticate a = Global.getAuthenticate();
                    // The token is saved only after the user info has loaded, so a failed second
                    // step leaves nothing stored.
                    PreferenceManager.setUserToken(a.getToken());
                    startMainActivity();
                } else {
                    ((AuthorizationActivity)activity).showErrorServerScreen();
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                }
            }

            // A network failure here shows the full-screen no-internet error and hides the
            // progress.
            @Override
            public void onFailure(Call<CurrentUserInfo> call, Throwable t) {
                if(!isAdded())
                    return;

                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
                ((AuthorizationActivity)activity).hideProgressBarScreen();
            }
        });
    }

    /**
     * Shows the progress dialog, then sends the email currently typed in the reset dialog.
     */
    private void resetPasswordTask()
    {
        ((AuthorizationActivity)activity).showProgressBarDialog();
        String email = tietEmail.getText().toString();
        requestPasswordResetTask(resetPassCall, email);
    }

    private void requestPasswordResetTask(Call call, final String email)
    {
        // Clears the previous email error before any new attempt.
        tilEmail.setError("");
        tilEmail.setErrorEnabled(false);

        // After a back press that did not clear the flag, no request is created.
        if(isOnBackPressed)
            return;

        // Stored in the field so onBackPressed can cancel it while the progress dialog is up.
        resetPassCall = Global.getRBApi().requestPasswordReset(email);
        resetPassCall.enqueue(new Callback<RequestPasswordReset>() {
            @Override
            public void onResponse(Call<RequestPasswordReset> call, Response<RequestPasswordReset> response) {
                if(!isAdded())
                    return;

                // Success closes the reset dialog and confirms with a snackbar. Every onResponse
                // path then hides the progress dialog after this branch.
                if(response.isSuccessful() && response.body() != null) {
                    adForgotPassword.dismiss();
                    showSnackBarSuccessResetPassword();
                } else {
                    String errorKeyCode = "code";
                    String defValue = "no_code";
                    String code = RequestManager.getResponseErrorBody(response, errorKeyCode, defValue);

                    // The two known codes become errors on the email field and keep the dialog
                    // open for a new attempt. Any other code, including the "no_code" default,
                    // shows the server error dialog.
                    if(code.equals("rest_invalid_param")) {
                        tilEmail.setError(getString(R.string.error_reset_pass_rest_invalid_param));
                        tilEmail.setErrorEnabled(true);
                    } else if(code.equals("summary")) {
                        tilEmail.setError(getString(R.string.error_reset_pass_summary));
                        tilEmail.setErrorEnabled(true);
                    } else {
                        ((AuthorizationActivity)activity).showErrorServerDialog();
                    }
                }

                ((AuthorizationActivity)activity).hideProgressBarDialog();
            }

            @Override
            public void onFailure(Call<RequestPasswordReset> call, Throwable t) {
                if(!isAdded())
                    return;

                // Cancellation from onBackPressed arrives here with isCanceled() true and closes
                // both the progress and the reset dialog. Any other failure is reported as no
                // internet, with the reset dialog left open.
                if(call.isCanceled()) {
                    ((AuthorizationActivity)activity).hideProgressBarDialog();
                    adForgotPassword.cancel();
                } else {
                    ((AuthorizationActivity)activity).showErrorNoInternetDialog();
                    ((AuthorizationActivity)activity).hideProgressBarDialog();
                }
            }
        });
    }

    /**
     * Entry point of the social path. It tries to sign in first and registers only when that
     * fails.
     */
    private void socialRegisterUserTask(SocialRegistrationData data)
    {
        createSocialAuthenticateTask(data);
    }

    /**
     * Builds the sign-in key from the provider identifier with RBUtil.makeKeyForUid. Any
     * unsuccessful reply is treated as an unregistered user and leads to
     * createSocialRegisteredUserTask. Success stores the Authenticate in Global and loads the user
     * info.
     */
    private void createSocialAuthenticateTask(final SocialRegistrationData data)
    {
        String code = RBUtil.makeKeyForUid(data.getIdentifier());

        Call socialAuthCall = Global.getRBApi().authenticateSocial(code);
        socialAuthCall.enqueue(new Callback<Authenticate>() {
            @Override
            public void onResponse(Call<Authenticate> call, Response<Authenticate> response)
            {
                if(!isAdded())
                    return;

                if(response.isSuccessful() && response.body() != null) {
                    Global.setAuthenticate(response.body());
                    createCurrentUserInfoTask();
                } else {
                    createSocialRegisteredUserTask(data);
                }
            }

            // Only a transport failure ends the social path here, with the no-internet screen.
            @Override
            public void onFailure(Call<Authenticate> call, Throwable t) {
                if(!isAdded())
                    return;

                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

    /**
     * Registers the social profile using the app-level registration token from resources, prefixed
     * with "Bearer ", not a user token. Every SocialRegistrationData field is sent as it is, nulls
     * included.
     */
    private void createSocialRegisteredUserTask(final SocialRegistrationData data)
    {
        String tokenRegisteredUser = ODDSApp.getAppContext().getString(R.string.token_for_register_user);
        String token = "Bearer ".concat(tokenRegisteredUser);

        String provider = data.getProvider();
        String identifier = data.getIdentifier();
        String email = data.getEmail();
        String username = data.getUsername();
        String profileURL = data.getProfileURL();
        String webSiteURL = data.getWebSiteURL();
        String photoURL = data.getPhotoURL();
        String displayName = data.getDisplayName();
        String description = data.getDescription();
        String firstName = data.getFirstName();
        String lastName = data.getLastName();
        String gender = data.getGender();
        String language = data.getLanguage();
        String age = data.getAge();
        String birthDay = data.getBirthDay();
        String birthMonth = data.getBirthMonth();
        String birthYear = data.getBirthYear();
        String emailVerified = data.getEmailVerified();
        String phone = data.getPhone();
        String address = data.getAddress();
        String country = data.getCountry();
        String region = data.getRegion();
        String city = data.getCity();
        String zip = data.getZip();

        Call registerUserSocialCall = Global.getRBApi().registerUserSocial(token, provider, identifier, email, username,
                profileURL, webSiteURL, photoURL, displayName, description, firstName, lastName, gender, language,
                age, birthDay, birthMonth, birthYear, emailVerified, phone, address, country, region, city, zip);
        registerUserSocialCall.enqueue(new Callback<RegisteredUser>() {
            @Override
            public void onResponse(Call<RegisteredUser> call, Response<RegisteredUser> response)
            {
                if(!isAdded())
                    return;

                // After a successful registration the same data goes back through
                // createSocialAuthenticateTask, which now should find the user. The progress
                // screen stays up because only the error branches hide it.
                if(response.isSuccessful() && response.body() != null) {
                    Global.setRegisteredUser(response.body());
                    createSocialAuthenticateTask(data);
                } else {
                    // A failed reply without an error body is shown as a server error.
                    if(response.errorBody() == null) {
                        ((AuthorizationActivity)activity).showErrorServerScreen();
                    } else {
                        // Reads the JSON error body. code and message keep the "no_code" and
                        // "no_message" defaults when the body or either key is absent.
                        JsonObject responseBody = RequestManager.getResponseErrorBody(response);
                        String code = "no_code";
                        String message = "no_message";

                        if(responseBody != null) {
                            JsonElement codeElement = responseBody.get("code");
                            if(codeElement != null) {
                                code = codeElement.getAsString();
                            }

                            JsonElement messageElement = responseBody.get("message");
                            if(messageElement != null) {
                                message = messageElement.getAsString();
                            }
                        }

                        System.out.println("errorCode = " + code);
                        System.out.println("errorMessage = " + message);

                        // Three conditions decide whether the user needs a different email. The
                        // message equals one of two fixed server texts about the email parameter,
                        // or the code is existing_user_email. For example, code
                        // existing_user_email with any message goes to the email screen, and other
                        // codes show the server error screen.
                        boolean hasInvalidEmailParam = false;
                        boolean hasInvalidParam = message.equals("Неверный параметр: email");
                        if(hasInvalidParam)
                            hasInvalidEmailParam = true;

                        boolean hasExistingUserParam = false;
                        boolean hasMissingParam = message.equals("Отсутствует параметр: email");
                        if(hasMissingParam)
                            hasExistingUserParam = true;

                        boolean hasExistingEmailCode = false;
                        boolean hasExistingUserEmailParam = code.equals("existing_user_email");
                        if(hasExistingUserEmailParam)
                            hasExistingEmailCode = true;

                        // Every error branch ends by hiding the progress screen, whichever screen
                        // was chosen.
                        if(hasInvalidEmailParam || hasExistingUserParam || hasExistingEmailCode) {
                            // Opens SocialEmailFragment with the registrationData field.
                            // onActivityResult set that field to the same object that started this
                            // chain as data.
                            SocialEmailFragment fragment = SocialEmailFragment.getInstance(registrationData);
                            ((AuthorizationActivity)activity).replaceFragmentAllowStateLoss(fragment, null, true);
                        } else {
                            ((AuthorizationActivity)activity).showErrorServerScreen();
                        }
                    }

                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                }
            }

            @Override
            public void onFailure(Call<RegisteredUser> call, Throwable t) {
                if(!isAdded())
                    return;

                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

    /**
     * Last step of the social path. It runs after createSocialAuthenticateTask has stored the
     * Authenticate in Global, then uses the same save-token-and-open-main sequence as the password
     * path.
     */
    private void createCurrentUserInfoTask()
    {
        String authenticate = Global.getAuthenticate().getToken();
        String bearerToken = RequestManager.getBearerToken(authenticate);

        Call currentUserInfoCall = Global.getRBApi().getCurrentUserInfo(bearerToken);
        currentUserInfoCall.enqueue(new Callback<CurrentUserInfo>() {
            @Override
            public void onResponse(Call<CurrentUserInfo> call, Response<CurrentUserInfo> response) {
                if(!isAdded())
                    return;

                // On failure the progress is hidden before the server error screen is shown, the
                // reverse order from createCurrentUserInfoModelTask.
                if(response.isSuccessful() && response.body() != null) {
                    Global.setCurrentUserInfo(response.body());
                    Authenticate a = Global.getAuthenticate();
                    PreferenceManager.setUserToken(a.getToken());
                    startMainActivity();
                } else {
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                    ((AuthorizationActivity)activity).showErrorServerScreen();
                }
            }

            @Override
            public void onFailure(Call<CurrentUserInfo> call, Throwable t) {
                if(!isAdded())
                    return;

                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

    /**
     * Delegates to the host, which owns the switch to the main activity.
     */
    private void startMainActivity()
    {
        ((AuthorizationActivity)activity).startMainActivity();
    }

    /**
     * Handles the OAuth result. Only RESULT_OK is handled. The provider's JSON comes in the
     * "get_body" extra and is parsed by the method chosen by request code, and a parsed profile
     * starts the social sign-in chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK) {
            String body = data.getStringExtra("get_body");
            // An empty or missing body stops here with the authentication error dialog, before any
            // parser runs.
            if(TextUtils.isEmpty(body)) {
                String title = getString(R.string.title_dialog_error_authentication);
                String message = getString(R.string.text_social_error_not_data);
                showErrorDialog(title, message);
                return;
            }

            // These codes match the ones chosen in startOAuthSocialActivity: 9174 for type_fb,
            // 9175 for type_tw and 9173 for type_vk.
            if(requestCode == 9174) {
                registrationData  = getSocialRegistrationDataWithFacebook(body);
            }

            if(requestCode == 9175) {
                registrationData  = getSocialRegistrationDataWithTwitter(body);
            }

            if(requestCode == 9173) {
                registrationData  = getSocialRegistrationDataWithVkontakte(body);
            }

            // A null result means the parser threw and returned null. It gets the same error
            // dialog as an empty body.
            if(registrationData != null) {
                ((AuthorizationActivity)activity).showProgressBarScreen();
                // Shows the progress screen first. The social chain hides it on its error paths
                // and leaves it up while the main activity is started.
                socialRegisterUserTask(registrationData);
            } else {
                String title = getString(R.string.title_dialog_error_authentication);
                String message = getString(R.string.text_social_error_not_data);
                showErrorDialog(title, message);
            }
        }
    }

    /**
     * Starts OAuthSocialActivity with the provider tag and credentials as extras. The request code
     * comes from the tag, for example "type_tw" gives 9175, which routes the result to
     * getSocialRegistrationDataWithTwitter. An unknown tag keeps 0, which matches no parser in
     * onActivityResult.
     */
    public void startOAuthSocialActivity(String typeSocial, String clientId, String clientSecret)
    {
        Intent intent = new Intent((AuthorizationActivity)activity, OAuthSocialActivity.class);
        intent.putExtra("type_social", typeSocial);
        intent.putExtra("client_id", clientId);
        intent.putExtra("client_secret", clientSecret);

        int requestCode = 0;

        if (typeSocial.equals("type_vk")) {
            requestCode = 9173;
        }

        if (typeSocial.equals("type_fb")) {
            requestCode = 9174;
        }

        if (typeSocial.equals("type_tw")) {
            requestCode = 9175;
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Parses the Facebook JSON with Gson and copies the fields into a SocialRegistrationData,
     * setting the others to null. Pretty printing affects only serialization, not fromJson. Any
     * exception, such as malformed JSON, is printed and the finally block returns null.
     */
    private SocialRegistrationData getSocialRegistrationDataWithFacebook(String json)
    {
        SocialRegistrationData registrationData = null;

        try {
            registrationData = new SocialRegistrationData();

            GsonBuilder gsonBuilder = new GsonBuilder().setPrettyPrinting();
            Gson gson = gsonBuilder.create();

            FacebookOAuthData oAuthData = gson.fromJson(json, FacebookOAuthData.class);

            registrationData.setProvider("Facebook");//провайдер авторизации
            // This identifier is what createSocialAuthenticateTask turns into the sign-in key.
            registrationData.setIdentifier(oAuthData.getId());//id пользователя в соц. сети
            registrationData.setEmail(oAuthData.getEmail());//email пользователя
            registrationData.setUsername(oAuthData.getName());//логин на сайте
            registrationData.setProfileURL(oAuthData.getLink());//адрес страницы пользователя в соцсети
            registrationData.setWebSiteURL(null);//адрес сайта
            registrationData.setPhotoURL(null);//адрес аватарки
            registrationData.setDisplayName(null);//отображаемое имя
            registrationData.setDescription(oAuthData.getAbout());//краткая информация о пользователе
            registrationData.setFirstName(oAuthData.getFirstName());//имя пользователя
            registrationData.setLastName(oAuthData.getLastName());//фамилия пользователя
            registrationData.setGender(oAuthData.getGender());//пол пользователя
            registrationData.setLanguage(null);//язык пользователя
            registrationData.setAge(null);//возраст пользователя
            registrationData.setBirthDay(null);//день рождения пользователя
            registrationData.setBirthMonth(null);//месяц рождения пользователя
            registrationData.setBirthYear(null);//год рождения пользователя
            registrationData.setEmailVerified(null);//верифицированный email
            registrationData.setPhone(null);//телефон пользователя
            registrationData.setAddress(null);//адрес пользователя
            registrationData.setCountry(null);//страна пользователя
            registrationData.setRegion(null);//регион пользователя
            registrationData.setCity(null);//город пользователя
            registrationData.setZip(null);//индекс пользователя
        } catch (Exception e) {
            e.printStackTrace();
            registrationData = null;
        } finally {
            return registrationData;
        }
    }

    /**
     * Same pattern for Twitter. The numeric id becomes a string, the name fills both username and
     * first name, and last name is an empty string, not null.
     */
    private SocialRegistrationData getSocialRegistrationDataWithTwitter(String json)
    {
        SocialRegistrationData registrationData = null;

        try {
            registrationData = new SocialRegistrationData();

            GsonBuilder gsonBuilder = new GsonBuilder().setPrettyPrinting();
            Gson gson = gsonBuilder.create();
            TwitterOAuthData oAuthData = gson.fromJson(json, TwitterOAuthData.class);

            registrationData.setProvider("Twitter");//провайдер авторизации
            registrationData.setIdentifier(String.valueOf(oAuthData.getId()));//id пользователя в соц. сети
            registrationData.setEmail(oAuthData.getEmail());//email пользователя
            registrationData.setUsername(oAuthData.getName());//логин на сайте
            registrationData.setProfileURL(null);//адрес страницы пользователя в соцсети
            registrationData.setWebSiteURL(null);//адрес сайта
            registrationData.setPhotoURL(null);//адрес аватарки
            registrationData.setDisplayName(oAuthData.getScreenName());//отображаемое имя
            registrationData.setDescription(oAuthData.getDescription());//краткая информация о пользователе
            registrationData.setFirstName(oAuthData.getName());//имя пользователя
            registrationData.setLastName("");//фамилия пользователя
            registrationData.setGender(null);//пол пользователя
            registrationData.setLanguage(oAuthData.getLang());//язык пользователя
            registrationData.setAge(null);//возраст пользователя
            registrationData.setBirthDay(null);//день рождения пользователя
            registrationData.setBirthMonth(null);//месяц рождения пользователя
            registrationData.setBirthYear(null);//год рождения пользователя
            registrationData.setEmailVerified(null);//верифицированный email
            registrationData.setPhone(null);//телефон пользователя
            registrationData.setAddress(null);//адрес пользователя
            registrationData.setCountry(null);//страна пользователя
            registrationData.setRegion(null);//регион пользователя
            registrationData.setCity(null);//город пользователя
            registrationData.setZip(null);//индекс пользователя
        } catch (Exception e) {
            e.printStackTrace();
            registrationData = null;
        } finally {
            return registrationData;
        }
    }

    /**
     * Same pattern for VK, drawing the id and email from getRawResponse and the profile from
     * getResponse. The sex value is turned into a string. If either nested object is missing, the
     * NullPointerException is caught and the method returns null.
     */
    private SocialRegistrationData getSocialRegistrationDataWithVkontakte(String json)
    {
        SocialRegistrationData registrationData = null;

        try {
            registrationData = new SocialRegistrationData();

            GsonBuilder gsonBuilder = new GsonBuilder().setPrettyPrinting();
            Gson gson = gsonBuilder.create();
            VkontakteOAuthData oAuthData = gson.fromJson(json, VkontakteOAuthData.class);

            registrationData.setProvider("Vkontakte");//провайдер авторизации
            registrationData.setIdentifier(String.valueOf(oAuthData.getRawResponse().getUserId()));//id пользователя в соц. сети
            registrationData.setEmail(oAuthData.getRawResponse().getEmail());//email пользователя
            registrationData.setUsername(null);//логин на сайте
            registrationData.setProfileURL(null);//адрес страницы пользователя в соцсети
            registrationData.setWebSiteURL(null);//адрес сайта
            registrationData.setPhotoURL(null);//адрес аватарки
            registrationData.setDisplayName(null);//отображаемое имя
            registrationData.setDescription(null);//краткая информация о пользователе
            registrationData.setFirstName(oAuthData.getResponse().getFirstName());//имя пользователя
            registrationData.setLastName(oAuthData.getResponse().getLastName());//фамилия пользователя
            registrationData.setGender(String.valueOf(oAuthData.getResponse().getSex()));//пол пользователя
            registrationData.setLanguage(null);//язык пользователя
            registrationData.setAge(null);//возраст пользователя
            registrationData.setBirthDay(oAuthData.getResponse().getBdate());//день рождения пользователя
            registrationData.setBirthMonth(null);//месяц рождения пользователя
            registrationData.setBirthYear(null);//год рождения пользователя
            registrationData.setEmailVerified(null);//верифицированный email
            registrationData.setPhone(oAuthData.getResponse().getPhone());//телефон пользователя
            registrationData.setAddress(null);//адрес пользователя
            // Country and city are nested objects, so only their titles are copied, and only when
            // present. Otherwise the field is null.
            registrationData.setCountry(oAuthData.getResponse().getCountry() != null ? oAuthData.getResponse().getCountry().getTitle() : null);//страна пользователя
            registrationData.setRegion(null);//регион пользователя
            registrationData.setCity(oAuthData.getResponse().getCity() != null ? oAuthData.getResponse().getCity().getTitle() : null);//город пользователя
            registrationData.setZip(null);//индекс пользователя
        } catch (Exception e) {
            e.printStackTrace();
            registrationData = null;
        } finally {
            return registrationData;
        }
    }

    /**
     * Shows the given title and text in the authentication-error layout, with an "ok" button that
     * only dismisses it.
     */
    private void showErrorDialog(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RBAlertDialogTheme);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_error_authentication, null);
        builder.setView(view);

        TextView tvTitleDea = (TextView)view.findViewById(R.id.tvTitleDea);
        tvTitleDea.setText(title);

        TextView tvDescriptionDea = (TextView)view.findViewById(R.id.tvDescriptionDea);
        tvDescriptionDea.setText(message);

        String buttonName = "ok";
        builder.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create();
        builder.show();
    }
}

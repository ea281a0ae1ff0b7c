/*
 * Shows an email and password sign-in screen inside AuthorizationActivity, plus a forgot-password
 * dialog, and runs the network calls behind both. Pressing the input button hides the keyboard,
 * shows the activity's progress screen and starts an authenticate request. On success the result
 * is stored in Global, the current user's info is fetched with its token, the token is saved to
 * preferences and the main activity is started. Server error codes become inline field errors or
 * activity dialogs. The reset flow uses the activity's progress dialog and shares resetPassCall
 * and isOnBackPressed with onBackPressed, so a back press can cancel a running reset.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.rb.authenticate.Authenticate;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.requestpasswordreset.RequestPasswordReset;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.widget.TextInputEditText;
import ru.syvevo.odds.utils.RBUtil;

@Deprecated
public class LoginEmailFragment extends Fragment implements OnBackPressedListener {

    private Context context;
    private ConstraintLayout clLef;
    private ImageButton ibBackLef;
    private Button bInputLef;
    private TextInputLayout tilUsernameLef;
    private TextInputEditText tietUsernameLef;
    private TextInputLayout tilPasswordLef;
    private TextInputEditText tietPasswordLef;
    private TextView tvForgotPassLef;
    private AppCompatActivity activity;
    /**
     * Rebuilt on every tap of the forgot-password link; onBackPressed checks whether it is
     * showing, and the reset callbacks dismiss or cancel it.
     */
    private AlertDialog adForgotPassword;
    /**
     * These three views are reassigned each time createForgotPasswordDialog runs, so the email
     * error helpers always act on the most recently built dialog.
     */
    private ConstraintLayout clContentDfp;
    private TextInputLayout tilEmailDfp;
    private TextInputEditText tietEmailDfp;
    private Call authBasicCall;
    /**
     * Reset request in flight; assigned when the request is enqueued and cleared by onBackPressed
     * after cancelling it.
     */
    private Call resetPassCall;
    /**
     * Set at the start of onBackPressed and cleared in the branches that only close a dialog;
     * while true, requestPasswordResetTask returns without sending anything.
     */
    private boolean isOnBackPressed;
    private SharedPreferences sharedPreferences;

    public LoginEmailFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        if (context instanceof AuthorizationActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_email, container, false);
        // Cleared on each new view so that a back press from an earlier view does not keep
        // blocking reset requests.
        isOnBackPressed = false;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clLef = (ConstraintLayout) view.findViewById(R.id.clLef);
        ibBackLef = (ImageButton) view.findViewById(R.id.ibBackLef);
        ibBackLef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tilUsernameLef = (TextInputLayout) view.findViewById(R.id.tilUsernameLef);
        tilPasswordLef = (TextInputLayout) view.findViewById(R.id.tilPasswordLef);
        tietUsernameLef = (TextInputEditText) view.findViewById(R.id.tietUsernameLef);
        tietPasswordLef = (TextInputEditText) view.findViewById(R.id.tietPasswordLef);
        // Editing either field removes the server error shown on it, so a stale message does not
        // stay next to corrected input.
        tietUsernameLef.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                tilUsernameLef.setError("");
                tilUsernameLef.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        tietPasswordLef.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                tilPasswordLef.setError("");
                tilPasswordLef.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        tvForgotPassLef = (TextView) view.findViewById(R.id.tvForgotPassLef);
        tvForgotPassLef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on each tap, which also refreshes the dialog view fields
                // used by the error helpers.
                adForgotPassword = createForgotPasswordDialog();
                adForgotPassword.show();
            }
        });
        bInputLef = (Button) view.findViewById(R.id.bInputLef);
        bInputLef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text is read at click time; the progress screen stays up until a callback
                // hides it or the main activity starts.
                RBUtil.hideKeyboardFrom(v);
                ((AuthorizationActivity) activity).showProgressBarScreen();
                String username = tietUsernameLef.getText().toString();
                String password = tietPasswordLef.getText().toString();
                createAuthenticateBasicTask(authBasicCall, username, password);
            }
        });
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        if (((AuthorizationActivity) activity).isShowProgressBarDialog()) {
            if (resetPassCall != null && !resetPassCall.isCanceled()) {
                // Cancelling makes Retrofit call the reset onFailure with isCanceled true, which
                // takes the quiet close branch there; nulling the field keeps a second back press
                // from cancelling it again.
                resetPassCall.cancel();
                resetPassCall = null;
            }
            ((AuthorizationActivity) activity).hideProgressBarDialog();
            if (adForgotPassword != null && adForgotPassword.isShowing()) {
                adForgotPassword.cancel();
            }
            isOnBackPressed = false;
        } else {
            if (adForgotPassword != null && adForgotPassword.isShowing()) {
                adForgotPassword.cancel();
                isOnBackPressed = false;
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the fragment is stopped and no longer visible, the activity's progress and error
        // screens are taken down so they do not stay over the next screen.
        if (!isVisible()) {
            ((AuthorizationActivity) activity).hideProgressBarScreen();
            ((AuthorizationActivity) activity).hideErrorScreen();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startMainActivivty() {
        ((AuthorizationActivity) activity).startMainActivity();
    }

    /**
     * The positive button only brings the progress screen back, while the negative one cancels the
     * dialog and hides it; outside taps are ignored.
     */
    private void showErrorAuthenticationDialog() {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(activity, R.style.RBAlertDialogTheme);
        View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_error_authentication, null);
        adBuilder.setView(alertView);
        adBuilder.setPositiveButton("Повторить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((AuthorizationActivity) activity).showProgressBarScreen();
            }
        }).setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                ((AuthorizationActivity) activity).hideProgressBarScreen();
            }
        });
        AlertDialog alertDialog = adBuilder.create();
        alertDialog = adBuilder.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void showSnackBarSuccessResetPassword() {
        // Anchored on the fragment's root layout, so it appears on the login screen after the
        // reset dialog has been dismissed.
        Snackbar snackbarError = Snackbar.make(clLef, getString(R.string.name_success_reset_password), Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(context, R.color.colorRBBlue));
        snackbarError.show();
    }

    private AlertDialog createForgotPasswordDialog() {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(activity);
        View alertView = activity.getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        adBuilder.setView(alertView);
        // Key-up and other non-down events are consumed; a back key-down is routed to
        // onBackPressed, so the dialog's back key follows the same cancel rules as the fragment's
        // back button.
        adBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                }
                return false;
            }
        });
        AlertDialog alertDialog = adBuilder.create();
        Button bOk = (Button) alertView.findViewById(R.id.bOk);
        Button bCancel = (Button) alertView.findViewById(R.id.bCancel);
        clContentDfp = (ConstraintLayout) alertView.findViewById(R.id.clContent);
        tilEmailDfp = (TextInputLayout) alertView.findViewById(R.id.tilEmail);
        tietEmailDfp = (TextInputEditText) alertView.findViewById(R.id.tietEmail);
        tietEmailDfp.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                tilEmailDfp.setError("");
                tilEmailDfp.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBUtil.hideKeyboardFrom(v);
                resetPasswordTask();
            }
        });
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog and leaves any reset request already sent as it is.
                alertDialog.dismiss();
            }
        });
        // The dialog closes only through its buttons or the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void showErrorForgotEmail(String text) {
        tilEmailDfp.setError(text);
        tilEmailDfp.setErrorEnabled(true);
    }

    private void hideErrorForgotEmail() {
        tilEmailDfp.setError("");
        tilEmailDfp.setErrorEnabled(false);
    }

    /**
     * Clears both field errors before sending. On a failed or empty response the error body's code
     * picks the message: for example code "[jwt_auth] incorrect_password" marks the password
     * field, and a missing or JSON-null code becomes "no_code", which falls through to the generic
     * server dialog. The progress screen is hidden on every error path but stays up on success
     * while user info loads.
     */
    private void createAuthenticateBasicTask(Call call, String login, String pass) {
        tilUsernameLef.setError("");
        tilUsernameLef.setErrorEnabled(false);
        tilPasswordLef.setError("");
        tilPasswordLef.setErrorEnabled(false);
        call = Global.getRBApi().authenticateBasic(login, pass);
        call.enqueue(new Callback<Authenticate>() {
            @Override
            public void onResponse(Call<Authenticate> call, Response<Authenticate> response) {
                // The fragment may have been detached while the request ran, and getString and the
                // activity casts need it attached.
                if (!isAdded())
                    return;
                if (!response.isSuccessful() || response.body() == null) {
                    JsonObject err = RequestManager.getResponseErrorBody(response);
                    String errCode = (err != null && err.has("code") && !err.get("code").isJsonNull()) ? err.get("code").getAsString() : "no_code";
                    if (errCode.equals("[jwt_auth] invalid_email")) {
                        tilUsernameLef.setError(getString(R.string.error_login_invalid_email));
                        tilUsernameLef.setErrorEnabled(true);
                    } else if (errCode.equals("[jwt_auth] invalid_username")) {
                        tilUsernameLef.setError(getString(R.string.error_login_invalid_username));
                        tilUsernameLef.setErrorEnabled(true);
                    } else if (errCode.equals("[jwt_auth] empty_username")) {
                        tilUsernameLef.setError(getString(R.string.error_login_empty_username));
                        tilUsernameLef.setErrorEnabled(true);
                    } else if (errCode.equals("[jwt_auth] incorrect_password")) {
                        tilPasswordLef.setError(getString(R.string.error_login_incorrect_password));
                        tilPasswordLef.setErrorEnabled(true);
                    } else if (errCode.equals("[jwt_auth] empty_password")) {
                        tilPasswordLef.setError(getString(R.string.error_login_empty_password));
                        tilPasswordLef.setErrorEnabled(true);
                    } else if (errCode.equals("[jwt_auth] login_limit_exceeded")) {
                        ((AuthorizationActivity) activity).showErrorDialog(getString(R.string.error_login_limit_exceeded));
                    } else {
                        ((AuthorizationActivity) activity).showErrorServerDialog();
                    }
                    ((AuthorizationActivity) activity).hideProgressBarScreen();
                } else {
                    // Must run before createCurrentUserInfoTask, which reads the token back from
                    // Global.
                    Global.setAuthenticate(response.body());
                    createCurrentUserInfoTask();
                }
            }

            @Override
            public void onFailure(Call<Authenticate> call, Throwable t) {
                // Printed before the attachment check so the failure is logged even after the
                // fragment is gone.
                t.printStackTrace();
                if (!isAdded())
                    return;
                ((AuthorizationActivity) activity).showErrorNoInternetDialog();
                ((AuthorizationActivity) activity).hideProgressBarScreen();
            }
        });
    }

    /**
     * Requires Global's authenticate result to be set and builds the bearer header from its token.
     * The token is written to preferences only after the user info request succeeds, so a failed
     * second step leaves no saved token. Failures here use the activity's screen variants rather
     * than dialogs.
     */
    private void createCurrentUserInfoTask() {
        String token = RequestManager.getBearerToken(Global.getAuthenticate().getToken());
        Call<CurrentUserInfo> currentUserInfoCall = Global.getRBApi().getCurrentUserInfo(token);
        currentUserInfoCall.enqueue(new Callback<CurrentUserInfo>() {
            @Override
            public void onResponse(Call<CurrentUserInfo> call, Response<CurrentUserInfo> response) {
                if (!isAdded())
                    return;
                if (!response.isSuccessful() || response.body() == null) {
                    ((AuthorizationActivity) activity).showErrorServerScreen();
                    ((AuthorizationActivity) activity).hideProgressBarScreen();
                } else {
                    Global.setCurrentUserInfo(response.body());
                    PreferenceManager.setUserToken(Global.getAuthenticate().getToken());
                    startMainActivivty();
                }
            }

            @Override
            public void onFailure(Call<CurrentUserInfo> call, Throwable t) {
                t.printStackTrace();
                if (!isAdded())
                    return;
                ((AuthorizationActivity) activity).showErrorNoInternetScreen();
                ((AuthorizationActivity) activity).hideProgressBarScreen();
            }
        });
    }

    private void resetPasswordTask() {
        ((AuthorizationActivity) activity).showProgressBarDialog();
        String email = tietEmailDfp.getText().toString();
        requestPasswordResetTask(resetPassCall, email);
    }

    /**
     * Clears the email error, then refuses to send while a back press is being handled. The call
     * is stored in resetPassCall so onBackPressed can cancel it. Codes "rest_invalid_param" and
     * "summary" become inline email errors and any other code shows the server dialog; success
     * dismisses the forgot-password dialog and shows a snackbar. The progress dialog is hidden
     * after any response.
     */
    private void requestPasswordResetTask(Call call, String email) {
        tilEmailDfp.setError("");
        tilEmailDfp.setErrorEnabled(false);
        if (isOnBackPressed)
            return;
        call = Global.getRBApi().requestPasswordReset(email);
        resetPassCall = call;
        call.enqueue(new Callback<RequestPasswordReset>() {
            @Override
            public void onResponse(Call<RequestPasswordReset> call, Response<RequestPasswordReset> response) {
                if (!isAdded())
                    return;
                if (!response.isSuccessful() || response.body() == null) {
                    JsonObject err = RequestManager.getResponseErrorBody(response);
                    String errCode = (err != null && err.has("code") && !err.get("code").isJsonNull()) ? err.get("code").getAsString() : "no_code";
                    if (errCode.equals("rest_invalid_param")) {
                        tilEmailDfp.setError(getString(R.string.error_reset_pass_rest_invalid_param));
                        tilEmailDfp.setErrorEnabled(true);
                    } else if (errCode.equals("summary")) {
                        tilEmailDfp.setError(getString(R.string.error_reset_pass_summary));
                        tilEmailDfp.setErrorEnabled(true);
                    } else {
                        ((AuthorizationActivity) activity).showErrorServerDialog();
                    }
                } else {
                    adForgotPassword.dismiss();
                    showSnackBarSuccessResetPassword();
                }
                ((AuthorizationActivity) activity).hideProgressBarDialog();
            }

            @Override
            public void onFailure(Call<RequestPasswordReset> call, Throwable t) {
                if (!isAdded())
                    return;
                // A call cancelled from onBackPressed closes the dialogs without an error; any
                // other failure is reported as a missing connection.
                if (call.isCanceled()) {
                    ((AuthorizationActivity) activity).hideProgressBarDialog();
                    adForgotPassword.cancel();
                } else {
                    ((AuthorizationActivity) activity).showErrorNoInternetDialog();
                    ((AuthorizationActivity) activity).hideProgressBarDialog();
                }
            }
        });
    }

}

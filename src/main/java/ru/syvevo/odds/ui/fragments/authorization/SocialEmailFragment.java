/*
 * Asks for an email to complete a social-network registration, then registers, signs in and opens
 * the main screen. The provider's profile arrives as a Serializable argument, and the typed email
 * is written into it. Tapping Register sends every profile field to the social registration
 * endpoint. On success the registered user is stored globally and the user is authenticated with a
 * key derived from the provider identifier. The current user info is then fetched, the token is
 * saved to preferences, and the host activity starts the main screen. Known server errors about
 * the email appear on the input field. Other failures lead to the host's server or no-internet
 * screens, and callbacks that arrive after the fragment has detached are ignored.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.rb.registration.SocialRegistrationData;
import ru.syvevo.odds.models.response.rb.authenticate.Authenticate;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.registeruser.RegisteredUser;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.widget.TextInputEditText;
import ru.syvevo.odds.utils.RBUtil;

public class SocialEmailFragment extends Fragment implements OnBackPressedListener {

    /**
     * Key of the registration data in the fragment arguments.
     */
    public static String REG_DATA = "reg_data";

    private AppCompatActivity activity;
    private Context context;
    /**
     * Profile data received from the social provider. Only the email is changed on this screen.
     */
    private SocialRegistrationData registrationData;
    private ImageButton ibBackSef;
    private TextInputLayout tilEmailSef;
    private TextInputEditText tietEmailSef;
    private MaterialButton bRegisterSef;

    public SocialEmailFragment() {

    }

    /**
     * Stores the data as a Serializable under REG_DATA. onCreate reads it back from the arguments,
     * so instances have to be made through this factory, or getArguments returns null there.
     */
    public static SocialEmailFragment getInstance(SocialRegistrationData registrationData) {
        SocialEmailFragment socialEmailFragment = new SocialEmailFragment();
        Bundle args = new Bundle();
        args.putSerializable(REG_DATA, registrationData);
        socialEmailFragment.setArguments(args);
        return socialEmailFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        if (context instanceof AuthorizationActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    /**
     * Hides any overlay left from the previous step. The cast relies on onAttach having found an
     * AuthorizationActivity host.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AuthorizationActivity)activity).hideProgressBarScreen();
        this.registrationData = (SocialRegistrationData) getArguments().getSerializable(REG_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_email,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ibBackSef = (ImageButton) view.findViewById(R.id.ibBackSef);
        ibBackSef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tilEmailSef = (TextInputLayout) view.findViewById(R.id.tilEmailSef);
        tietEmailSef = (TextInputEditText) view.findViewById(R.id.tietEmailSef);
        bRegisterSef = (MaterialButton) view.findViewById(R.id.bRegisterSef);
        bRegisterSef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order on tap: the keyboard is hidden, the email is copied into the data when the
                // data is present, the overlay is shown, and then registration starts.
                RBUtil.hideKeyboardFrom(view);
                if (registrationData != null) {
                    registrationData.setEmail(tietEmailSef.getText().toString());
                }
                ((AuthorizationActivity)activity).showProgressBarScreen();
                createSocialRegisteredUserTask(registrationData);
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back pops one entry from the fragment back stack when a manager is available.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }



    /**
     * Shows the message under the email field and turns on the layout's error state.
     */
    private void showErrorEmail(String error) {
        tilEmailSef.setError(error);
        tilEmailSef.setErrorEnabled(true);
    }

    private void hideErrorEmail() {
        tilEmailSef.setError("");
        tilEmailSef.setErrorEnabled(false);
    }

    private void socialRegisterUserTask(@NonNull SocialRegistrationData registrationData) {

        createSocialAuthenticateTask(registrationData);
    }

    /**
     * The authentication key is built from the provider identifier by RBUtil. On success the
     * Authenticate result is stored globally, and createCurrentUserInfoTask reads its token from
     * there.
     */
    private void createSocialAuthenticateTask(final SocialRegistrationData registrationData) {
        String auth = RBUtil.makeKeyForUid(registrationData.getIdentifier());
        Global.getRBApi().authenticateSocial(auth).enqueue(new Callback<Authenticate>() {
            @Override
            public void onResponse(@NotNull Call<Authenticate> call, @NotNull Response<Authenticate> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    Global.setAuthenticate(response.body());
                    createCurrentUserInfoTask();
                } else {
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                    ((AuthorizationActivity)activity).showErrorServerScreen();
                }
            }

            @Override
            public void onFailure(@NotNull Call<Authenticate> call, @NotNull Throwable t) {
                if (!isAdded()) return;
                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

    private void createSocialRegisteredUserTask(final SocialRegistrationData srd) {

        // Registration is authorised with a bearer token built from a string resource, not from a
        // user token.
        String appToken = "Bearer ".concat(ODDSApp.getAppContext().getString(R.string.token_for_register_user));
        Global.getRBApi().registerUserSocial(
                appToken,
                srd.getProvider(),
                srd.getIdentifier(),
                srd.getEmail(),
                srd.getUsername(),
                srd.getProfileURL(),
                srd.getWebSiteURL(),
                srd.getPhotoURL(),
                srd.getDisplayName(),
                srd.getDescription(),
                srd.getFirstName(),
                srd.getLastName(),
                srd.getGender(),
                srd.getLanguage(),
                srd.getAge(),
                srd.getBirthDay(),
                srd.getBirthMonth(),
                srd.getBirthYear(),
                srd.getEmailVerified(),
                srd.getPhone(),
                srd.getAddress(),
                srd.getCountry(),
                srd.getRegion(),
                srd.getCity(),
                srd.getZip()
        ).enqueue(new Callback<RegisteredUser>() {
            @Override
            public void onResponse(@NotNull Call<RegisteredUser> call, @NotNull Response<RegisteredUser> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The registered user is stored globally before authentication with the same
                    // identifier.
                    Global.setRegisteredUser(response.body());
                    createSocialAuthenticateTask(srd);
                } else {
                    String errorCode;
                    String errorMessage;
                    // A failed response without an error body only shows the generic server
                    // screen. Otherwise the body is parsed for a code and a message.
                    if (response.errorBody() == null) {
                        ((AuthorizationActivity)activity).showErrorServerScreen();
                    } else {
                        JsonObject jsonObject = RequestManager.getResponseErrorBody(response);
                        if (jsonObject != null) {
                            // A missing or JSON-null field falls back to "no_code" or
                            // "no_message", so the comparisons below never see null. An unparsable
                            // body yields both defaults.
                            errorCode = (jsonObject.has("code") && !jsonObject.get("code").isJsonNull()) ? jsonObject.get("code").getAsString() : "no_code";
                            errorMessage = (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) ? jsonObject.get("message").getAsString() : "no_message";
                        } else {
                            errorCode = "no_code";
                            errorMessage = "no_message";
                        }
                        System.out.println("errorCode = " + errorCode);
                        System.out.println("errorMessage = " + errorMessage);
                        boolean isShowError = false;
                        String error = "";
                        // Two exact server messages about the email parameter map to the
                        // invalid-parameter text, and the code existing_user_email maps to the
                        // existing-email text. The messages are checked first. For example, the
                        // body {"code":"existing_user_email"} gives message "no_message", which
                        // matches no message text, so the existing-email error is shown.
                        if (errorMessage.equals("Неверный параметр: email")) {
                            isShowError = true;
                            error = getString(R.string.error_rest_invalid_param);
                        } else if (errorMessage.equals("Отсутствует параметр: email")) {
                            isShowError = true;
                            error = getString(R.string.error_rest_invalid_param);
                        } else if (errorCode.equals("existing_user_email")) {
                            isShowError = true;
                            error = getString(R.string.error_existing_user_email);
                        }
                        // An error that matches none of these shows nothing on the field, and the
                        // user stays on this screen.
                        if (isShowError) {
                            showErrorEmail(error);
                        }
                    }
                    ((AuthorizationActivity)activity).hideProgressBarScreen();

                }
            }

            @Override
            public void onFailure(@NotNull Call<RegisteredUser> call, @NotNull Throwable t) {
                if (!isAdded()) return;
                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

    private void createCurrentUserInfoTask() {

        // Uses the token from the Authenticate result stored by the previous step.
        String userToken = RequestManager.getBearerToken(Global.getAuthenticate().getToken());
        Global.getRBApi().getCurrentUserInfo(userToken).enqueue(new Callback<CurrentUserInfo>() {
            @Override
            public void onResponse(@NotNull Call<CurrentUserInfo> call, @NotNull Response<CurrentUserInfo> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    Global.setCurrentUserInfo(response.body());
                    // The token is saved to preferences only after the user info has loaded, so a
                    // failure in any earlier step leaves the saved token unchanged.
                    PreferenceManager.setUserToken(Global.getAuthenticate().getToken());
                    startMainActivivty();
                } else {
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                    ((AuthorizationActivity)activity).showErrorServerScreen();
                }
            }

            @Override
            public void onFailure(@NotNull Call<CurrentUserInfo> call, @NotNull Throwable t) {
                if (!isAdded()) return;
                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

    /**
     * Navigation to the main screen is left to the host activity.
     */
    private void startMainActivivty() {
        ((AuthorizationActivity) activity).startMainActivity();
    }

}

/*
 * Runs the second step of registration: it greets the user by the first name from step 1 and
 * collects an email and a password. On Register it chains three asynchronous Retrofit calls. First
 * it registers with a Bearer header built from a bundled string resource, then it authenticates
 * with the same email and password, then it fetches the current user info with the returned token.
 * Each result is stored in Global before the next call starts. On the final success the token is
 * saved to preferences and the activity starts the main screen. Every callback checks isAdded
 * before touching the UI. Failures hide the progress overlay and show a server or no-internet
 * screen. Server error codes from registration are mapped to field errors or a dialog.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.rb.registration.BasicRegistrationData;
import ru.syvevo.odds.models.response.rb.authenticate.Authenticate;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.registeruser.RegisteredUser;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.widget.TextInputEditText;
import ru.syvevo.odds.utils.RBUtil;

public class RegistrationStep2Fragment extends Fragment implements OnBackPressedListener {

    // контекст и активити родителя
    private Context context;
    private AppCompatActivity activity;

    // переменные для связи между фрагментами регистрации
    private RegistrationStep3Fragment registrationStep3Fragment;
    /**
     * Holds the names from step 1 and the email and password entered here. All three requests read
     * their fields from this object.
     */
    private BasicRegistrationData basicRegistrationData;

    // элементы UI
    private ConstraintLayout clRsf2;
    private TextView tvWelcomeRbRfs2;
    private ImageButton ibBackRfs2;
    private TextInputLayout tilEmailRfs2, tilPasswordRfs2;
    private TextInputEditText tietEmailRfs2, tietPasswordRfs2;
    private MaterialButton bRegisterRfs2;

    /**
     * Fragments need a public no-argument constructor so the FragmentManager can recreate them.
     */
    public RegistrationStep2Fragment() {
    }

    // привязка контекста при прикреплении к активити
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) this.context = context;
        else this.context = ODDSApp.getAppContext();
        // As in step 1, the later casts to AuthorizationActivity depend on the host being that
        // type.
        if (context instanceof AuthorizationActivity) activity = (AppCompatActivity) context;
    }

    // сохраняем экземпляр фрагмента при повороте экрана
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, basicRegistrationData normally survives rotation
        // without going through the Bundle.
        setRetainInstance(true);
        if (getArguments() != null) {
            // The arguments are cleared after reading. A recreated fragment therefore finds no
            // data there and takes the copy saved by onSaveInstanceState in the branch below.
            basicRegistrationData = (BasicRegistrationData) getArguments().getSerializable("registration_data");
            getArguments().clear();
        }
        // Used only when the arguments gave nothing, so fresh arguments win over older saved
        // state.
        if (basicRegistrationData == null && savedInstanceState != null) {
            basicRegistrationData = (BasicRegistrationData) savedInstanceState.getSerializable("registration_data");
        }
    }

    // надуваем вью
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager attaches the view.
        return inflater.inflate(R.layout.fragment_registration_step2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // корневой контейнер
        clRsf2 = view.findViewById(R.id.clRsf2);

        // клик по кнопке назад
        ibBackRfs2 = view.findViewById(R.id.ibBackRfs2);
        ibBackRfs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the back stack directly, which has the same effect as onBackPressed.
                getFragmentManager().popBackStack();
            }
        });

        // приветствие с именем пользователя
        tvWelcomeRbRfs2 = view.findViewById(R.id.tvWelcomeRbRfs2);
        // Puts the first name in front of the text already set in the layout. For example, "Ab"
        // and "welcome" give "Ab, welcome". basicRegistrationData must be non-null by now.
        tvWelcomeRbRfs2.setText(basicRegistrationData.getFirstName()
                .concat(", ")
                .concat(tvWelcomeRbRfs2.getText().toString())
        );

        // поле ввода почты
        tilEmailRfs2 = view.findViewById(R.id.tilEmailRfs2);
        tietEmailRfs2 = view.findViewById(R.id.tietEmailRfs2);

        // поле ввода пароля
        tilPasswordRfs2 = view.findViewById(R.id.tilPasswordRfs2);
        tietPasswordRfs2 = view.findViewById(R.id.tietPasswordRfs2);

        // обработка нажатия на кнопку 'Зарегистрироваться'
        bRegisterRfs2 = view.findViewById(R.id.bRegisterRfs2);
        bRegisterRfs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // сохраняем введённые данные, скрываем ошибки
                basicRegistrationData.setEmail(tietEmailRfs2.getText().toString().trim());
                basicRegistrationData.setPassword(tietPasswordRfs2.getText().toString());
                // Clears errors from the previous attempt before the new request can set fresh
                // ones.
                hideErrorEmail();
                hideErrorPassword();

                // скрываем клавиатуру
                RBUtil.hideKeyboardFrom(v);

                // показываем прогресс и регистрируем пользователя
                ((AuthorizationActivity) activity).showProgressBarScreen();
                // Starts the request chain. The progress overlay stays up until a callback hides
                // it or the main activity opens.
                registerUserTask();
            }
        });
    }

    // нажатие на кнопку назад
    @Override
    public void onBackPressed() {
        // Pops the back stack, returning to step 1 with its fields as they were.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key onCreate reads, so the data can be restored after recreation.
        outState.putSerializable("registration_data", basicRegistrationData);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the activity's progress and error overlays only when isVisible() reports false at
        // stop time, so they are not left over another screen.
        if (!isVisible()) {
            ((AuthorizationActivity) activity).hideProgressBarScreen();
            ((AuthorizationActivity) activity).hideErrorScreen();
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }

    // отображаем ошибку регистрации
    private void showErrorRegistration(String errorCode) {

        // проверяем код ошибки и показываем соответствующую ошибку
        if (errorCode.equals("existing_user_email")) {
            showErrorEmail(getString(R.string.error_existing_user_email));
        } else if (errorCode.equals("rest_invalid_param")) {
            showErrorEmail(getString(R.string.error_rest_invalid_param));
        } else if (errorCode.equals("invalid_password")) {
            showErrorPassword(getString(R.string.error_invalid_password));
        } else if (errorCode.equals("rest_invalid_first_name")) {
            showErrorRegistrationDialog(getString(R.string.first_name_dialog_error_registration));
        } else if (errorCode.equals("rest_invalid_last_name")) {
            showErrorRegistrationDialog(getString(R.string.last_name_dialog_error_registration));
        } else {
            showErrorRegistrationDialog(getString(R.string.description_dialog_error_registration));
        }
    }

    // показать ошибку почты
    private void showErrorEmail(String error_email_registration) {
        // Puts the message under the email field and removes the progress overlay so the user can
        // correct the input.
        tilEmailRfs2.setError(error_email_registration);
        tilEmailRfs2.setErrorEnabled(true);
        ((AuthorizationActivity) activity).hideProgressBarScreen();
    }

    // скрыть ошибку почты
    private void hideErrorEmail() {
        // An empty error plus disabled error mode collapses the space the message took.
        tilEmailRfs2.setError("");
        tilEmailRfs2.setErrorEnabled(false);
    }

    // показать ошибку пароля
    private void showErrorPassword(String error_password_registration) {
        // Puts the message under the password field and removes the progress overlay.
        tilPasswordRfs2.setError(error_password_registration);
        tilPasswordRfs2.setErrorEnabled(true);
        ((AuthorizationActivity) activity).hideProgressBarScreen();
    }

    // скрыть ошибку пароля
    private void hideErrorPassword() {
        tilPasswordRfs2.setError("");
        tilPasswordRfs2.setErrorEnabled(false);
    }

    // показать ошибку регистрации
    private void showErrorRegistrationDialog(String message) {

        // строим кастомный диалог
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RBAlertDialogTheme);

        // подключаем нужную верстку диалога
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_error_registration, null);

        // находим все вьюшки и вставляем полученное сообщение
        TextView tvDescriptionDer = view.findViewById(R.id.tvDescriptionDer);
        // A null message is shown as empty text rather than passed to setText.
        tvDescriptionDer.setText(message == null ? "" : message);

        // вставляем вьюшку диалога
        builder.setView(view);

        // добавляем кнопки
        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Closing the dialog also hides the progress overlay, so the form is
                        // usable again.
                        dialog.dismiss();
                        ((AuthorizationActivity) activity).hideProgressBarScreen();
                    }
                });

        // показываем диалог
        builder.create();
        // show() both creates and displays the dialog, and its result is the instance configured
        // next.
        AlertDialog alertDialog = builder.show();
        // Taps outside the dialog do not dismiss it, so the OK button is the tap that closes it.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    // регистрация с помощью почты
    private void createBasicRegisteredUserTask() {

        // создаем токен доступа
        String tokenForRegisterUser = new StringBuilder()
                .append("Bearer ")
                .append(ODDSApp.getAppContext().getString(R.string.token_for_register_user)).toString();

        // получаем сервис запросов и формируем запрос на регистрацию
        Call<RegisteredUser> call = Global.getRBApi().registerUserBasic(
                tokenForRegisterUser,
                basicRegistrationData.getFirstName(),
                basicRegistrationData.getLastName(),
                basicRegistrationData.getEmail(),
                basicRegistrationData.getPassword()
        );

        // выполняем запрос
        call.enqueue(new Callback<RegisteredUser>() {
            @Override
            public void onResponse(Call<RegisteredUser> call, Response<RegisteredUser> response) {
                // Skips all UI work if the fragment was removed before the response arrived, since
                // getString and the activity need it attached.
                if (isAdded()) {

                    // получаем ответ
                    if (response.isSuccessful() && response.body() != null) {

                        // регистрация прошла, логиним полученный аккаунт
                        Global.setRegisteredUser(response.body());
                        // The registration result goes into Global first. Login then uses the same
                        // email and password just registered.
                        createBasicAuthenticateTask();
                    } else {

                        // проверяем на пустое тело ошибки
                        if (response.errorBody() == null) {
                            ((AuthorizationActivity) activity).showErrorServerScreen();
                        } else {

                            // парсим тело ошибки
                            String errorCode = RequestManager.getResponseErrorBody(response, "code", "no_code");

                            // показываем ошибки регистрации
                            showErrorRegistration(errorCode);
                        }
                        ((AuthorizationActivity) activity).hideProgressBarScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisteredUser> call, Throwable t) {
                // Retrofit calls onFailure for I/O errors and for exceptions while building the
                // request or reading the response. Each is reported as the no-internet screen.
                t.printStackTrace();
                if (isAdded()) {
                    ((AuthorizationActivity) activity).hideProgressBarScreen();
                    ((AuthorizationActivity) activity).showErrorNoInternetScreen();
                }
            }
        });
    }

    // вход пользователя
    private void createBasicAuthenticateTask() {

        // получаем сервис запросов и формируем запрос
        Call<Authenticate> call = Global.getRBApi().authenticateBasic(
                basicRegistrationData.getEmail(), basicRegistrationData.getPassword()
        );

        // выполняем запрос
        call.enqueue(new Callback<Authenticate>() {
            @Override
            public void onResponse(Call<Authenticate> call, Response<Authenticate> response) {
                if (isAdded()) {

                    // получаем ответ
                    if (response.isSuccessful() && response.body() != null) {
                        // Must be stored before the next call, because
                        // createCurrentUserInfoModelTask reads the token from
                        // Global.getAuthenticate().
                        Global.setAuthenticate(response.body());
                        // Authentication succeeded, so the third request fetches the user's
                        // profile.
                        createCurrentUserInfoModelTask();
                    } else {
                        ((AuthorizationActivity) activity).hideProgressBarScreen();
                        ((AuthorizationActivity) activity).showErrorServerScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call<Authenticate> call, Throwable t) {
                t.printStackTrace();
                if (isAdded()) {
                    ((AuthorizationActivity) activity).hideProgressBarScreen();
                    ((AuthorizationActivity) activity).showErrorNoInternetScreen();
                }
            }
        });
    }

    // получение расширенной информации о текущем авторизованном пользователе
    private void createCurrentUserInfoModelTask() {

        // получаем сервис запросов и формируем запрос
        String bearerToken = RequestManager.getBearerToken(Global.getAuthenticate().getToken());
        // The Bearer header is built from the token returned by authentication, not from the
        // bundled registration token.
        Call<CurrentUserInfo> call = Global.getRBApi().getCurrentUserInfo(bearerToken);

        // выполняем запрос
        call.enqueue(new Callback<CurrentUserInfo>() {
            @Override
            public void onResponse(Call<CurrentUserInfo> call, Response<CurrentUserInfo> response) {
                if (isAdded()) {

                    // получаем ответ
                    if (response.isSuccessful() && response.body() != null) {
                        // User info, then the saved token, then the activity switch. Global holds
                        // the registered user, authentication and user info before the main
                        // activity starts.
                        Global.setCurrentUserInfo(response.body());

                        // сохраняем токен доступа
                        PreferenceManager.setUserToken(Global.getAuthenticate().getToken());

                        // данные для авторизации получены, можно запускать главную активиту
                        ((AuthorizationActivity) activity).startMainActivity();
                    } else {
                        ((AuthorizationActivity) activity).hideProgressBarScreen();
                        ((AuthorizationActivity) activity).showErrorServerScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call<CurrentUserInfo> call, Throwable t) {
                // A failure at this last stage also shows the no-internet screen, and the token is
                // not saved.
                t.printStackTrace();
                if (isAdded()) {
                    ((AuthorizationActivity) activity).hideProgressBarScreen();
                    ((AuthorizationActivity) activity).showErrorNoInternetScreen();
                }
            }
        });
    }

    // регистрируем пользователя через базовый метод - почта и пароль
    private void registerUserTask() {
        // Only the email-and-password method is used, so this simply starts the registration
        // request.
        createBasicRegisteredUserTask();
    }

    // создание контроллера третьей страницы фрагмента регистрации
    private void createRegistrationStep3Fragment() {

        // создаем третий фрагмент регистрации
        registrationStep3Fragment = new RegistrationStep3Fragment();

        // заменяем фрагменты с разрешением потери состояния
        ((AuthorizationActivity) activity).replaceFragmentAllowStateLoss(registrationStep3Fragment, null, false);
    }
}

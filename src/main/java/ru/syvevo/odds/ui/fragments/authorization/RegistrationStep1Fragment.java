/*
 * Runs the first step of registration, where the user enters a first and last name. The first name
 * is required: it is checked after every edit and again on Next. The last name is optional. On
 * Next, both trimmed names go into a BasicRegistrationData object under the key
 * "registration_data". That object becomes the arguments of a new RegistrationStep2Fragment, and
 * the host activity replaces this screen with it. The back button and the OnBackPressedListener
 * callback both pop the fragment back stack.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.rb.registration.BasicRegistrationData;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.widget.TextInputEditText;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.validation.ValidationManager;

/**
 * Expects to be hosted by AuthorizationActivity, because the Next handler casts the stored
 * activity to that type.
 */
public class RegistrationStep1Fragment extends Fragment implements OnBackPressedListener {

    // контекст и активити родителя
    private Context context;
    private AppCompatActivity activity;

    // переменные для связи между фрагментами регистрации
    private RegistrationStep2Fragment registrationStep2Fragment;
    private BasicRegistrationData basicRegistrationData;

    // элементы UI
    private TextView tvNextRfs1;
    private ImageButton ibBackRfs1;
    private TextInputLayout tilFirstNameRfs1, tilLastNameRfs1;
    private TextInputEditText tietFirstNameRfs1, tietLastNameRfs1;

    /**
     * Fragments need a public no-argument constructor so the FragmentManager can recreate them.
     */
    public RegistrationStep1Fragment() {
    }

    // привязка контекста при прикреплении к активити
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application context, so context is set even when the argument is null.
        if (context != null) this.context = context;
        else this.context = ODDSApp.getAppContext();
        // activity is assigned only for an AuthorizationActivity host, so it stays null under any
        // other host.
        if (context instanceof AuthorizationActivity) activity = (AppCompatActivity) context;
    }

    // сохраняем экземпляр фрагмента при повороте экрана
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its fields, across configuration changes such as rotation,
        // instead of recreating it.
        setRetainInstance(true);
    }

    // надуваем вью
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_registration_step1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // кнопка перехода на следующую страницу
        tvNextRfs1 = view.findViewById(R.id.tvNextRfs1);
        tvNextRfs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // если имя не заполнено, показываем ошибку и остаёмся на странице
                if (checkEmptyFirstname()) {
                    return;
                }

                // переходим на страницу 2 фрагмента регистрации
                registrationStep2Fragment = new RegistrationStep2Fragment();

                // передаем данные регистрации с 1 страницы на 2
                Bundle args = new Bundle();
                // The names are trimmed before they are stored, so a first name of "  Ab " reaches
                // step 2 as "Ab".
                basicRegistrationData = new BasicRegistrationData();
                basicRegistrationData.setFirstName(tietFirstNameRfs1.getText().toString().trim());
                basicRegistrationData.setLastName(tietLastNameRfs1.getText().toString().trim());
                // The key must match the one RegistrationStep2Fragment reads in onCreate and
                // onSaveInstanceState.
                args.putSerializable("registration_data", basicRegistrationData);
                registrationStep2Fragment.setArguments(args);

                // скрываем клавиатуру
                if (RBUtil.isShowKeyboard()) {
                    RBUtil.hideKeyboardFrom(getView());
                }

                // заменяем фрагмент регистрации
                ((AuthorizationActivity) activity).replaceFragment(registrationStep2Fragment, null,true);
            }
        });

        // клик по кнопке назад
        ibBackRfs1 = view.findViewById(R.id.ibBackRfs1);
        ibBackRfs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same method as the system back path, so both pop the back stack
                // the same way.
                onBackPressed();
            }
        });

        // настраиваем поле ввода имени
        tilFirstNameRfs1 = view.findViewById(R.id.tilFirstNameRfs1);
        tietFirstNameRfs1 = view.findViewById(R.id.tietFirstNameRfs1);
        ValidationManager.addUserDataValidation(tietFirstNameRfs1, 15);
        // Re-validates after every edit, so the error appears as soon as the field becomes blank
        // and clears once a non-space character is typed.
        tietFirstNameRfs1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence characters, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkEmptyFirstname();
            }
        });

        // настраиваем поле ввода фамилии
        tilLastNameRfs1 = view.findViewById(R.id.tilLastNameRfs1);
        tietLastNameRfs1 = view.findViewById(R.id.tietLastNameRfs1);
        ValidationManager.addUserDataValidation(tietLastNameRfs1, 20);
        // This watcher runs no check, so an empty last name never blocks Next.
        tietLastNameRfs1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence characters, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    // нажатие на кнопку назад
    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry, which returns to whatever screen was shown before this
        // step.
        getFragmentManager().popBackStack();
    }

    // проверка поля 'Фамилия' (для необязательных полей)
    private boolean checkEmptyLastname() {
        if (TextUtils.isEmpty(tietLastNameRfs1.getText())) {
            tilLastNameRfs1.setError(getString(R.string.error_empty_lastname_registration));
            tilLastNameRfs1.setErrorEnabled(true);
            return true;
        } else {
            tilLastNameRfs1.setError("");
            tilLastNameRfs1.setErrorEnabled(false);
            return false;
        }
    }

    // проверка поля 'Имя' (для обязательных полей)
    private boolean checkEmptyFirstname() {
        // The name is trimmed before the check, so whitespace alone counts as empty.
        if (TextUtils.isEmpty(tietFirstNameRfs1.getText().toString().trim())) {
            // Returns true to mean the field is invalid. For example, "   " trims to "" and gets
            // the error.
            tilFirstNameRfs1.setError(getString(R.string.error_empty_firstname_registration));
            tilFirstNameRfs1.setErrorEnabled(true);
            return true;
        } else {
            // Clearing the text and disabling the error removes both the message and the space
            // reserved for it.
            tilFirstNameRfs1.setError("");
            tilFirstNameRfs1.setErrorEnabled(false);
            return false;
        }
    }

    @Override
    public void onResume() {
        // Only delegates to the superclass.
        super.onResume();
    }

}

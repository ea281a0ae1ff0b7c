/*
 * Hosts the login and registration flow in one fragment container and gives its fragments shared
 * screen services: fragment replacement, a full-screen error overlay with a retry button, error
 * dialogs, a loading overlay, a loading dialog and status bar styling. onCreate builds the
 * reusable dialogs and overlays, reads the VIA_LOGIN and MESSAGE extras, and shows
 * LoginOrRegisterFragment without a back-stack entry. Back presses go first to the current
 * fragment when it implements OnBackPressedListener. isVisible, set between onResume and onPause,
 * decides whether error dialogs are shown directly or committed allowing state loss. When the
 * activity is recreated from saved state, the app is restarted instead of restored.
 */
package ru.syvevo.odds.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.custom.dialogs.ErrorConnectDialogFragment;
import ru.syvevo.odds.ui.fragments.authorization.LoginOrRegisterFragment;
import ru.syvevo.odds.utils.RBUtil;

public class AuthorizationActivity extends AppCompatActivity {

    public static final String SOCIAL_NETWORK_TAG = "SocialIntegrationMain.SOCIAL_NETWORK_TAG";
    /**
     * Intent extra keys: a caller passes VIA_LOGIN as false to make startMainActivity just finish
     * and return to it, and MESSAGE is forwarded unchanged into the login fragment's arguments.
     */
    public static String VIA_LOGIN = "678";
    public static String MESSAGE = "677";

    /**
     * Defaults to true, so a launch without the VIA_LOGIN extra ends by starting MainActivity in a
     * cleared task.
     */
    private boolean viaLogin = true;
    /**
     * True only between onResume and onPause; the error-dialog methods use it to avoid a plain
     * show() after the state may already be saved.
     */
    private boolean isVisible;
    private ConstraintLayout clErrorScreen;
    private AlertDialog adErrorDialog;
    private FrameLayout progressBarAA;
    private ProgressDialog pdProgressBarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the system recreated the activity; onSaveInstanceState always
        // writes a key, so this path is taken and the app restarts rather than rebuilding from
        // restored state.
        if (savedInstanceState != null) {
            // активность восстановлена системой — перезапускаем приложение
            ODDSApp.restartApp();
        }

        Global.setAuthorizationActivity(this);
        setContentView(R.layout.activity_authorization);
        RBUtil.setTaskDescriptionInRbTheme(this);

        // .........................................LAYOUT...........................................

        // индикатор загрузки...
        progressBarAA = (FrameLayout) findViewById(R.id.progressBarAA);
        // Hidden at start; showProgressBarScreen and hideProgressBarScreen toggle it later.
        progressBarAA.setVisibility(View.GONE);

        // .........................................PROGRESS BAR FOR DIALOG..........................................

        pdProgressBarDialog = new ProgressDialog(AuthorizationActivity.this, R.style.RBProgressDialogTheme);
        pdProgressBarDialog.setMessage(getString(R.string.text_load) + "...");
        pdProgressBarDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back may cancel the dialog, but a touch outside it does not.
        pdProgressBarDialog.setCancelable(true);
        pdProgressBarDialog.setCanceledOnTouchOutside(false);

        // событие: нажатие какой-либо кнопки
        pdProgressBarDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // на нажатие кнопки
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key-up and other non-down events are consumed here, so only the down event of a
                // key is acted on.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                // back button
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is routed through the activity's own onBackPressed, so the current
                    // fragment gets the same chance to handle it as when no dialog is shown;
                    // returning false then leaves the key to the dialog's default handling.
                    onBackPressed();
                }

                return false;
            }
        });

        // .............................ERROR SCREEN.....................................

        clErrorScreen = (ConstraintLayout) findViewById(R.id.clErrorScreen);
        clErrorScreen.setBackgroundResource(R.color.colorRBBlack11);

        // .............................ERROR DIALOG.....................................

        AlertDialog.Builder adbErrorDialogBuilder = new AlertDialog.Builder(this, R.style.RBAlertDialogTheme);
        // Built once and reused: showErrorDialog only swaps the message, and with
        // setCancelable(false) the Close button is the only way for the user to dismiss it.
        adErrorDialog = adbErrorDialogBuilder.create();
        adErrorDialog.setCancelable(false);
        adErrorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_close), new DialogInterface.OnClickListener() {

            // событие: на нажатие "закрыть"
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // закрываем текущее диалоговое окно
                dialog.dismiss();
            }
        });

        // .........................................PREFERENCE.........................................

        // статус-бар
        setColorStatusBar(R.color.colorRBBlack12);

        // ...............................................................................
        viaLogin = getIntent().getBooleanExtra(VIA_LOGIN, true);

        // фрагмент авторизации
        String message = getIntent().getStringExtra(MESSAGE);
        // message is null when the extra is absent; it is passed through as is.
        createLoginOrRegisterFragment(message);
    }

    @Override
    public void onBackPressed() {
        // Only the fragment currently in the container is asked; fragments in the back stack are
        // not consulted.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.clFragmentContainerAa);
        OnBackPressedListener onBackPressedListener = (fragment instanceof OnBackPressedListener) ? (OnBackPressedListener) fragment : null;

        // фрагмент сам управляет
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        } else { // пускай управляет AA
            // Without a handling fragment, the default pops the back stack or, since the login
            // fragment is added without a back-stack entry, finishes the activity.
            super.onBackPressed();
        }
    }

    /**
     * Lets a fragment that handles back itself fall through to the default behaviour without going
     * through onBackPressed again, which would hand the event back to the fragment's listener.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // стоит для триггера в onCreate()
        savedInstanceState.putInt("save instance state", 1);
        // The extra int guarantees a saved bundle with content, which onCreate treats as the
        // restart trigger.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restarts the app, as onCreate does for the same restored state.
        super.onRestoreInstanceState(savedInstanceState);

        // перезапускаем приложение
        ODDSApp.restartApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //...............................................................FRAGMENT............................................................

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // commit() throws if called after the activity's state has been saved;
        // replaceFragmentAllowStateLoss is the variant for that case.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // заменяем
        ft.replace(R.id.clFragmentContainerAa, fragment, tag);

        // помещаем транзакцию в стэк
        if (addToBackStack) {
            // With a null name the entry can only be popped in order, for example by back, not by
            // name.
            ft.addToBackStack(null);
        }

        ft.commit();
    }

    public void replaceFragmentAllowStateLoss(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // заменяем
        ft.replace(R.id.clFragmentContainerAa, fragment, tag);

        // помещаем транзакцию в стэк
        if (addToBackStack) {
            ft.addToBackStack(null);
        }

        // The replacement goes through even after onSaveInstanceState, but it may be lost if the
        // activity is then restored from that saved state.
        ft.commitAllowingStateLoss();
    }

    // ..............................................ERROR SCREEN..........................................................

    public void showErrorNoInternetScreen() {
        showErrorScreen(getString(R.string.text_no_internet));
    }

    public void showErrorServerScreen() {
        showErrorScreen(getString(R.string.text_error_server));
    }

    private void showErrorScreen(String messageError) {
        clErrorScreen.setVisibility(View.VISIBLE);

        TextView tvTextError = (TextView) findViewById(R.id.tvTextErrorCes);
        tvTextError.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorRBWhite));
        tvTextError.setText(messageError);

        // событие: нажатие кнопки обновить страницу
        Button bUpdate = (Button) findViewById(R.id.bUpdateCes);
        // Each call replaces the Update button's listener, so repeated calls leave exactly one
        // listener.
        bUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // обновляем страницу: пересоздаём текущий фрагмент
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.clFragmentContainerAa);
                // Detaching and reattaching the same fragment destroys and recreates its view, so
                // its view-creation code runs again without creating a new fragment instance.
                getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();

                // исчезает экран недоступности соединения
                clErrorScreen.setVisibility(View.GONE);
            }
        });
    }

    public void hideErrorScreen() {
        if (isShowErrorScreen()) {
            clErrorScreen.setVisibility(View.GONE);
        }
    }

    public boolean isShowErrorScreen() {
        // INVISIBLE counts as shown here; only GONE counts as hidden.
        return clErrorScreen.getVisibility() != View.GONE;
    }

    //...............................................ERROR DIALOG..................................................................................

    public void showErrorNoInternetDialog() {
        String info = getString(R.string.text_info_no_internet);

        ErrorConnectDialogFragment dialog = ErrorConnectDialogFragment.getInstance(getString(R.string.text_no_internet), info);

        // не критичный вариант развития событий
        if (isVisible) {
            dialog.show(getSupportFragmentManager(), "ErrorNoInternetDialogAA");
        } else {
            // подстраховка на случаи onSaveInstanceState()
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "ErrorNoInternetDialogAA");
            ft.commitAllowingStateLoss();
        }
    }

    public void showErrorServerDialog() {
        // No detail text is passed for server errors, unlike the no-internet dialog.
        ErrorConnectDialogFragment dialog = ErrorConnectDialogFragment.getInstance(getString(R.string.text_error_server), null);

        // не критичный вариант развития событий
        if (isVisible) {
            dialog.show(getSupportFragmentManager(), "ErrorServerDialogAA");
        } else {
            // подстраховка на случаи onSaveInstanceState()
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "ErrorServerDialogAA");
            ft.commitAllowingStateLoss();
        }
    }

    public void showErrorDialog(String errorMessage) {
        adErrorDialog.setMessage(errorMessage);
        // Calling this while the dialog is already showing just updates its message.
        adErrorDialog.show();
    }

    public void hideErrorDialog() {
        adErrorDialog.dismiss();
    }

    public boolean isShowErrorDialog() {
        return adErrorDialog.isShowing();
    }

    // ............................... TRANSITION ACTIVITY .............................

    public void startMainActivity() {
        // With viaLogin true, MainActivity starts as the root of a new task and CLEAR_TASK removes
        // this activity and everything below it; otherwise the activity just finishes and control
        // returns to whoever started it.
        if (viaLogin) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }

        finish();
    }

    // ...................................................................................................

    /**
     * @param message - null если не важно
     */
    private void createLoginOrRegisterFragment(String message) {
        LoginOrRegisterFragment fragment = new LoginOrRegisterFragment();

        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE, message);
        fragment.setArguments(bundle);

        // Not added to the back stack, so back from this fragment falls to the activity default
        // and closes it.
        replaceFragment(fragment, "2581", false);
    }

    // ======================= STATUS BAR  ================================

    public void setTranslucentStatusBar(boolean overlay) {
        if (overlay) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Asks the window to dispatch insets again so views reapply their padding for the changed
        // status bar overlay.
        getWindow().getDecorView().requestApplyInsets();
    }

    public void setColorStatusBar(int colorResources) {
        int color = ContextCompat.getColor(getApplicationContext(), colorResources);
        // The translucent flag is cleared first because a window with FLAG_TRANSLUCENT_STATUS
        // ignores the status bar color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(color);
    }

    // ====================================== CIRCLE ONLY ============================================

    private void showProgressBar(boolean isShow) {
        if (isShow) {
            progressBarAA.setVisibility(View.VISIBLE);
        } else {
            progressBarAA.setVisibility(View.GONE);
        }
    }

    public void showProgressBarScreen() {
        showProgressBar(true);
    }

    public void hideProgressBarScreen() {
        showProgressBar(false);
    }

    public boolean isShowProgressBar() {
        // isShown also requires the view to be attached and every ancestor to be visible, so this
        // can be false even after showProgressBarScreen.
        return progressBarAA.isShown();
    }

    public void showProgressBarDialog() { pdProgressBarDialog.show(); }

    public void hideProgressBarDialog() {
        pdProgressBarDialog.dismiss();
    }

    public boolean isShowProgressBarDialog() {
        return pdProgressBarDialog.isShowing();
    }
}

package ru.syvevo.odds.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.AboutMatchCenterFragment;
import ru.syvevo.odds.ui.fragments.MatchCenterFragment;
import ru.syvevo.odds.ui.fragments.profile.EditProfileFragment;
import ru.syvevo.odds.utils.FragmentLifecycleUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Main screen: a lockable navigation drawer around one fragment container (flContainerMain) and a
 * full-screen progress overlay. Normally it hosts MatchCenterFragment with the football tab
 * selected. Its subclasses switch on the view mode before onCreate, which keeps the container
 * empty for their own content and the drawer locked. The fragments hand over their toolbars and
 * drive the drawer, the home button, the status bar and the overlay through the methods below.
 */
public class MainActivity extends AppCompatActivity {

    private boolean viewMode = false;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private FrameLayout progressBarScreen;

    private MatchCenterFragment matchCenterFragment;

    /**
     * Home button: with isDisplayShowHome it shows homeIcon and means back; otherwise, while the
     * drawer is unlocked (root screens), it shows drawerIcon and opens the drawer.
     */
    private boolean isDisplayShowHome = false;
    private Drawable homeIcon;
    private boolean isDrawerLock = false;
    private DrawerArrowDrawable drawerIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the main screen itself is what SplashActivity looks for, not the viewer subclasses.
        if (!viewMode) {
            Global.setMainActivity(this);
        }

        setContentView(R.layout.activity_main);
        RBUtil.setTaskDescriptionInRbTheme(this);

        progressBarScreen = (FrameLayout) findViewById(R.id.progressBarScreenMain);
        progressBarScreen.setVisibility(View.GONE);

        drawerIcon = new DrawerArrowDrawable(this);
        drawerIcon.setColor(ContextCompat.getColor(this, R.color.colorRBBlack));

        drawerLayout = (DrawerLayout) findViewById(R.id.dlMain);
        setDrawerLock(viewMode);

        navigationView = (NavigationView) findViewById(R.id.nvMain);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawer(GravityCompat.START);
                selectDrawerItem(item.getItemId());
                // no item stays checked: each one opens something and comes back
                return false;
            }
        });
        updateDrawerMenu();

        // A restored activity gets its fragments back from the fragment manager.
        if (!viewMode && savedInstanceState == null) {
            MatchCenterFragment fragment = MatchCenterFragment.newInstance();
            // the games list of the football tab is the first screen
            fragment.selectBnvItemId(R.id.action_football);
            replaceFragment(fragment, false, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        // A fragment implementing OnBackPressedListener takes over back completely; the default
        // handling runs only if it calls superOnBackPressed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainerMain);
        if (fragment instanceof OnBackPressedListener) {
            ((OnBackPressedListener) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // No fragment handles the home button: back on inner screens, the drawer on root screens.
        if (item.getItemId() == android.R.id.home) {
            if (isDisplayShowHome) {
                onBackPressed();
            } else if (!isDrawerLock) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ======================= VIEW MODE ================================

    /**
     * Called by the subclasses before super.onCreate: no default MatchCenterFragment, drawer
     * locked.
     */
    public void setViewMode(boolean viewMode) {
        this.viewMode = viewMode;
    }

    // ======================= FRAGMENTS ================================

    public MatchCenterFragment getMatchCenterFragment() {
        return matchCenterFragment;
    }

    public void setMatchCenterFragment(MatchCenterFragment matchCenterFragment) {
        this.matchCenterFragment = matchCenterFragment;
    }

    /**
     * The callback of fragmentLifecycleUtil is registered on its fragment manager, so the match
     * center added here is the first fragment it sees.
     */
    public void createMatchCenterFragment(FragmentLifecycleUtil fragmentLifecycleUtil) {
        fragmentLifecycleUtil.getFragmentManager().beginTransaction()
                .replace(R.id.flContainerMain, MatchCenterFragment.newInstance())
                .commit();
    }

    public void createEditProfileFragment(int authorId) {
        replaceFragment(EditProfileFragment.newInstance(authorId), false, null);
    }

    public void replaceFragment(Fragment fragment, boolean isAddBackStack, String backStackName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainerMain, fragment);
        if (isAddBackStack) transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    /**
     * Rebuilds the view of the screen in front: the current child of the match center, or else
     * the fragment in this activity's container. The commit is asynchronous, so the caller can
     * still drop its cached view before onCreateView runs again.
     */
    public void updateCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.flContainerMain);

        MatchCenterFragment matchCenter = MatchCenterFragment.defineFragment(fragment);
        if (matchCenter != null) {
            fragmentManager = matchCenter.getChildFragmentManager();
            fragment = matchCenter.getCurrentFragment();
        }

        if (fragment != null) {
            fragmentManager.beginTransaction().detach(fragment).attach(fragment).commit();
        }
    }

    // ======================= DRAWER ================================

    public void setDrawerLock(boolean isLock) {
        isDrawerLock = isLock || viewMode;
        drawerLayout.setDrawerLockMode(isDrawerLock
                ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        updateHomeButton();
    }

    private void selectDrawerItem(int itemId) {
        if (itemId == R.id.nav_about_main) {
            createAboutMatchCenterFragment();
        } else if (itemId == R.id.nav_notifications_main) {
            ODDSApp.getPushesManager().openSettingRegularNotificationChannel();
        } else if (itemId == R.id.nav_login_main) {
            startActivity(new Intent(this, AuthorizationActivity.class));
        } else if (itemId == R.id.nav_logout_main) {
            Global.deleteAuthRegData();
            PreferenceManager.deleteUserToken();
            updateDrawerMenu();
        }
    }

    /**
     * About is opened over the current tab inside the match center, so back returns to that tab
     * as it was.
     */
    private void createAboutMatchCenterFragment() {
        if (matchCenterFragment.getCurrentFragment() instanceof AboutMatchCenterFragment) return;

        matchCenterFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.container, AboutMatchCenterFragment.newInstance(this))
                .addToBackStack(null)
                .commit();
    }

    private void updateDrawerMenu() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_login_main).setVisible(Global.ENABLE_AUTHORIZATION && !Global.isAuthorized());
        menu.findItem(R.id.nav_logout_main).setVisible(Global.ENABLE_AUTHORIZATION && Global.isAuthorized());
    }

    // ======================= TOOLBAR ================================

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        updateHomeButton();
    }

    public void setDisplayShowHome(boolean isShow) {
        setDisplayShowHome(isShow, null);
    }

    /**
     * @param icon - null for the theme's up arrow
     */
    public void setDisplayShowHome(boolean isShow, Drawable icon) {
        isDisplayShowHome = isShow;
        homeIcon = icon;
        updateHomeButton();
    }

    private void updateHomeButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;

        if (isDisplayShowHome) {
            actionBar.setHomeAsUpIndicator(homeIcon);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else if (!isDrawerLock) {
            actionBar.setHomeAsUpIndicator(drawerIcon);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    // ======================= STATUS BAR  ================================

    /**
     * Dark status bar icons exist from API 23: there the bar gets colorResources, before that the
     * darker colorResourcesOld, so the white icons stay readable.
     */
    public void setColorStatusBarDarkIcons(@ColorRes int colorResources, @ColorRes int colorResourcesOld) {
        Window window = getWindow();
        // The color is ignored while the status bar is translucent, so the flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorResources));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorResourcesOld));
        }
    }

    // ====================================== CIRCLE ONLY ============================================

    public void showProgressBarScreen() {
        progressBarScreen.setVisibility(View.VISIBLE);
    }

    public void hideProgressBarScreen() {
        progressBarScreen.setVisibility(View.GONE);
    }

    public boolean isShowProgressBarScreen() {
        return progressBarScreen.getVisibility() == View.VISIBLE;
    }
}

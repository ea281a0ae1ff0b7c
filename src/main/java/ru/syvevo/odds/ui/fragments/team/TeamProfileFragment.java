/*
 * Shows one team's profile: a header with logo, name and country/city, links to results and
 * standings, a horizontal list of coming games and a vertical squad list. newInstance packs the
 * sport id, team id and name into the arguments, and onCreate reads them back. onViewCreated binds
 * the views once and starts a TeamProfileRequester call. Its callbacks set typeError and call
 * selectState, which switches between the content layout and the error screen and restyles the
 * toolbar. The fragment instance is retained and its inflated view is cached, so a return from the
 * back stack reuses both. The favorites menu item toggles the team id in TeamIdDAO.
 */
package ru.syvevo.odds.ui.fragments.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.share.data.TeamValuesCacheModel;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesTeamsEvent;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.teamprofile.ComingGamesAdapter;
import ru.syvevo.odds.ui.adapters.teamprofile.SquadAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.team.requesters.TeamProfileRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Relies on the host being MainActivity: each toolbar, drawer and progress call casts the activity
 * field to it.
 */
public class TeamProfileFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Colour resources used to tint the favorites icon, chosen by whether TeamIdDAO holds teamId.
     */
    private static final int COLOR_IN_FAVORITE = R.color.colorRBYellow5;
    private static final int COLOR_NOT_FAVORITE = R.color.colorRBGray2;
    /**
     * Key under which ArgsUtil stores the TeamValuesCacheModel built by newInstance.
     */
    public static final String KEY_ARG_CREATOR = "team_profile_fragment_creator";
    /**
     * Loading modes for teamProfileTask: PROGRESSBAR_MODE uses the activity's full-screen overlay,
     * REFRESH_MODE uses the SwipeRefreshLayout spinner, and the callbacks hide whichever one was
     * shown.
     */
    private static final int PROGRESSBAR_MODE = 0;
    private static final int REFRESH_MODE = 1;

    private Context context;
    private AppCompatActivity activity;
    private View view;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private ConstraintLayout clHeader, clNotData, clErrorScreen;
    private LinearLayout clContent;
    private TextView tvNameTeam, tvCountryCityTeam, tvComingMatches;
    private ImageView ivLogoTeam;
    private View vResults, vStandings;
    private RecyclerView rvComing, rvSquad;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TeamProfileRequester teamProfileRequester;
    private ComingGamesAdapter comingGamesAdapter;
    private SquadAdapter squadAdapter;
    private MenuItem miFavorites;

    private String teamName;
    private Integer sportId, teamId;
    private String titleToolbar;
    /**
     * Set when back is pressed after state was saved; onResume then repeats onBackPressed to pop
     * the fragment.
     */
    private boolean isBrokenBackPressed = false;

    // флаги
    private boolean isOnBackPressed;
    /**
     * True only when onCreateView inflated a new view this time; onViewCreated skips all binding
     * and the request when it is false.
     */
    private boolean isViewCreated;
    private boolean isUpdate;
    // 0 — нет ошибки, 1 — нет интернета, 2 — ошибка сервера
    private int typeError = 0;

    //region Работа с аргументами
    public static TeamProfileFragment newInstance(Integer sportId, Integer teamId, String teamName) {
        TeamProfileFragment fragment = new TeamProfileFragment();
        // The three values travel as one model, so onCreate can restore them after the fragment is
        // recreated from its arguments.
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new TeamValuesCacheModel(sportId, teamId, teamName));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application context so that later context-based calls have a non-null
        // context.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        // The activity field is assigned only for a MainActivity host; otherwise it stays null and
        // the later casts would fail.
        if (context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the cached view and the last typeError,
        // across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Must run before onViewCreated, because teamId and sportId are read by the first request
        // there.
        onTeamValuesModel(ArgsUtil.getArgument(this, KEY_ARG_CREATOR, TeamValuesCacheModel.class));
        titleToolbar = "";
        isUpdate = true;
    }

    private void onTeamValuesModel(TeamValuesCacheModel model) {
        this.sportId = model.getSportId();
        this.teamId = model.getTeamId();
        this.teamName = model.getTeamName();
    }
    //endregion

    //region Базовое создание непосредственно view-элементов
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // здесь получаем само view для работы с ним
        if (view == null) {
            // Inflated only while no view is cached; on a return from the back stack the same view
            // is returned, with its lists and bound data still in place.
            view = inflater.inflate(R.layout.fragment_team_profile, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            // A reused view is already bound, so onViewCreated only reattaches the toolbar.
            isViewCreated = false;
        }

        // Reset on each show so that a later onStop hides the overlay only after a real back
        // press.
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isViewCreated) {
            ((MainActivity) activity).setToolbar(toolbar);
            return;
        }

        ((MainActivity) activity).showProgressBarScreen();

        // SwipeRefresh
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The spinner starts just below the action bar and settles 24dp lower; for example, a 168
        // px bar at density 3 gives t = 168 and b = 168 + 72 = 240.
        int t = RBUtil.getActionBarSize(context);
        int b = t + (int) RBUtil.dpToPx(context, 24);
        swipeRefreshLayout.setProgressViewOffset(true, t, b);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        teamProfileTask(teamId, REFRESH_MODE);
                    }
                }
        );

        // AppBar
        appBarLayout = view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is enabled only while the app bar is fully expanded (offset 0); once the
                // bar starts collapsing, a downward pull scrolls it instead of starting a refresh.
                if (verticalOffset == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // Toolbar
        toolbar = view.findViewById(R.id.toolbar);
        // titleToolbar is still the empty string set in onCreate at this point.
        toolbar.setTitle(titleToolbar);
        ((MainActivity) activity).setToolbar(toolbar);

        // Элементы линуота
        collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
        clHeader = view.findViewById(R.id.clHeader);
        ivLogoTeam = view.findViewById(R.id.ivLogoTeam);
        tvNameTeam = view.findViewById(R.id.tvNameTeam);
        tvCountryCityTeam = view.findViewById(R.id.tvCountryCityTeam);
        vResults = view.findViewById(R.id.vResults);
        vStandings = view.findViewById(R.id.vStandings);

        tvComingMatches = view.findViewById(R.id.tvComingMatches);
        rvComing = view.findViewById(R.id.rvComing);
        rvComing.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvComing.setItemAnimator(null);
        rvComing.setLayoutFrozen(false);
        // The adapters are created with their RecyclerViews; bindTeamProfileData fills them
        // through setGameList and setSquadList.
        comingGamesAdapter = new ComingGamesAdapter(context, rvComing);
        rvSquad = view.findViewById(R.id.rvSquad);
        rvSquad.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSquad.setItemAnimator(null);
        squadAdapter = new SquadAdapter(context, rvSquad);

        // Основной контент
        clContent = view.findViewById(R.id.clContent);

        clNotData = view.findViewById(R.id.clNotData);

        // ErrorScreen (стаб)
        clErrorScreen = view.findViewById(R.id.clErrorScreen); // стаб с ошибкой

        // Запуск задачи
        teamProfileTask(teamId, PROGRESSBAR_MODE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the state from the last result each time the fragment starts, so the toolbar and
        // status bar match it when the fragment comes back to the front.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the overlay when leaving by back press, in case a request is still showing it.
        if (isOnBackPressed) ((MainActivity) activity).hideProgressBarScreen();
        // Stops a spinner left running when the fragment is no longer visible, for example after a
        // refresh started just before navigating away.
        if (!isVisible()) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a back press that was deferred because state had already been saved.
        if (isBrokenBackPressed) onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    //endregion

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;

        // FragmentManager rejects popBackStack after onSaveInstanceState with an
        // IllegalStateException, so in that case the pop waits for onResume.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        } else {
            // состояние уже сохранено — откладываем возврат до onResume
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On a configuration change the cached view is dropped, so the next onCreateView inflates
        // a new one for the new configuration; otherwise the view is kept for a back-stack return.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request when the fragment is destroyed.
        cancelTeamProfileTask();
    }

    //region Стилизация фрагмента
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.team_profile_menu, menu);
        // Picks the toolbar colours from the current typeError.
        colorizeToolbar();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        miFavorites = menu.findItem(R.id.action_favorites);
        // Re-evaluated whenever the menu is prepared, so the icon reflects favorites changed
        // elsewhere.
        int color = TeamIdDAO.isContainsTeamId(teamId) ? COLOR_IN_FAVORITE : COLOR_NOT_FAVORITE;
        RBUtil.getColorizeForDrawable(context, miFavorites.getIcon(), color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_share) {

        } else if (itemId == R.id.action_favorites) {
            int color;
            // Toggles membership: an absent id is stored and tinted yellow, a present one is
            // removed and tinted gray.
            if (!TeamIdDAO.isContainsTeamId(teamId)) {
                TeamIdDAO.putTeamId(teamId);
                color = COLOR_IN_FAVORITE;
            } else {
                TeamIdDAO.removeTeamId(teamId);
                color = COLOR_NOT_FAVORITE;
            }
            RBUtil.getColorizeForDrawable(context, item.getIcon(), color);
            // Posted as sticky, so subscribers that register after the toggle still receive the
            // latest event.
            ODDSApp.getEventBus().postSticky(new ChangeFavoritesTeamsEvent());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectState(int typeError) {
        // 0 means no error; 1 (no internet) and 2 (server error) both take the error path.
        if (typeError == 0) adjustNormalState();
        else adjustErrorState(typeError);
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        // In the normal state the title stays empty because the header shows the team name; the
        // error state puts teamName in the title because the header is hidden there.
        toolbar.setTitle("");
        Drawable backHupIcon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, backHupIcon);
        // The toolbar colours are set before the header and scroll behaviour are switched.
        colorizeNoneErrorToolbar();
        setStateNoneErrorToolbar();

        // View
        clContent.setVisibility(View.VISIBLE);
        clErrorScreen.setVisibility(View.GONE);
    }

    @Override
    public void adjustErrorState(int error) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        toolbar.setTitle(teamName);
        Drawable backHupIcon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, backHupIcon);
        colorizeErrorToolbar();
        setStateErrorToolbar();

        // View
        clContent.setVisibility(View.GONE);
        clErrorScreen.setVisibility(View.VISIBLE);

        // ErrorScreen
        TextView tvTextError = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        // Only codes 1 and 2 set the message; any other code leaves the earlier text.
        if (error == 1) tvTextError.setText(getString(R.string.text_no_internet));
        if (error == 2) tvTextError.setText(getString(R.string.text_error_server));

        // Retry reloads with the overlay; each call to this method replaces the click listener, so
        // only one listener is ever attached.
        clErrorScreen.<Button>findViewById(R.id.bUpdateCes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamProfileTask(teamId, PROGRESSBAR_MODE);
            }
        });
    }

    private void colorizeNoneErrorToolbar() {
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));

        Drawable navigationIcon = toolbar.getNavigationIcon();
        RBUtil.getColorizeForDrawable(context, navigationIcon, R.color.colorRBBlack);
    }

    private void colorizeErrorToolbar() {
        // Only the title colour differs from the normal state; the navigation icon is black in
        // both.
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        Drawable navigationIcon = toolbar.getNavigationIcon();
        RBUtil.getColorizeForDrawable(context, navigationIcon, R.color.colorRBBlack);
    }

    private void colorizeToolbar() {
        // Only 0 gets the normal colours; every other value gets the error colours.
        switch (typeError) {
            case 0:
                colorizeNoneErrorToolbar();
                break;

            default:
                colorizeErrorToolbar();
        }
    }

    private void enableScrollableAppBar() {
        // The guard avoids replacing the Behavior when scrolling is already on, which would
        // discard the current app bar drag state.
        if (isEnabledScrollableAppBar()) return;

        // Scroll
        AppBarLayout.LayoutParams collapsingToolbarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // SCROLL lets the collapsing toolbar scroll away with the content, and a new Behavior
        // restores the coordinated drag and scroll handling.
        collapsingToolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        collapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutParams);

        // Drag
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        layoutParams.setBehavior(behavior);
        appBarLayout.setLayoutParams(layoutParams);
    }

    private void disableScrollableAppBar() {
        if (!isEnabledScrollableAppBar()) return;

        // Scroll
        AppBarLayout.LayoutParams collapsingToolbarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Flags 0 pin the collapsing toolbar, and a null behavior stops the app bar reacting to
        // drags; isEnabledScrollableAppBar then reads false.
        collapsingToolbarLayoutParams.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutParams);

        // Drag
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(null);
        appBarLayout.setLayoutParams(layoutParams);
    }

    private boolean isEnabledScrollableAppBar() {
        // Any non-zero scroll flag counts as enabled, so this check pairs with the 0 set by
        // disableScrollableAppBar.
        AppBarLayout.LayoutParams collapsingToolbarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        int flags = collapsingToolbarLayoutParams.getScrollFlags();
        return flags != 0;
    }

    private void setStateNoneErrorToolbar() {
        // Both states use the same 4dp elevation; they differ only in scrolling and in whether the
        // header is visible.
        appBarLayout.setElevation(RBUtil.dpToPx(context, 4));

        enableScrollableAppBar();

        // clHeader
        clHeader.setVisibility(View.VISIBLE);
    }

    private void setStateErrorToolbar() {
        appBarLayout.setElevation(RBUtil.dpToPx(context, 4));

        disableScrollableAppBar();

        // clHeader
        clHeader.setVisibility(View.GONE);
    }

    @Override
    public int getTypeError() {
        return typeError;
    }

    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }

    private void showStubNotData() {
        // Both stub methods check the current visibility first and change it only when it differs.
        if (!isShowStubNotData()) clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        if (isShowStubNotData()) clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }
    //endregion

    //region Работа с сетью, запрос тимпрофайла + форматирование данных и заполнение view в случае успеха
    private void teamProfileTask(Integer teamId, int mode) {
        if (mode == PROGRESSBAR_MODE) {
            ((MainActivity) activity).showProgressBarScreen();
        } else if (mode == REFRESH_MODE) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // A new requester is created on each call and replaces the field, so cancelTeamProfileTask
        // cancels only the most recent request.
        teamProfileRequester = new TeamProfileRequester();
        teamProfileRequester.teamProfileTask(sportId, teamId, new TeamProfileRequester.CallbackTeamProfile() {
            @Override
            public void onResponse(ResultTeam resultTeam, List<ResultGame> games, List<ResultSeason> seasons) {
                // The callback may arrive after the fragment has been detached; in that case views
                // and getString are not touched.
                if (isAdded()) {
                    if (resultTeam != null) {
                        // A non-null team clears any earlier error before binding, so a successful
                        // retry or refresh leaves the error screen.
                        setTypeError(0);
                        selectState(getTypeError());

                        bindTeamProfileData(resultTeam, games, seasons);
                    } else {
                        // A response without team data is shown as a server error (2).
                        setTypeError(2);
                        selectState(getTypeError());
                    }

                    // Hides the indicator that this request's mode showed.
                    if (mode == PROGRESSBAR_MODE) {
                        ((MainActivity) activity).hideProgressBarScreen();
                    } else if (mode == REFRESH_MODE) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else if (mode == PROGRESSBAR_MODE) {
                    // Left while loading: the overlay shown for this request is hidden all the same.
                    ((MainActivity) activity).hideProgressBarScreen();
                }
            }

            @Override
            public void onFailure(List<Throwable> throwableList, boolean hasInternetConnection) {
                System.out.println("throwables = " + throwableList);
                if (isAdded()) {
                    // Only a missing connection changes the state, to 1; a failure with a
                    // connection leaves typeError and the screen as they were, and only the
                    // indicator is hidden.
                    if (!hasInternetConnection) {
                        setTypeError(1);
                        selectState(getTypeError());
                    }

                    if (mode == PROGRESSBAR_MODE) {
                        ((MainActivity) activity).hideProgressBarScreen();
                    } else if (mode == REFRESH_MODE) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else if (mode == PROGRESSBAR_MODE) {
                    // Left while loading: the overlay shown for this request is hidden all the same.
                    ((MainActivity) activity).hideProgressBarScreen();
                }
            }
        });
    }

    private void cancelTeamProfileTask() {
        // The requester is null only if no request has been started.
        if (teamProfileRequester != null) teamProfileRequester.cancelTask();
    }

    private void bindTeamProfileData(ResultTeam resultTeam, List<ResultGame> games, List<ResultSeason> seasons) {
        // Any exception while binding is reported and turned into the server-error state (2)
        // rather than propagated.
        try {
            if (resultTeam != null) {
                // LogoTeam
                String urlLogoTeam = null;
                // A missing season data or image path leaves the URL null, and Glide then shows
                // the ic_no_logo error drawable.
                if (resultTeam.getTeamSeasonData() != null) {
                    urlLogoTeam = resultTeam.getTeamSeasonData().getImagePathBg();
                    BCMUtil.correctUrl(urlLogoTeam);
                }
                GlideApp.with(context).asDrawable()
                        .load(BCMUtil.correctUrl(urlLogoTeam))
                        .error(R.drawable.ic_no_logo)
                        .placeholder(R.drawable.ic_no_logo)
                        .fitCenter()
                        .dontAnimate()
                        .into(ivLogoTeam);

                // NameTeam
                tvNameTeam.setText(resultTeam.getTitle());

                // CountryCityTeam
                String countryTitle = resultTeam.getCountryTitle();
                String cityTitle = resultTeam.getCityTitle();
                // The separator is used only when both parts are present: "Russia" and "Moscow"
                // give "Russia, Moscow", while "Russia" with an empty city gives "Russia".
                String formatter = TextUtils.isEmpty(countryTitle) || TextUtils.isEmpty(cityTitle) ? null : ", ";
                tvCountryCityTeam.setText(
                        Strings.nullToEmpty(countryTitle)
                                + Strings.nullToEmpty(formatter)
                                + Strings.nullToEmpty(cityTitle)
                );

                // Результаты
                vResults.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) activity).getMatchCenterFragment().createResultsGamesFragment(sportId, resultTeam);
                    }
                });
                // Турнирная таблица
                vStandings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) activity).getMatchCenterFragment().createStandingsTeamFragment(sportId, resultTeam, seasons);
                    }
                });
            } else {
                tvNameTeam.setText(teamName);
            }

            // Предстоящие матчи
            boolean isAddedComingGames = comingGamesAdapter.setGameList(games);
            if (!isAddedComingGames) {
                tvComingMatches.setVisibility(View.GONE);
                rvComing.setVisibility(View.GONE);
            } else {
                tvComingMatches.setVisibility(View.VISIBLE);
                rvComing.setVisibility(View.VISIBLE);
            }

            // Squad
            boolean isAddedSquad = squadAdapter.setSquadList(resultTeam.getPersonsData());
            if (!isAddedSquad) {
                rvSquad.setVisibility(View.GONE);
            } else {
                rvSquad.setVisibility(View.VISIBLE);
            }

            // Если не добавили ничего
            if (!isAddedComingGames && !isAddedSquad) {
                disableScrollableAppBar();
                showStubNotData();
            } else {
                enableScrollableAppBar();
                hideStubNotData();
            }

        } catch (Exception e) {
            // если не смогли прогрузить данные,
            // в Crashlytics отправляем полный ответ и само исключение
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            // The whole team response is logged as JSON before the exception, so the crash report
            // carries the data that failed to bind.
            firebaseCrashlytics.log(new Gson().toJson(resultTeam));
            firebaseCrashlytics.recordException(e);
            e.printStackTrace();
            // The error state hides the partly bound content and offers a retry.
            setTypeError(2);
            selectState(getTypeError());
        }
    }
    //endregion
}

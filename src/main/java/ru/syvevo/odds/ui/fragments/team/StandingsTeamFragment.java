/*
 * Shows a team's standings for one season chosen from a bottom-sheet list. The season list taken
 * from the arguments is first filtered through SeasonFilterRequester. On success the list is
 * refilled in place and handed to a seasons adapter. That adapter's selection callback shows the
 * season logo and title and starts a standings request, whose groups go to StandingsAdapter. An
 * integer error type is stored and reapplied by selectState on every start: 0 is normal, 1 is a
 * failed request, 2 is a bad or empty answer. The state switches between the season selector and
 * an error screen with a retry button, and because the instance is retained, the inflated view and
 * request state can outlive a single view lifecycle.
 */
package ru.syvevo.odds.ui.fragments.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.groups.ResponseGroups;
import ru.syvevo.odds.models.response.bcm.groups.result.ResultGroup;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.share.data.TeamProfileCacheModel;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.standings.StandingsAdapter;
import ru.syvevo.odds.ui.adapters.teamprofile.standings.StandingsSeasonsAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.team.requesters.SeasonFilterRequester;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Командный фрагмент турнирной таблицы.
 *
 * @see OnBackPressedListener
 * @see RBFragmentStylize
 */
public class StandingsTeamFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {
    /**
     * Bundle key under which newInstance stores the TeamProfileCacheModel and onCreate reads it
     * back, so both sides must use this same key.
     */
    public static final String KEY_ARG_CREATOR = "standings_team_fragment_creator";
    private AppCompatActivity activity;
    private Context context;
    private View view;
    private Toolbar toolbar;
    private ConstraintLayout clErrorScreen, clSeasonToolbar, clNotData;
    private View progressBar;
    private AppBarLayout appBarLayout;
    private ImageView ivLogo, ivArrow;
    private TextView tvSeasonName;
    private RecyclerView rvStandings, rvSeasons;
    private BottomSheetDialog bsdSeasons;
    private StandingsAdapter standingsAdapter;
    private StandingsSeasonsAdapter seasonsAdapter;
    private SeasonFilterRequester seasonFilterRequester;
    /**
     * Latest standings request, kept so that picking another season can cancel the one still
     * running before a new one is enqueued.
     */
    private Call<ResponseGroups> standingsCall;
    /**
     * Set by onBackPressed and reset in onCreateView; onStop uses it to restore the activity's
     * home button and full-screen overlay only when the fragment is left through back.
     */
    private boolean isOnBackPressed;
    /**
     * isViewCreated is true only when onCreateView inflated a new layout; on a reused view
     * onViewCreated binds nothing but the toolbar. isBrokenBackPressed marks a back press that
     * arrived after state was saved, to be replayed in onResume.
     */
    private boolean isViewCreated, isUpdate, isBrokenBackPressed = false;
    private SwitchCompat switchType;
    private String titleToolbar;

    //argument and data
    private Integer sportId;
    private ResultTeam team;
    private List<ResultSeason> seasons;
    /**
     * typeError is 0 for normal, 1 for the no-internet text and 2 for the server-error text.
     * isSelectedSeason turns true after the first season selection and switches later loads from
     * the full-screen progress bar to the inner one.
     */
    private int typeError = 0; private boolean isSelectedSeason = false;

    /**
     * @return новый экземпряр, в соответствии с параметрами.
     */
    public static StandingsTeamFragment newInstance(Integer sportId, ResultTeam team, List<ResultSeason> seasons) {
        StandingsTeamFragment fragment = new StandingsTeamFragment();
        // All three values travel as one TeamProfileCacheModel argument, which onTeamViewModel
        // unpacks in onCreate.
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new TeamProfileCacheModel(sportId, team, seasons));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application context so that later view, dialog and Glide calls always
        // have a context.
        if (context != null) this.context = context; else this.context = ODDSApp.getAppContext();
        // activity is set only when the host is MainActivity, and every later cast to MainActivity
        // relies on this.
        if (context instanceof MainActivity) activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps team, seasons, adapters, the pending call and the inflated
        // view across activity recreation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        TeamProfileCacheModel model = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, TeamProfileCacheModel.class);
        onTeamViewModel(model);

        //data
        titleToolbar = getString(R.string.text_standings);
        isUpdate = true; 
    }

    private void onTeamViewModel(TeamProfileCacheModel model) {
        //data
        sportId = model.getSportId();
        team = model.getTeam();
        seasons = model.getSeasons();
    }

    /// Переопределяем публичные методы жизненного цикла фрагмента
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view means the fragment is coming back with its old hierarchy, so only the
        // flags change. After a configuration change onDestroyView has nulled it, so a fresh
        // layout is inflated and fully bound.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_standings, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else isViewCreated = false;
        isOnBackPressed = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((MainActivity) activity).setToolbar(toolbar);
        if (!isViewCreated) return;

        //ui
        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);

        appBarLayout = view.findViewById(R.id.appBarLayout);
        clSeasonToolbar = view.findViewById(R.id.clSeasonToolbar);
        // The header opens the season sheet; bsdSeasons is created further down in this method,
        // before any click can reach this listener.
        clSeasonToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdSeasons.show();
            }
        });
        ivLogo = view.findViewById(R.id.ivLogo);
        tvSeasonName = view.findViewById(R.id.tvSeasonName);
        ivArrow = view.findViewById(R.id.ivArrow);
        rvStandings = view.findViewById(R.id.rvStandings);
        rvStandings.setLayoutManager(new LinearLayoutManager(context));
        standingsAdapter = new StandingsAdapter(context);
        rvStandings.setAdapter(standingsAdapter);

        //bottom sheet
        bsdSeasons = new BottomSheetDialog(context);
        bsdSeasons.setContentView(R.layout.dialog_selector);
        // The seasons list gets its adapter only after filtering succeeds, in
        // createStandingsSeasonsAdapter.
        rvSeasons = bsdSeasons.findViewById(R.id.rvSelector);
        rvSeasons.setLayoutManager(new LinearLayoutManager(context));
        // Starts the load chain: filter seasons, build the seasons adapter, select the current
        // season, then request standings.
        filterIsAllCupsSeasonTask(seasons);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the stored error type, so the toolbar, status bar and error screen match the
        // last result each time the fragment starts.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a departure through back undoes the home button and hides the screen-wide progress
        // bar; other stops leave the activity as is.
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            ((MainActivity) activity).hideProgressBarScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a back press that was deferred because state had been saved, since
        // FragmentManager rejects popBackStack after onSaveInstanceState.
        if (isBrokenBackPressed) onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        // When state is already saved, the pop is skipped and remembered instead of being
        // attempted.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        } else isBrokenBackPressed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view and bottom sheet are bound to the activity, so they are rebuilt after a
        // configuration change.
        if (activity != null && activity.isChangingConfigurations()) {
            if (bsdSeasons != null) bsdSeasons.dismiss();
            view = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /// Переопределяем публичные методы взаимодействия меню с пользователем
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /// Переопределяем публичные методы интерфейса соответствующего UI
    @Override
    public void selectState(int typeError) {
        // Only 0 counts as normal; any other value opens the error screen, where only 1 and 2 set
        // a message.
        if (typeError == 0) adjustNormalState(); else adjustErrorState(typeError);
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable icon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, icon);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        clErrorScreen.setVisibility(View.GONE);
        // In normal state the season selector replaces the toolbar title.
        showSelectorSeasonToolbar();
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable icon = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, icon);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        clErrorScreen.setVisibility(View.VISIBLE);
        // The selector is hidden and the plain standings title is shown instead, so the season
        // chooser can't be opened from the error screen.
        hideSelectorSeasonToolbar();
        TextView tvCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (typeError == 1) {
            tvCes.setText(getString(R.string.text_no_internet));
        }
        if (typeError == 2) {
            tvCes.setText(getString(R.string.text_error_server));
        }
        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // The retry listener is set again on every error state; it either retries the standings
        // through the existing adapter or restarts filtering.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // если сезоны ещё не загрузились, повторяем их фильтрацию
                if (seasonsAdapter != null) seasonsAdapter.selectLastSelectedSeason();
                else filterIsAllCupsSeasonTask(seasons);
            }
        });
    }

    @Override
    public int getTypeError() {
        return typeError;
    }

    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }

    /**
     * Показывать заглушку: "Нет данных".
     */
    private void showStubNotData() {
        clNotData.setVisibility(View.VISIBLE);
    }

    /**
     * Скрыть заглушку: "Нет данных".
     */
    private void hideStubNotData() {
        clNotData.setVisibility(View.GONE);
    }

    /**
     * Заглушка: "Нет данных" отображается в данный момент времени?
     * @return true или false
     */
    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }

    /**
     * Показываем прогресс бар.
     */
    private void showProgressBarInner() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Прячем прогресс бар.
     */
    private void hideProgressBarInner() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Показываем селектор сезона в тулбаре.
     */
    private void showSelectorSeasonToolbar() {
        clSeasonToolbar.setVisibility(View.VISIBLE);
        // The title is blanked because the selector already shows the season name.
        toolbar.setTitle("");
    }

    /**
     * Определяем прогресс бар для отображения.
     *
     * @param isShow       — true или false
     * @param isPartScreen — флаг, прогресс бар на часть экрана
     */
    private void defineProgressBar(boolean isShow, boolean isPartScreen) {
        // isPartScreen picks the fragment's own progressBar view; otherwise the overlay comes from
        // MainActivity. For example, the first load passes false and uses the overlay.
        if (isPartScreen) {
            if (isShow) showProgressBarInner();
            else hideProgressBarInner();
        } else {
            if (isShow) ((MainActivity) activity).showProgressBarScreen();
            else ((MainActivity) activity).hideProgressBarScreen();
        }
    }

    /**
     * Прячем селектор сезона в тулбаре.
     */
    private void hideSelectorSeasonToolbar() {
        clSeasonToolbar.setVisibility(View.GONE);
        toolbar.setTitle(R.string.text_standings);
    }

    /**
     * Настраиваем адаптер для типов сезона в соответствии с моделью данных.
     * @param seasons сезоны
     */
    private StandingsSeasonsAdapter createStandingsSeasonsAdapter(List<ResultSeason> seasons) {
        StandingsSeasonsAdapter adapter = new StandingsSeasonsAdapter(context);
        adapter.setSeasons(seasons);
        adapter.setOnStandingsSeasonSelectedListener(new StandingsSeasonsAdapter.OnStandingsSeasonSelectedListener() {
            @Override
            public void onSelected(ResultSeason resultSeason) {
                // The season's background image is loaded through BCMUtil.correctUrl, and
                // ic_no_logo is used both while loading and on failure.
                GlideApp.with(context)
                        .asDrawable()
                        .load(BCMUtil.correctUrl(resultSeason.getImagePathBg()))
                        .error(R.drawable.ic_no_logo)
                        .placeholder(R.drawable.ic_no_logo)
                        .fitCenter()
                        .dontAnimate()
                        .into(ivLogo);
                tvSeasonName.setText(resultSeason.getTitle());
                // For example, on the first selection isSelectedSeason is false, so the
                // full-screen overlay is used. The flag then becomes true, and every later pick
                // uses the inner progress bar.
                boolean isInnerProgressBar = isSelectedSeason;
                standingsTask(resultSeason.getId(), team.getId(), isInnerProgressBar);
                // The sheet is closed after the request starts, so a selection made from the sheet
                // also dismisses it.
                bsdSeasons.cancel();
                isSelectedSeason = true;
            }
        });
        rvSeasons.setAdapter(adapter);
        return adapter;
    }

    /**
     * Отфильтровать сезоны, исключив кубки.
     */
    private void filterIsAllCupsSeasonTask(List<ResultSeason> seasons) {
        // Before any season has been selected, isSelectedSeason is false, so filtering shows the
        // full-screen overlay.
        defineProgressBar(true, isSelectedSeason);
        seasonFilterRequester = new SeasonFilterRequester();
        seasonFilterRequester.filterAllIsCupTask(sportId, seasons, new SeasonFilterRequester.CallbackResponse() {
            @Override
            public void onResponse(List<ResultSeason> seasonsFiltered, List<ResultSeason> seasonsCups) {
                // Callbacks can arrive after the fragment is detached; isAdded stops them from
                // touching views or resources.
                if (!isAdded()) return;
                // An empty or missing filtered list is treated as a server error (type 2), and the
                // chain stops before any adapter is built.
                if (seasonsFiltered == null || seasonsFiltered.isEmpty()) {
                    setTypeError(2);
                    selectState(getTypeError());
                    defineProgressBar(false, isSelectedSeason);
                    return;
                } else {
                    setTypeError(0);
                    selectState(getTypeError());
                }

                //передаем обработанные данные
                seasons.clear();
                seasons.addAll(seasonsFiltered);

                //устанавливаем адаптер для вывода турниров
                seasonsAdapter = createStandingsSeasonsAdapter(seasons);
                // This path does not hide the progress bar; that is left to the standings request
                // callbacks.
                seasonsAdapter.selectCurrentSeason();
            }
            @Override
            public void onFailure(List<Throwable> errors, boolean isCanceled) {
                // Errors are printed before the isAdded check, so they are logged even after the
                // fragment is detached.
                for (Throwable error : errors) {
                    error.printStackTrace();
                }
                if (!isAdded()) return;
                // A cancelled filter changes no state and leaves the progress bar as it is.
                if (isCanceled) return;
                setTypeError(1);
                selectState(getTypeError());
                defineProgressBar(false, isSelectedSeason);
            }
        });
    }

    /**
     * Отменяем запущенную задачу по фильтрации сезонов, исключения кубков.
     */
    private void cancelFilterIsAllCupsSeasonTask() {
        if (seasonFilterRequester != null) seasonFilterRequester.cancelTask();
    }

    /**
     * Запрашиваем турнирную таблицу.
     */
    private void standingsTask(Integer seasonId, final Integer teamSeason, final boolean isInnerProgressBar) {
        defineProgressBar(true, isInnerProgressBar);
        // The API takes a list of season ids; here it always holds exactly one.
        List<Integer> seasonsId = new ArrayList<>(1);
        seasonsId.add(seasonId);
        // Cancelling the earlier call leaves only the newest selection to update the table; the
        // cancelled call still reports through onFailure.
        if (standingsCall != null) standingsCall.cancel();
        Call<ResponseGroups> call = Global.getBCMApi().standingBySeasons(seasonsId);
        standingsCall = call;
        call.enqueue(new Callback<ResponseGroups>() {
            @Override
            public void onResponse(Call<ResponseGroups> call, Response<ResponseGroups> response) {
                if (!isAdded()) return;
                // A successful status with a null body falls into the else branch and counts as a
                // server error.
                if (response.isSuccessful() && response.body() != null) {
                    List<ResultGroup> groups = response.body().getResult();
                    setTypeError(0);
                    // The normal state is applied before binding, because bindStandingData may
                    // switch the type back to 2 if the adapter throws.
                    selectState(getTypeError());
                    bindStandingData(groups, teamSeason);
                } else {
                    System.out.println("j2m out: " + RequestManager.getResponseErrorBody(response));
                    setTypeError(2);
                    selectState(getTypeError());
                }
                // Runs after both branches, so the bar chosen when the request started is always
                // hidden on a completed response.
                defineProgressBar(false, isInnerProgressBar);
            }

            @Override
            public void onFailure(Call<ResponseGroups> call, Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                // A replaced request only releases the full-screen bar; the newer one owns the
                // inner bar.
                if (call.isCanceled()) {
                    // For example, the first request uses the overlay and the user picks another
                    // season before it returns. The first call is cancelled, so it hides the
                    // overlay here, while the inner bar stays owned by the newer request.
                    if (!isInnerProgressBar) defineProgressBar(false, false);
                    return;
                }
                setTypeError(1);
                selectState(getTypeError());
                defineProgressBar(false, isInnerProgressBar);
            }
        });
    }

    /**
     * Устанавливаем подготовленные данные в адаптер.
     * @param data данные
     */
    private void bindStandingData(List<ResultGroup> data, Integer teamSeason) {
        try {
            // teamSeason carries team.getId() from the selection callback. setStandings reports
            // whether anything was set; false brings up the no-data stub instead of an error.
            boolean isAdapterDataSet = standingsAdapter.setStandings(sportId, data, teamSeason, null);
            if (isAdapterDataSet) hideStubNotData();
            else showStubNotData();
        } catch (Exception e) {
            e.printStackTrace();
            setTypeError(2);
            selectState(getTypeError());
        }
    }
}

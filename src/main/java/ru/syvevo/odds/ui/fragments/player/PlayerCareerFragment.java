/*
 * Shows one player's career. It loads a single person profile by id from the remote API, then
 * fills a header (photo, name, country flag, role, birth date) and a list of teams. A numeric
 * error type switches the screen between its normal and error layouts: 0 means no error, 1 means a
 * network failure and 2 means a server or binding error. The retained fragment keeps its inflated
 * view, so widgets are wired and data is loaded only when a fresh view is inflated. Each request
 * shows either a full-screen overlay or the swipe spinner, and its callback hides that same
 * indicator. Favorites are toggled through PersonIdDAO, followed by a sticky event.
 */
package ru.syvevo.odds.ui.fragments.player;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.persons.list.ResponsePerson;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.share.data.PlayerValuesCacheModel;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesPlayersEvent;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.playerprofile.PlayerCareerAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

public class PlayerCareerFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Color resources used to tint the favorites menu icon, chosen by whether personId is stored
     * in PersonIdDAO.
     */
    private static final int COLOR_IN_FAVORITE = R.color.colorRBYellow5;
    private static final int COLOR_NOT_FAVORITE = R.color.colorRBGray2;

    /**
     * Request modes for playerProfileTask: 0 uses MainActivity's progress overlay and 1 uses the
     * swipe-refresh spinner. The callbacks use the same value to decide which indicator to hide.
     */
    private static final int PROGRESSBAR_MODE = 0;
    private static final int REFRESH_MODE = 1;

    /**
     * Argument key under which newInstance stores a PlayerValuesCacheModel; onCreate reads it back
     * with the same key.
     */
    public static final String KEY_ARG_CREATOR = "player_career_fragment_creator";

    private Context context;
    private AppCompatActivity activity;

    /**
     * Cached root view, reused by onCreateView. onDestroyView clears it only while the activity is
     * changing configurations, so a return from the back stack keeps the bound widgets and data.
     */
    private View view;
    /**
     * Set when onBackPressed arrives after the state was saved; onResume then repeats the back
     * action.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * True only when onCreateView inflated a new view; onViewCreated uses it to choose between
     * full setup and a toolbar re-registration.
     */
    private boolean isViewCreated;
    private boolean isUpdate;
    /**
     * Cleared on every onCreateView; onStop hides the progress overlay only when this was set by a
     * back press.
     */
    private boolean isOnBackPressed;

    private SwipeRefreshLayout swipeRefreshLayout;

    private String titleToolbar;
    private MenuItem miFavorites;

    private View vPlayer;
    private Toolbar toolbar;
    private ConstraintLayout clHeader;
    private AppBarLayout appBarLayout;
    private ImageView ivLogo;
    private TextView tvName;
    private ImageView ivCountry;
    private TextView tvPosition;
    private TextView tvBirthDate;
    private RecyclerView rvTeams;
    private ConstraintLayout clNotData;
    private ConstraintLayout clContent;
    private ConstraintLayout clErrorScreen;

    /**
     * 0 = normal, 1 = request failure (onFailure), 2 = unsuccessful response, null body or an
     * exception while binding. Read by the app bar listener, onStart and colorizeToolbar.
     */
    private int typeError;

    /**
     * Taken from the arguments in onCreate and used for the request, the favorites toggle and
     * opening the full profile.
     */
    private Integer personId;
    private String personFullName;

    private PlayerCareerAdapter playerCareerAdapter;

    /**
     * Packs the id and name into the arguments under KEY_ARG_CREATOR; onCreate reads them back
     * from there.
     */
    public static PlayerCareerFragment newInstance(Integer personId, String personFullName) {
        PlayerCareerFragment fragment = new PlayerCareerFragment();
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new PlayerValuesCacheModel(personId, personFullName));
        return fragment;
    }

    public PlayerCareerFragment() {
        typeError = 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Falls back to the application context if no context is passed.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        // activity is assigned only when the host is a MainActivity; every later cast of activity
        // to MainActivity relies on this.
        if (context instanceof MainActivity) activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance and its fields outlive a configuration change. Because onDestroyView drops
        // the view in that case, the layout is re-inflated while personId and typeError are kept.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        PlayerValuesCacheModel data = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, PlayerValuesCacheModel.class);
        onPlayerValuesModel(data);

        // Empty until adjustNormalState or adjustErrorState sets the real title.
        titleToolbar = "";
        isUpdate = true;
    }

    private void onPlayerValuesModel(PlayerValuesCacheModel data) {
        personId = data.getPersonId();
        personFullName = data.getPersonName();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is returned as is, and isViewCreated = false then tells onViewCreated to
        // skip the setup.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_player_career, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }

        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets are already bound and data already loaded, so only the toolbar is registered
        // with MainActivity again and no request is made.
        if (!isViewCreated) {
            ((MainActivity) activity).setToolbar(toolbar);
            return;
        }

        ((MainActivity) activity).showProgressBarScreen();
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The spinner appears just below the action bar and travels 24 dp further. For example, a
        // top of 168 px and 72 px for 24 dp give an end offset of 240 px.
        int top = RBUtil.getActionBarSize(context);
        int bottom = top + (int) RBUtil.dpToPx(context, 24);
        swipeRefreshLayout.setProgressViewOffset(true, top, bottom);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                playerProfileTask(personId, REFRESH_MODE);
            }
        });

        appBarLayout = view.findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only while the app bar is fully expanded (offset 0) and no
                // error is shown. In the error state, the update button is the only way to retry.
                if (verticalOffset == 0 && getTypeError() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);
        ((MainActivity) activity).setToolbar(toolbar);


        clHeader = view.findViewById(R.id.clHeader);
        ivLogo = view.findViewById(R.id.ivLogo);
        tvName = view.findViewById(R.id.tvName);
        ivCountry = view.findViewById(R.id.ivCountry);
        tvPosition = view.findViewById(R.id.tvPosition);
        tvBirthDate = view.findViewById(R.id.tvBirthDate);

        vPlayer = view.findViewById(R.id.vPlayer);

        rvTeams = view.findViewById(R.id.rvTeams);
        rvTeams.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter is attached before the first request, so bindPlayerProfileData can hand it
        // the teams.
        playerCareerAdapter = new PlayerCareerAdapter(context);
        rvTeams.setAdapter(playerCareerAdapter);

        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        // First load, started only for a freshly inflated view.
        playerProfileTask(personId, PROGRESSBAR_MODE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the retained error type each time the fragment starts, restoring either the
        // normal or the error layout. For a new view this runs before the request returns, with
        // typeError still 0.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        // After a back press the overlay is hidden here, since the pending callback skips its
        // views once detached. A hidden fragment also drops the refresh spinner.
        if (isOnBackPressed) ((MainActivity) activity).hideProgressBarScreen();
        if (!isVisible()) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a back press that had to wait because the state was already saved.
        if (isBrokenBackPressed) onBackPressed();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        // FragmentManager refuses a back-stack pop after the state is saved, so in that case the
        // pop is deferred to onResume.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        } else { // состояние уже сохранено — возврат повторяется в onResume
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view inflated for the old activity is not carried into the recreated one.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.player_career_menu, menu);
        // Tints the toolbar for the current error type as soon as the menu exists.
        colorizeToolbar();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The favorites icon is re-tinted each time the menu is prepared, reflecting the stored
        // DAO state at that moment.
        miFavorites = menu.findItem(R.id.action_favorites);
        boolean isInFavorite = PersonIdDAO.isContainsPersonId(personId);
        int colorInFavoriteTeam = isInFavorite ? COLOR_IN_FAVORITE : COLOR_NOT_FAVORITE;
        RBUtil.getColorizeForDrawable(context, miFavorites.getIcon(), colorInFavoriteTeam);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_share) {
        }

        if (id == R.id.action_favorites) {
            int colorInFavorite;
            // Toggle: an absent id is added and tinted with COLOR_IN_FAVORITE, and a present id is
            // removed and tinted with COLOR_NOT_FAVORITE.
            if (!PersonIdDAO.isContainsPersonId(personId)) {
                PersonIdDAO.putPersonId(personId);
                colorInFavorite = COLOR_IN_FAVORITE;
            } else {
                PersonIdDAO.removePersonId(personId);
                colorInFavorite = COLOR_NOT_FAVORITE;
            }
            RBUtil.getColorizeForDrawable(context, item.getIcon(), colorInFavorite);
            // Posted as sticky, so subscribers that register later still receive the latest
            // change.
            ODDSApp.getEventBus().postSticky(new ChangeFavoritesPlayersEvent());
        }
        return super.onOptionsItemSelected(item);
    }
    //===========================================================
    @Override
    public void selectState(int typeError) {
        // Any non-zero type leads to the error layout; only 1 and 2 get their own message.
        if (typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    @Override
    public void adjustNormalState() {
        (((MainActivity)activity)).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        (((MainActivity)activity)).setDrawerLock(true);

        toolbar.setTitle(getString(R.string.text_whole_career));
        Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        (((MainActivity)activity)).setDisplayShowHome(true, drawable);

        colorizeNoneErrorToolbar();
        setStateNoneErrorToolbar();
        // Enabled unconditionally here; the app bar offset listener may disable it again on its
        // next offset change.
        swipeRefreshLayout.setEnabled(true);
        clErrorScreen.setVisibility(View.GONE);
    }

    @Override
    public void adjustErrorState(int typeError) {
        (((MainActivity)activity)).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        (((MainActivity)activity)).setDrawerLock(true);

        toolbar.setTitle(getString(R.string.text_whole_career));
        Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        (((MainActivity)activity)).setDisplayShowHome(true, drawable);

        colorizeErrorToolbar();
        setStateErrorToolbar();
        swipeRefreshLayout.setEnabled(false);
        clErrorScreen.setVisibility(View.VISIBLE);
        // The text is set only for types 1 and 2; other values keep whatever the layout already
        // shows.
        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (typeError == 1) tvTextErrorCes.setText(getString(R.string.text_no_internet));
        if (typeError == 2) tvTextErrorCes.setText(getString(R.string.text_error_server));
        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // The click listener is replaced each time the error state is applied. A retry uses the
        // full-screen overlay, not the spinner.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerProfileTask(personId, PROGRESSBAR_MODE);
            }
        });
    }
    //===========================================================
    private void colorizeNoneErrorToolbar() {
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);
    }

    private void colorizeErrorToolbar() {
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
        RBUtil.getColorizeForDrawable(context, toolbar.getNavigationIcon(), R.color.colorRBBlack);
    }

    /**
     * Chooses the toolbar colors from the stored typeError, not from a parameter.
     */
    private void colorizeToolbar() {
        if (typeError == 0) {
            colorizeNoneErrorToolbar();
        } else {
            colorizeErrorToolbar();
        }
    }

    private void setStateNoneErrorToolbar() {
        // Both toolbar states use a 4 dp elevation; they differ only in whether the header block
        // is shown.
        appBarLayout.setElevation(RBUtil.dpToPx(context, 4));
        clHeader.setVisibility(View.VISIBLE);
    }

    private void setStateErrorToolbar() {
        appBarLayout.setElevation(RBUtil.dpToPx(context, 4));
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
    //===========================================================
    private void playerProfileTask(Integer personId, int mode) {
        // Shows the indicator that matches the mode; the callbacks hide the same one.
        if (mode == PROGRESSBAR_MODE){
            ((MainActivity) activity).showProgressBarScreen();
        } else if (mode == REFRESH_MODE) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // The API takes a list of ids, so a one-element list is built for this person.
        List<Integer> personIds = new ArrayList<>(0);
        personIds.add(personId);

        Call<ResponsePerson> respSportsCall = Global.getBCMApi().playerProfile(personIds);
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread.
        respSportsCall.enqueue(new Callback<ResponsePerson>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePerson> call, @NonNull Response<ResponsePerson> response) {
                // View and resource access needs an attached fragment, so a late response is only
                // used to clear the overlay it raised.
                if (isAdded()) {
                    List<ResultPerson> list;
                    // Success needs a 2xx status and a non-null body. An empty result list still
                    // counts as success, and binding then falls back to the name from the
                    // arguments.
                    if( response.isSuccessful() && response.body() != null ) {
                        list = response.body().getResult();
                        // The normal state is applied before binding, so an exception in
                        // bindPlayerProfileData can still switch to type 2.
                        setTypeError(0);
                        selectState(getTypeError());
                        bindPlayerProfileData(list);
                    } else { // ошибка сервера или пустой ответ
                        setTypeError(2);
                        selectState(getTypeError());
                    }
                    if (mode == PROGRESSBAR_MODE){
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
            public void onFailure(@NonNull Call<ResponsePerson> call, @NonNull Throwable throwable) {
                System.out.println("throwable = " +throwable);
                if (isAdded()) {
                    // Every Retrofit failure, whatever its cause, is shown as type 1.
                    setTypeError(1); // нет интернета
                    selectState(getTypeError());
                    if (mode == PROGRESSBAR_MODE){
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

    private void cancelPlayerProfileTask() {

    }

    /**
     * Only the first person in the list is shown. A null or empty list leaves just the fallback
     * name and hides the team list.
     */
    private void bindPlayerProfileData(List<ResultPerson> list) {
        try {
            ResultPerson resultPerson = null;
            if (list != null && !list.isEmpty()) {
                resultPerson = list.get(0);
            }
            if (resultPerson != null) {
                // The photo is circle-cropped, with ic_user as both placeholder and error image.
                GlideApp.with(context).asDrawable()
                        .load(BCMUtil.correctUrl(resultPerson.getImagePathBg()))
                        .error(R.drawable.ic_user)
                        .placeholder(R.drawable.ic_user)
                        .circleCrop()
                        .dontAnimate()
                        .into(ivLogo);
                tvName.setText(resultPerson.getFullName());

                // Country data is optional; without it a null path goes to correctUrl and the
                // ivCountry request falls back to ic_no_logo.
                String imagePathBg = null;
                if (resultPerson.getCountryData() != null) {
                    imagePathBg = resultPerson.getCountryData().getImagePathBg();
                }
                GlideApp.with(context).asDrawable()
                        .load(BCMUtil.correctUrl(imagePathBg))
                        .error(R.drawable.ic_no_logo)
                        .placeholder(R.drawable.ic_no_logo)
                        .fitCenter()
                        .dontAnimate()
                        .into(ivCountry);
                String rolesTitle = resultPerson.getRolesTitle();
                tvPosition.setText(rolesTitle);

                // The birth date is read with the first pattern in UTC and written with the second
                // pattern in the device time zone.
                tvBirthDate.setText(RBUtil.getFormattedDateBCM(context, resultPerson.getBirthDate(), true,
                        "yyyy-MM-dd HH:mm:ss.SSSSSS", "dd.MM.yyyy",
                        TimeZone.getTimeZone("UTC"), TimeZone.getDefault()));
            } else {
                // Without a returned person, the name passed in at creation is shown instead.
                tvName.setText(personFullName);
            }
            // Tapping the header asks MainActivity's match center fragment to open the full player
            // profile. This casts context, so it also relies on a MainActivity host.
            vPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (((MainActivity) context)).getMatchCenterFragment().createPlayerProfileFragment(personId, personFullName);
                }
            });

            // The team list is hidden when there is no person or when setPlayedTeams returns
            // false.
            boolean isNoData = true;
            if (resultPerson != null) {
                isNoData = !playerCareerAdapter.setPlayedTeams(resultPerson.getTeamsData());
            }
            if (isNoData) {
                rvTeams.setVisibility(View.GONE);
            } else {
                rvTeams.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The raw list is serialized to JSON for the Crashlytics log before the exception is
            // recorded, so the report carries the data that failed to bind.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(new Gson().toJson(list));
            crashlytics.recordException(e);

            // Any binding exception replaces the normal state set by the caller with the
            // server-error layout.
            setTypeError(2);
            selectState(getTypeError());
        }
    }
}

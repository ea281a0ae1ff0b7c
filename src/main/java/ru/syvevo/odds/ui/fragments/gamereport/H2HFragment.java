/*
 * Shows the head-to-head meeting history of a game's two teams in a list. newInstance stores the
 * game as a GameCacheModel argument and onCreate restores it. onViewCreated binds the views and
 * starts the BCM gameH2H request, whose asynchronous reply either fills an H2HAdapter or records
 * an error code. typeError is shared between the network callbacks and the RBFragmentStylize
 * methods, which restyle the MainActivity toolbar and show or hide an error screen whose retry
 * button repeats the request. The fragment is retained and keeps its inflated view, so a return
 * from the back stack reuses the view without a new request.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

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

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.meetings.ResponseMeetings;
import ru.syvevo.odds.models.response.bcm.games.meetings.result.ResultMeetings;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.share.data.GameCacheModel;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.h2h.H2HAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class H2HFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {
    /**
     * Argument key under which newInstance stores the GameCacheModel and from which onCreate reads
     * it back.
     */
    public static final String KEY_ARG_CREATOR = "h2h_fragment_creator";

    private Context context;
    private AppCompatActivity activity;
    private View view;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private String titleToolbar;
    private RecyclerView rvH2H;
    private View progressBar;

    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;
    /**
     * 0 selects the normal state, 1 a failed request (shown as no internet), and 2 an unsuccessful
     * reply or a binding error (shown as a server error); onStart reapplies it.
     */
    private int typeError = 0;
    /**
     * Set when onBackPressed arrives after the state was saved, so that onResume repeats the pop.
     */
    private boolean isBrokenBackPressed = false;

    private boolean isUpdate;
    /**
     * True only on the onCreateView pass that inflated a new view; onViewCreated reads it to skip
     * rebinding and refetching a reused view.
     */
    private boolean isViewCreated;
    /**
     * Marks that the user is leaving, so onStop resets the home button and hides the progress bar.
     */
    private boolean isOnBackPressed;
    private ResultGame game;


    public H2HFragment() {
        // Required empty public constructor
    }

    public static H2HFragment newInstance(ResultGame game) {
        H2HFragment fragment = new H2HFragment();
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new GameCacheModel(game));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application context when none is given. activity stays null unless the
        // host is MainActivity, and every MainActivity cast below depends on that host.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        if (context instanceof MainActivity) {
            this.activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as game and typeError across configuration
        // changes.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
        // Requires creation through newInstance, because onGameModel dereferences the restored
        // model.
        GameCacheModel gameCacheModel = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GameCacheModel.class);
        onGameModel(gameCacheModel);
        titleToolbar = getString(R.string.text_team_meeting_history);
        isUpdate = true;
    }


    private void onGameModel(GameCacheModel cacheModel) {
        game = cacheModel.getGame();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so coming back from the back stack reuses it with
        // its list already filled; only a fresh inflate sets isViewCreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_h2h, container, false);
            isViewCreated = true;
            isUpdate = true;
        } else {
            isViewCreated = false;
        }
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view already has its widgets bound and its data shown, so nothing is looked up
        // or fetched again.
        if (!isViewCreated) return;

        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);

        rvH2H = view.findViewById(R.id.rvH2H);
        rvH2H.setLayoutManager(new LinearLayoutManager(context));

        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);

        gameH2HTask(game);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restyles the MainActivity toolbar, status bar and drawer on every start from the current
        // typeError, which is 0 on first start and gives the normal state.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            hideProgressBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //повторяем возврат, если он был отложен из-за сохранённого состояния
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        // Popping the back stack after onSaveInstanceState throws IllegalStateException, so in
        // that case the pop is deferred to onResume through isBrokenBackPressed.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            getFragmentManager().popBackStack();
        } else {
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is dropped only on a configuration change, so the next onCreateView inflates
        // for the new configuration; on other destroys it is kept for reuse.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void selectState(int typeError) {
        // Any nonzero code selects the error state; adjustErrorState sets a message only for codes
        // 1 and 2.
        if (typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable resImage = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, resImage);

        // Hides an error screen left from an earlier failure, such as after a successful retry.
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable resImage = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, resImage);

        // The error screen's text and retry listener are set again on every call.
        clErrorScreen.setVisibility(View.VISIBLE);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (typeError == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }
        if (typeError == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }
        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry reuses the stored game; gameH2HTask shows the progress bar, and its reply again
        // chooses between the normal and error states.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gameH2HTask(game);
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

    private void showStubNotData() {
        clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }

    //Методы сетевых запросов


    /**
     * Задача получения истории встреч команд игры
     *
     * @param game - игра, для команд которой запрашивается история встреч
     */
    private void gameH2HTask(ResultGame game) {
        // The progress bar stays visible until a callback runs while the fragment is still added.
        showProgressBar();

        Integer homeTeamId = null;
        Integer awayTeamId = null;
        // A null game sends null team ids; otherwise both team seasons must be non-null.
        if (game != null) {
            homeTeamId = game.getTeamSeasonHome().getTeamId();
            awayTeamId = game.getTeamSeasonAway().getTeamId();
        }

        Call<ResponseMeetings> call = Global.getBCMApi().gameH2H(homeTeamId, awayTeamId);
        // Retrofit delivers enqueue callbacks on Android's main thread, so views are touched
        // directly; isAdded guards against a fragment that was detached in the meantime.
        call.enqueue(new Callback<ResponseMeetings>() {
            @Override
            public void onResponse(@NonNull Call<ResponseMeetings> call, @NonNull Response<ResponseMeetings> response) {
                if (H2HFragment.this.isAdded()) {
                    // A 2xx reply with a body clears the error and binds the meetings; any other
                    // reply is logged and shown as a server error.
                    if (response.isSuccessful() && response.body() != null) {
                        ResultMeetings resultMeetings = response.body().getResult();
                        // The error state is cleared before binding, so a binding failure can
                        // still switch to code 2 afterwards.
                        setTypeError(0);
                        selectState(getTypeError());
                        bindGameMeeting(game, resultMeetings);
                    } else {
                        System.out.println("j2m out: " + RequestManager.getResponseErrorBody(response));
                        setTypeError(2);
                        selectState(getTypeError());
                    }
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseMeetings> call, @NonNull Throwable t) {
                // Transport failures, including a cancelled call, map to code 1.
                t.printStackTrace();
                if (H2HFragment.this.isAdded()) {
                    setTypeError(1);
                    selectState(getTypeError());
                    hideProgressBar();
                }
            }
        });

    }

    /**
     * Выводит историю встреч в списке
     *
     * @param game        - игра, для которой брались данные
     * @param resultGames - история встреч команд
     */
    private void bindGameMeeting(ResultGame game, ResultMeetings resultGames) {
        // A new adapter is set on every successful reply; when setMeetings returns false the
        // no-data stub is shown instead of hidden.
        try {
            H2HAdapter h2HAdapter = new H2HAdapter(context);
            rvH2H.setAdapter(h2HAdapter);
            if (h2HAdapter.setMeetings(game, resultGames)) {
                hideStubNotData();
            } else {
                showStubNotData();
            }

        } catch (Exception e) {
            // Any exception while building the list is reported to Crashlytics and shown as a
            // server error instead of crashing the screen.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            setTypeError(2);
            selectState(getTypeError());
        }
    }
}

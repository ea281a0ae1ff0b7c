/*
 * Shows the text commentary screen for one game: home and away team names and cities, the score
 * with an optional halftime line, and a list of commentary entries held by an adapter. The game
 * comes in as a fragment argument wrapped in a cache model. It is bound once, when a fresh view is
 * inflated, and is then refreshed by sticky timer events from the app event bus, but only after
 * that first binding has turned updates on. An error-type field chooses between the normal and
 * error layouts, and that choice is applied in every onStart. A back press that arrives after
 * state is saved is deferred and replayed in onResume.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Strings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.share.data.GameCacheModel;
import ru.syvevo.odds.share.eventbus.GameEventTimer;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.translation.TextTranslationAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

/**
 * Implements the back-press contract and the normal/error styling contract; every styling call
 * casts the host to MainActivity.
 */
public class TextTranslationFragment extends Fragment
        implements OnBackPressedListener, RBFragmentStylize {

    //region ...Constant...
    public static final String KEY_ARG_CREATOR = "text_translation_fragment_creator";
    //endregion

    //region ...Variables...
    private Context context;
    /**
     * Assigned only when the attached context is a MainActivity, otherwise it stays null, yet the
     * progress, toolbar and styling calls all cast and use it.
     */
    private AppCompatActivity activity;
    /**
     * Cached inflated root, returned again by onCreateView; it is cleared only on a configuration
     * change or by the retry button.
     */
    private View view;
    /**
     * True only on the pass that inflated a fresh view; onViewCreated uses it to skip rebinding a
     * reused view.
     */
    private boolean isViewCreated;
    private boolean isUpdate;
    /**
     * Set by onBackPressed and reset on every onCreateView; onStop uses it to restore the
     * activity's home button and hide its progress bar only when leaving via back.
     */
    private boolean isOnBackPressed;
    /**
     * Marks a back press that came after state was saved and could not pop yet; onResume replays
     * it.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * 0 is the normal state, 1 means no internet and 2 means server error, as selectState and
     * adjustErrorState read it.
     */
    private int typeError = 0;

    /**
     * Keeps timer events from touching views or the adapter until bindGameReportData has run.
     */
    private boolean isUpdateGameReportData = false;

    private String titleToolbar;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;

    private TextView tvNameTeam1, tvCityTeam1;
    private TextView tvNameTeam2, tvCityTeam2;
    private TextView tvScore, tvScoreHalftime;
    private LinearLayout llNameTeam1, llNameTeam2;
    private RecyclerView rvTextTranslation;

    private TextTranslationAdapter textTranslationAdapter;

    private LinearLayoutManager llm;
    //endregion

    //region ...override methods Fragment...
    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application context so that later adapter and resource calls still get
        // a context.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        if (context instanceof MainActivity) activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before the views exist means the sticky timer event delivered on
        // registration is ignored, because update handling is still off.
        ODDSApp.getEventBus().register(this);
        super.onCreate(savedInstanceState);
        // A retained instance keeps the fields, including the cached view and game, across
        // configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // onGameModel calls getGame on the result without a null check, so the argument set by
        // newInstance must be present.
        GameCacheModel gameCacheModel = ArgsUtil
                .getArgument(this, KEY_ARG_CREATOR, GameCacheModel.class);
        onGameModel(gameCacheModel);

        titleToolbar = getString(R.string.text_text_translation);

        this.isUpdate = true;
    }

    private ResultGame game;

    private void onGameModel(GameCacheModel gameCacheModel) {
        game = gameCacheModel.getGame();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGameReportEventTimer(GameEventTimer gameEventTimer) {
        Log.i("j2m out", "onGameReportEventTimer TextTranslationFragment");
        if (isUpdateGameReportData) {
            updateGameReportData(gameEventTimer);
        }
    }

    private void enableUpdateGameReportData() {
        isUpdateGameReportData = true;
    }

    private void disableUpdateGameReportData() {
        isUpdateGameReportData = false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // Inflates only when no view is cached, so a reused view keeps its bound state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_text_translation, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }

        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A reused view is already bound, so the lookups and bindings below run once per inflated
        // view.
        if (!isViewCreated) return;

        ((MainActivity) activity).showProgressBarScreen();

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);

        tvNameTeam1 = (TextView) view.findViewById(R.id.tvNameTeam1);
        llNameTeam1 = (LinearLayout) view.findViewById(R.id.llNameTeam1);
        tvCityTeam1 = (TextView) view.findViewById(R.id.tvCityTeam1);

        llNameTeam2 = (LinearLayout) view.findViewById(R.id.llNameTeam2);
        tvNameTeam2 = (TextView) view.findViewById(R.id.tvNameTeam2);
        tvCityTeam2 = (TextView) view.findViewById(R.id.tvCityTeam2);

        tvScore = (TextView) view.findViewById(R.id.tvScore);
        tvScoreHalftime = (TextView) view.findViewById(R.id.tvScoreHalftime);

        rvTextTranslation = (RecyclerView) view.findViewById(R.id.rvTextTranslation);
        llm = new LinearLayoutManager(context);
        rvTextTranslation.setLayoutManager(llm);

        textTranslationAdapter = new TextTranslationAdapter(context);
        rvTextTranslation.setAdapter(textTranslationAdapter);

        clNotData = (ConstraintLayout) view.findViewById(R.id.clNotData);
        clErrorScreen = (ConstraintLayout) view.findViewById(R.id.clErrorScreen);

        // Binding runs before updates are enabled, so the adapter has its game before any
        // updateGame call reaches it.
        bindGameReportData(game);

        enableUpdateGameReportData();

        ((MainActivity) activity).hideProgressBarScreen();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop unregisters, so this re-registers on every later start, and that redelivers the
        // sticky timer event, which is now handled.
        if (!ODDSApp.getEventBus().isRegistered(this)) ODDSApp.getEventBus().register(this);

        // Needs the views that onViewCreated looks up, such as clErrorScreen and toolbar.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        ODDSApp.getEventBus().unregister(this);
        super.onStop();

        // Only a back-driven exit restores the activity's home button and hides its progress bar.
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            ((MainActivity) activity).hideProgressBarScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Completes a back press that was deferred because state was already saved.
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        isOnBackPressed = true;

        // Popping the back stack after state is saved would raise an IllegalStateException, so the
        // request is recorded and retried in onResume.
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
        // The view is dropped only when the activity is recreated for a configuration change, so
        // the next onCreateView inflates against the new activity; otherwise it is reused.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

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
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region ...override methods RBFragmentStylize...
    @Override
    public void selectState(int typeError) {
        // 0 is the normal state, any other value is an error type
        if (typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6
        );

        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);

        // The close icon, tinted black, replaces the home-as-up indicator while this screen is
        // shown.
        Drawable drawableClose = RBUtil
                .getColorizeForDrawable(context, R.drawable.ic_close_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, drawableClose);

        // The no-data stub is left alone here; only the error overlay is hidden.
        if (clErrorScreen.getVisibility() != View.GONE) clErrorScreen.setVisibility(View.GONE);

        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6
        );

        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);

        Drawable drawableClose = RBUtil
                .getColorizeForDrawable(context, R.drawable.ic_close_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, drawableClose);

        // The error overlay covers the content while the toolbar stays styled like the normal
        // state.
        clErrorScreen.setVisibility(View.VISIBLE);

        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        TextView tvTextErrorCes = (TextView) clErrorScreen.findViewById(R.id.tvTextErrorCes);

        // 1 - no internet connection, 2 - server error
        if (typeError == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }
        if (typeError == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = (Button) clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry asks the activity to reload the current fragment, drops the cached view so the
        // next onCreateView inflates and rebinds, and resets the error type to normal.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).updateCurrentFragment();
                isUpdate = true;
                TextTranslationFragment.this.view = null;
                setTypeError(0);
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
        // The visibility checks avoid redundant setVisibility calls when the stub is already in
        // the wanted state.
        if (!isShowStubNotData()) clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        if (isShowStubNotData()) clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }

    private void updateGameReportData(GameEventTimer gameEventTimer) {
        // A failed timer event leaves the previous game and views unchanged.
        if (gameEventTimer.getSuccessful()) {
            game = gameEventTimer.getGame();

            updateScore(game);
            textTranslationAdapter.updateGame(game);
        }
    }

    private void bindGameReportData(ResultGame game) {
        // Any exception while binding, such as a missing team season, switches the screen to the
        // server-error state with type 2.
        try {
            RGTeamSeason teamSeasonHome = game.getTeamSeasonHome();
            RGTeamSeason teamSeasonAway = game.getTeamSeasonAway();

            tvNameTeam1.setText(teamSeasonHome.getTitle());
            tvCityTeam1.setText(teamSeasonHome.getCityTitle());

            tvNameTeam2.setText(teamSeasonAway.getTitle());
            tvCityTeam2.setText(teamSeasonAway.getCityTitle());

            updateScore(game);

            // setGame's result decides between showing the list and showing the no-data stub.
            if (textTranslationAdapter.setGame(game)) {
                hideStubNotData();
            } else {
                showStubNotData();
            }
        } catch (Exception e) {
            e.printStackTrace();

            setTypeError(2);
            selectState(getTypeError());
        }
    }

    private void updateScore(ResultGame game) {
        // The first score string replaces the text, and the second, when non-empty, is appended on
        // a new line in regular text at size 15.
        String score = DataUtil.getGameScorePrint(context, game, "-", true, false, null);
        this.tvScore.setText(score);

        String scoreAll = DataUtil.getGameScorePrint(context, game, "-", false, true, null);

        if (!Strings.isNullOrEmpty(scoreAll)) {
            SpannableString scoreAllPrintSpanned = RBUtil
                    .getSpannableTextRegular("\n".concat(scoreAll), 0, R.color.colorRBBlack, 15);
            this.tvScore.append(scoreAllPrintSpanned);
        }

        // A halftime line is built only for ended games, from each side's period value 1.
        if (game.getStatusInner().isEnded()) {
            Object scoreHalftimeHome = game.getScoreFullHome().getPeriodTypeValueRegular(1);
            Object scoreHalftimeAway = game.getScoreFullAway().getPeriodTypeValueRegular(1);

            // A null side becomes empty, so home 12 and away null gives "12-", while both null
            // gives just "-".
            String scoreHalftime = (scoreHalftimeHome == null ? "" : scoreHalftimeHome)
                    + "-"
                    + (scoreHalftimeAway == null ? "" : scoreHalftimeAway);

            // When both sides are null the text and visibility of the halftime view are left as
            // they were.
            if (!scoreHalftime.equals("-")) {
                this.tvScoreHalftime.setText(getString(R.string.text_first_time).concat(scoreHalftime));
                this.tvScoreHalftime.setVisibility(View.VISIBLE);
            }
        } else {
            // Games not yet ended always hide the halftime line.
            this.tvScoreHalftime.setVisibility(View.GONE);
        }
    }
    //endregion

    //region ...Creation Fragment...
    public static TextTranslationFragment newInstance(ResultGame game) {
        TextTranslationFragment rv = new TextTranslationFragment();

        // The game is wrapped in a GameCacheModel argument, which onCreate reads back under the
        // same key.
        ArgsUtil.createArgument(rv, KEY_ARG_CREATOR, new GameCacheModel(game));

        return rv;
    }
    //endregion
}

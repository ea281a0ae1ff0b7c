/*
 * Shows the tips for one game in a list, loaded once through a Retrofit call when the view is
 * first built. newInstance stores the game id in the arguments, onCreate reads it back, and the
 * instance is retained across configuration changes. The inflated view is cached in a field, so a
 * screen returning from the back stack reuses it without rebinding views or reloading. Each
 * request outcome sets an error type (0 normal, 1 no connection, 2 server error), and selectState
 * turns that type into the toolbar, status bar and error screen look; onStart reapplies it every
 * time the screen becomes visible. Back presses pop the fragment manager that holds this screen,
 * or are deferred to onResume when state is already saved.
 */
package ru.syvevo.odds.ui.fragments;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.TipsManager;
import ru.syvevo.odds.share.data.GameIdCacheModel;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.TipsAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class TipsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    private Context context;
    private AppCompatActivity activity;

    /**
     * Set when a back press arrived after state was saved; onResume replays the press once it is
     * allowed.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * Set by onBackPressed and reset in onCreateView, so onStop only clears the activity's home
     * button and the progress bar when the screen is leaving through back.
     */
    private boolean isOnBackPressed;

    private View view;
    /**
     * True only when onCreateView inflated a new view; onViewCreated skips setup and the request
     * for a cached view.
     */
    private boolean isViewCreated;
    private boolean isUpdate;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    public static final String KEY_ARG_CREATOR = "tips_fragment_creator";
    private Integer gameId;

    private String titleToolbar;
    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;
    private View progressBar;
    private RecyclerView rvTips;
    private TipsAdapter tipsAdapter;

    // 0 - normal state, 1 - no internet, 2 - server error
    private int typeError = 0;

    public TipsFragment() {
        // Required empty public constructor
    }

    public static TipsFragment newInstance(Integer gameId) {
        TipsFragment fragment = new TipsFragment();
        // The game id is wrapped in a GameIdCacheModel and stored in the arguments under
        // KEY_ARG_CREATOR, so it survives recreation.
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new GameIdCacheModel(gameId));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) this.context = context;
        else this.context = ODDSApp.getAppContext();

        if (context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the error type, across configuration
        // changes; the cached view itself is dropped in onDetach.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        GameIdCacheModel gameIdCacheModel = (GameIdCacheModel)
                ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GameIdCacheModel.class);
        // Reads the model back from the arguments; a fragment created without newInstance has no
        // model here.
        onGameIdModel(gameIdCacheModel);

        titleToolbar = getString(R.string.text_tips1);
        isUpdate = true;
    }

    private void onGameIdModel(GameIdCacheModel gameIdCacheModel) {
        gameId = gameIdCacheModel.getGameId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First inflation builds the view and marks it new; later calls, such as returning from
        // the back stack, hand back the same view so onViewCreated skips setup.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_tips, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            isViewCreated = false;
        }
        // Reset each time the screen is shown again, so a back press from an earlier visit does
        // not affect the next onStop.
        isOnBackPressed = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isViewCreated) return;

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);

        rvTips = (RecyclerView) view.findViewById(R.id.rvTips);
        rvTips.setLayoutManager(new LinearLayoutManager(context));

        tipsAdapter = new TipsAdapter(context);
        rvTips.setAdapter(tipsAdapter);

        clNotData = (ConstraintLayout) view.findViewById(R.id.clNotData);
        clErrorScreen = (ConstraintLayout) view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);

        // Only a new view starts a load; a reused view keeps its list and state.
        forecastsTask(gameId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the stored state on every start, so toolbar, drawer lock and status bar return
        // to this screen's look after another screen used them, and a stored error keeps its error
        // screen.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when leaving through back: hides the activity's home button and stops the progress
        // bar for a request still running.
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            hideProgressBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a back press that was deferred while state was saved.
        if (isBrokenBackPressed) onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        isOnBackPressed = true;
        // The fragment manager does not allow a pop after state is saved, so the press is
        // remembered and repeated from onResume.
        if (!isStateSaved()) {
            isBrokenBackPressed = false;
            // Pops the manager that holds this screen, which is MatchCenterFragment's child
            // manager when opened through createTipsFragment.
            getFragmentManager().popBackStack();
        } else {
            isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cached view belongs to the old activity; a new one is inflated after reattach.
        view = null;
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
        return super.onOptionsItemSelected(item);
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void selectState(int typeState) {
        // Type 0 is the normal look; any other value goes to the error look, which picks its text
        // by that type.
        if (typeState == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeState);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        // The back arrow is tinted black and set as the home indicator, matching the white toolbar
        // set below.
        Drawable d = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, d);

        // Hides the error screen left by an earlier failed load, for example after a retry
        // succeeds.
        if (clErrorScreen.getVisibility() != View.GONE) clErrorScreen.setVisibility(View.GONE);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));
    }

    @Override
    public void adjustErrorState(int type) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable d = RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) activity).setDisplayShowHome(true, d);

        clErrorScreen.setVisibility(View.VISIBLE);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));

        TextView tvTextError = (TextView) clErrorScreen.findViewById(R.id.tvTextErrorCes);
        // Only types 1 and 2 set a message; other values leave the text as it was.
        if (type == 1) tvTextError.setText(getString(R.string.text_no_internet));
        if (type == 2) tvTextError.setText(getString(R.string.text_error_server));

        Button bUpdate = (Button) clErrorScreen.findViewById(R.id.bUpdateCes);
        // A new click listener is set on each call, so the retry button always reloads the current
        // game.
        bUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry shows the progress bar again; on success selectState(0) hides the error
                // screen.
                forecastsTask(gameId);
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

    //----------------------------------------------------------------------------------------------


    private void showStubNotData() {
        // Shows the no-data stub only if it is not already visible; hideStubNotData below works
        // the same way in reverse.
        if (!isShowStubNotData()) clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        if (isShowStubNotData()) clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        return (clNotData.getVisibility() == View.VISIBLE);
    }


    //----------------------------------------------------------------------------------------------

    private void forecastsTask(Integer gameId) {
        // Показать состояние загрузки
        showProgressBar();

        // The id is sent as a string; a null id becomes the text "null" through String.valueOf.
        Global.getRBApi().tipsByMatchId(String.valueOf(gameId))
                .enqueue(new Callback<TipsManager>() {
                    @Override
                    public void onResponse(Call<TipsManager> call, Response<TipsManager> response) {
                        // Callbacks can arrive after the fragment is detached. The context check
                        // guards the view and resource access below.
                        if (getContext() != null) {
                            if (response.isSuccessful() && response.body() != null) {
                                // Получить данные
                                TipsManager tipsManager = response.body();

                                setTypeError(0);
                                // Each state change is stored first and only drawn while the
                                // fragment is added, since selectState uses the activity and the
                                // views; onStart draws the stored type later.
                                if (isAdded()) selectState(getTypeError());

                                bindTipsManagerData(tipsManager);

                            } else {
                                // The error body is only printed to standard output.
                                String errorResponse = String.valueOf(RequestManager.getResponseErrorBody(response));
                                System.out.println("j2m out: " + errorResponse);

                                setTypeError(2);
                                if (isAdded()) selectState(getTypeError());
                            }
                            // The progress bar is hidden after both success and error, but only
                            // while the fragment still has a context.
                            hideProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(Call<TipsManager> call, Throwable t) {
                        // A transport failure such as no connection becomes error type 1.
                        t.printStackTrace();
                        if (getContext() != null) {
                            setTypeError(1);
                            if (isAdded()) selectState(getTypeError());
                            hideProgressBar();
                        }
                    }
                });
    }

    private void bindTipsManagerData(TipsManager tipsManager) {
        try {
            // The adapter's boolean result picks the view: true hides the no-data stub, false
            // shows it.
            if (tipsAdapter.setTipsManager(tipsManager)) {
                hideStubNotData();
            } else {
                showStubNotData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setTypeError(2);
            if (isAdded()) selectState(getTypeError());
        }
    }

    //----------------------------------------------------------------------------------------------

    private void showProgressBar() {
        // Shown at the start of every load, including retries; the request callbacks and onStop
        // hide it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }


}

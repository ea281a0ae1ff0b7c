/*
 * Shows a league summary list for one sport's games, handed in when the fragment is created.
 * newInstance packs the sport id and games into a GamesCacheModel argument, and onCreate unpacks
 * it into fields. The fragment is retained and keeps its inflated view, so widget setup and
 * binding run only on the first onCreateView. onStart then applies the normal or error screen from
 * typeError, which a failed bind sets to 2. Back presses pop the back stack, or are replayed in
 * onResume if state was already saved, and every host call goes through a cast to MainActivity.
 */
package ru.syvevo.odds.ui.fragments.seasons;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.share.data.GamesCacheModel;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.leaguesummary.LeagueSummaryAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class LeagueSummaryFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

    /**
     * Key under which newInstance stores the GamesCacheModel and onCreate reads it back.
     */
    public static final String KEY_ARG_CREATOR = "league_summary_fragment_creator";

    /* повторное нажатие клавишис назад, если предыдущее нажатие было неудачным */
    private boolean isBrokenBackPressed = false;

    private boolean isUpdate;
    /**
     * True only on the onCreateView call that inflated a new view; onViewCreated reads it to skip
     * setup when the cached view is reused.
     */
    private boolean isViewCreated;

    /**
     * Cached across onCreateView calls; cleared only on a configuration change in onDestroyView
     * and by the retry button.
     */
    private View view;
    private Context context;
    private AppCompatActivity activity;

    /* виджеты */

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private RecyclerView rvLeagueSummary;
    private LeagueSummaryAdapter leagueSummaryAdapter;

    private String titleToolbar;

    /* заглушки */
    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;

    /**
     * Copied from the argument model in onGamesModel and passed to the adapter in
     * bindSummarySeason.
     */
    private Integer sportId;
    private List<ResultGame> games;

    /* состояние экрана */
    private int typeError = 0;

    // инициализируем объект
    public static LeagueSummaryFragment newInstance(Integer sportId, List<ResultGame> games) {
        LeagueSummaryFragment fragment = new LeagueSummaryFragment();

        // Wrapping both values in one model lets a single argument key carry them.
        GamesCacheModel model = new GamesCacheModel(sportId, games);

        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, model);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Falls back to the application context so later resource and colour lookups still have a
        // context.
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        // activity stays null unless the host is a MainActivity, yet every later host call casts
        // it to MainActivity.
        if (context instanceof MainActivity) {
            this.activity = (AppCompatActivity) context;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps view, games and typeError across configuration changes, so
        // this setup does not repeat after rotation.
        setRetainInstance(true); // сохраняет состояние
        setHasOptionsMenu(true);

        GamesCacheModel model = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GamesCacheModel.class);

        // A missing argument gives a null model, and onGamesModel then throws on getSportId.
        onGamesModel(model);

        titleToolbar = getString(R.string.text_league_records);

        isUpdate = true;
    }

    private void onGamesModel(GamesCacheModel model) {
        sportId = model.getSportId();
        games = model.getGames();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning from the back stack hands back the same view, with isViewCreated false, so
        // widgets and list keep their earlier state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_league_summary, container, false);
            isUpdate = true;
            isViewCreated = true;
        } else {
            /* повторное открытие фрагмента */
            isViewCreated = false;
        }

        // Cleared each time the view is handed out, so onStop resets the home button only after
        // this fragment's own back press.
        isOnBackPressed = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A reused view is already set up and bound, so setup is skipped.
        if (isViewCreated == false) {
            return;
        }

        ///////////////////////////////////////////////////////////////////////////////////
        ((MainActivity) activity).showProgressBarScreen();

        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);

        rvLeagueSummary = view.findViewById(R.id.rvLeagueSummary);
        rvLeagueSummary.setLayoutManager(new LinearLayoutManager(context));

        leagueSummaryAdapter = new LeagueSummaryAdapter(context);
        rvLeagueSummary.setAdapter(leagueSummaryAdapter);

        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);

        // Must follow the lookups above, since binding uses the adapter and the clNotData stub.
        bindSummarySeason(games);

        ((MainActivity) activity).hideProgressBarScreen();
        ///////////////////////////////////////////////////////////////////////////////////
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();

        // Re-applied on every start; for example, a typeError of 2 left by a failed bind shows the
        // error screen again.
        selectState(getTypeError());

    }

    @Override
    public void onStop() {
        super.onStop();

        // Only after this fragment was popped does it hide the home button and progress bar for
        // the next screen.
        if (isOnBackPressed) {
            ((MainActivity) activity).setDisplayShowHome(false);
            ((MainActivity) activity).hideProgressBarScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays a back press that was refused because state had already been saved.
        if (isBrokenBackPressed) {
            onBackPressed();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // переопределяем реализацию обрботки нажатия "назад"
    private boolean isOnBackPressed;
    @Override
    public void onBackPressed() {

        isOnBackPressed = true;

        // FragmentManager refuses back-stack changes after state is saved, so the press is flagged
        // and retried in onResume instead.
        if(!isStateSaved()) {
            // перехватываем обработку события нажатия "назад" и ставим свои условия

            isBrokenBackPressed = false;

            getFragmentManager().popBackStack();
        } else {
            isBrokenBackPressed = true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is dropped only when the activity is being recreated, so the new configuration
        // inflates a fresh layout; otherwise the next onCreateView reuses it.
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
        return super.onOptionsItemSelected(item);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void selectState(int state) {
        // typeError 0 means normal; any other value shows the error screen.
        if (state == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(state);
        }

    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        // Back arrow tinted to match the toolbar title colour.
        Drawable iconLeft = RBUtil.getColorizeForDrawable(
                context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, iconLeft);

        // Hides the error stub left by an earlier error state, touching it only when it is not
        // already gone.
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

    }

    @Override
    public void adjustErrorState(int errorType) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(
                R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setToolbar(toolbar);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable iconLeft = RBUtil.getColorizeForDrawable(
                context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8);
        ((MainActivity) activity).setDisplayShowHome(true, iconLeft);

        clErrorScreen.setVisibility(View.VISIBLE);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

        TextView tvTextError = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        // Only types 1 and 2 set a message; any other non-zero type keeps whatever text the layout
        // already has.
        if (errorType == 1) {
            tvTextError.setText(getString(R.string.text_no_internet));
        }
        if (errorType == 2) {
            tvTextError.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry asks the host to refresh the fragment, clears the cached view so the next
        // onCreateView inflates afresh, and resets typeError so onStart picks the normal state.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).updateCurrentFragment();

                isUpdate = true;
                view = null;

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

    ///////////////////////////////////////////////////////////////////////////////////////////////////

    private void showStubNotData() {
        // Checking visibility first avoids redundant setVisibility calls.
        if (!isShowStubNotData()) {
            clNotData.setVisibility(View.VISIBLE);
        }
    }

    private void hideStubNotData() {
        if (isShowStubNotData()) {
            clNotData.setVisibility(View.GONE);
        }
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false, so showStubNotData also
     * turns an INVISIBLE stub visible.
     */
    private boolean isShowStubNotData() {
        if (clNotData.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    private void bindSummarySeason(List<ResultGame> games) {

        try {

            // A true result from the adapter hides the no-data stub, and false shows it.
            if (leagueSummaryAdapter.setSeasonSummary(sportId, games)) {
                hideStubNotData();
            } else {
                showStubNotData();
            }

        } catch (Exception e) {

            // Any exception while binding is treated as a server error, type 2, and the error
            // screen is applied at once rather than waiting for onStart.
            e.printStackTrace();

            setTypeError(2);
            selectState(getTypeError());
        }

    }
}

/*
 * Shows one sport's tournaments grouped by geography, as expandable rows sorted by geography
 * title, from a list passed in through fragment arguments. newInstance packs the sport id and list
 * into a cache model argument, and onCreate reads it back into sportId and allList. onCreateView
 * inflates the layout once and returns the cached view on later calls, and onViewCreated finds
 * views and builds the Groupie adapter only after a fresh inflation. onStart then applies the
 * normal or error look through the host MainActivity. Back presses pop the back stack, or wait for
 * onResume when the state is already saved.
 */
package ru.syvevo.odds.ui.fragments.tournaments;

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
import com.google.common.base.Strings;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.bcm.tournaments.ResultGeographyTournaments;
import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;
import ru.syvevo.odds.share.data.TournamentsAllCacheModel;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.tournaments.GeographyItem;
import ru.syvevo.odds.ui.adapters.tournaments.LastChildItemDecoration;
import ru.syvevo.odds.ui.adapters.tournaments.TournamentItem;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class TournamentsAllFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {
    /**
     * Argument key that newInstance writes the TournamentsAllCacheModel under and onCreate reads
     * it back from.
     */
    public static final String KEY_ARG_CREATOR = "tournaments_all_fragment_creator";

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView rvSeasons;
    private ConstraintLayout clErrorScreen;
    private ConstraintLayout clNotData;
    private View progressBar;

    private Context context;
    private AppCompatActivity activity;

    /**
     * Set when a back press arrives after the state was saved; onResume sees it and repeats
     * onBackPressed.
     */
    private boolean isBrokenBackPressed = false;

    /**
     * Set by onBackPressed and reset to false each time onCreateView hands out a view.
     */
    private boolean isOnBackPressed;

    /**
     * True only when the last onCreateView inflated a new view; onViewCreated returns early when
     * it is false, so a reused view is not rebound.
     */
    private boolean isViewCreated;
    /**
     * Set to true in onCreate, on each fresh inflation and by the retry button.
     */
    private boolean isUpdate;

    private View view;
    /**
     * Error kind for selectState: 0 is the normal state, 1 shows the no-internet text, 2 the
     * server-error text, and any other nonzero value shows the error screen with the layout's own
     * text.
     */
    private int typeError = 0;
    private String titleToolbar;

    private Integer sportId;
    private ArrayList<ResultGeographyTournaments> allList;


    /**
     * Stores both values as one argument so they are restored with the fragment's arguments rather
     * than through fields.
     */
    public static TournamentsAllFragment newInstance(Integer sportId, ArrayList<ResultGeographyTournaments> allList) {
        TournamentsAllFragment fragment = new TournamentsAllFragment();
        ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new TournamentsAllCacheModel(sportId, allList));
        return fragment;
    }

    public TournamentsAllFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application context for a null context. The activity field is assigned
        // only when the host is a MainActivity.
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
    public void onCreate(Bundle searchedInstanceState) {
        super.onCreate(searchedInstanceState);
        // The instance is retained, so onCreate runs only once, and allList survives recreation
        // of the host; the cached view is dropped then in onDestroyView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Must run before any view is created, because onViewCreated binds allList and the
        // tournament rows read sportId.
        onTournamentsAllModel(ArgsUtil.getArgument(this, KEY_ARG_CREATOR, TournamentsAllCacheModel.class));
        this.isUpdate = true;
    }

    private void onTournamentsAllModel(TournamentsAllCacheModel model) {
        this.sportId = model.getSportId();
        this.allList = model.getAllList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the instance is retained, view stays non-null across host recreation unless
        // onDestroyView or the retry button cleared it. In that case the same view is returned and
        // isViewCreated is false.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_tournaments, container, false);
            this.isUpdate = true;
            this.isViewCreated = true;
        } else {
            this.isViewCreated = false;
        }
        this.isOnBackPressed = false;
        return this.view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // если это обновление или не первый запуск то не работаем...
        if (!this.isViewCreated) {
            return;
        }

        // Views are looked up only after a fresh inflation; with a reused view these fields
        // already point at its children from the earlier binding.
        this.appBarLayout = view.findViewById(R.id.appBarLayout);
        this.toolbar = view.findViewById(R.id.toolbar);
        this.titleToolbar = getString(R.string.text_all_tournaments);
        this.toolbar.setTitle(this.titleToolbar);

        this.rvSeasons = view.findViewById(R.id.rvSelector);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.rvSeasons.setLayoutManager(layoutManager);

        this.clErrorScreen = view.findViewById(R.id.clErrorScreen);
        this.clNotData = view.findViewById(R.id.clNotData);

        this.progressBar = view.findViewById(R.id.progressBar);
        // Binding is synchronous on the main thread and the progress bar is hidden right after it,
        // so it ends GONE once onViewCreated returns.
        showProgressBar();

        bindGeographyTournamentsData(this.allList);
        hideProgressBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the host toolbar, status bar and drawer lock are set again
        // whenever this fragment becomes visible, for example after returning from another screen.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a back press that onBackPressed deferred because the state had already been
        // saved.
        if (this.isBrokenBackPressed) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        this.isOnBackPressed = true;
        // FragmentManager throws IllegalStateException on popBackStack after the state is saved.
        // The press is therefore recorded in isBrokenBackPressed and replayed from onResume.
        if (!isStateSaved()) {
            this.isBrokenBackPressed = false;
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } else {
            this.isBrokenBackPressed = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is dropped only on a configuration change, so the next onCreateView
        // inflates it again with the new configuration's resources. In other cases the retained
        // view is reused.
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    public void showProgressBar() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Chooses the state from the error code: 0 gives the normal state, and any other value is
     * passed to adjustErrorState.
     */
    @Override
    public void selectState(int errorType) {
        if (errorType == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(errorType);
        }
    }

    /**
     * Hands the toolbar to the host, locks the drawer and shows a black back arrow. The list is
     * made visible and the error screen hidden only when the no-data stub is not showing. Example:
     * an empty list left rvSeasons GONE and clNotData VISIBLE, so isShowStubNotData is true and
     * neither view is touched.
     */
    @Override
    public void adjustNormalState() {
        ((MainActivity) this.activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

        ((MainActivity) this.activity).setDrawerLock(true);
        ((MainActivity) this.activity).setToolbar(this.toolbar);

        Drawable icon = RBUtil.getColorizeForDrawable(this.context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack);
        ((MainActivity) this.activity).setDisplayShowHome(true, icon);

        this.toolbar.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        this.toolbar.setTitleTextColor(ContextCompat.getColor(this.context, R.color.colorRBBlack));
        RBUtil.colorizeIconsToolbar(this.context, this.toolbar, R.color.colorRBBlack);

        if (!isShowStubNotData()) {
            this.rvSeasons.setVisibility(View.VISIBLE);
            this.clErrorScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void adjustErrorState(int errorType) {
        ((MainActivity) this.activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);

        ((MainActivity) this.activity).setDrawerLock(true);
        ((MainActivity) this.activity).setToolbar(this.toolbar);

        // Error state uses the white arrow drawable, which is tinted with colorRBBlack like the
        // normal state's icon.
        Drawable icon = RBUtil.getColorizeForDrawable(this.context, R.drawable.ic_arrow_back_white, R.color.colorRBBlack);
        ((MainActivity) this.activity).setDisplayShowHome(true, icon);

        this.toolbar.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        this.toolbar.setTitleTextColor(ContextCompat.getColor(this.context, R.color.colorRBBlack));
        RBUtil.colorizeIconsToolbar(this.context, this.toolbar, R.color.colorRBBlack);

        this.rvSeasons.setVisibility(View.GONE);
        this.clErrorScreen.setVisibility(View.VISIBLE);

        TextView tvTextErrorCes = this.clErrorScreen.findViewById(R.id.tvTextErrorCes);

        // Only codes 1 and 2 replace the message; other codes keep whatever text tvTextErrorCes
        // already holds.
        if (errorType == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }

        if (errorType == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button bUpdateCes = this.clErrorScreen.findViewById(R.id.bUpdateCes);
        // Retry asks the host to refresh the current fragment and clears the cached view so the
        // next onCreateView inflates a new one. It also resets the error code to 0, so the
        // following onStart applies the normal state.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) TournamentsAllFragment.this.activity).updateCurrentFragment();
                TournamentsAllFragment.this.isUpdate = true;
                TournamentsAllFragment.this.view = null;
                setTypeError(0);
            }
        });
    }

    @Override
    public int getTypeError() {
        return this.typeError;
    }

    @Override
    public void setTypeError(int type) {
        this.typeError = type;
    }

    private void bindGeographyTournamentsData(ArrayList<ResultGeographyTournaments> geographyTournaments) {
        // A null or empty list shows the no-data stub instead of an adapter, so adjustNormalState
        // later leaves the list hidden.
        if (geographyTournaments == null || geographyTournaments.isEmpty()) {
            showStubNotData();
        } else {
            hideStubNotData();
            GroupAdapter adapter = new GroupAdapter();
            adapter.addAll(generateExpandableGroupData(geographyTournaments));
            this.rvSeasons.setAdapter(adapter);
            // Added once per RecyclerView, since binding runs only on a freshly inflated view.
            this.rvSeasons.addItemDecoration(new LastChildItemDecoration(this.context, ContextCompat.getColor(this.context, R.color.colorRBGray4), 1f, 1));
            // Without an item animator, expanding and collapsing groups changes rows without
            // animation.
            this.rvSeasons.setItemAnimator(null);
        }
    }

    private void showStubNotData() {
        this.rvSeasons.setVisibility(View.GONE);
        this.clNotData.setVisibility(View.VISIBLE);
    }

    private void hideStubNotData() {
        this.rvSeasons.setVisibility(View.VISIBLE);
        this.clNotData.setVisibility(View.GONE);
    }

    private boolean isShowStubNotData() {
        return this.rvSeasons.getVisibility() == View.GONE && this.clNotData.getVisibility() == View.VISIBLE;
    }

    /**
     * Sorts the given list in place, which is allList itself, so the sorted order persists in the
     * retained fragment. Returns null for a null or empty list; bindGeographyTournamentsData calls
     * it only with a non-empty one.
     */
    private List<Group> generateExpandableGroupData(ArrayList<ResultGeographyTournaments> geographyTournaments) {
        List<Group> groupList = null;
        if (geographyTournaments != null && !geographyTournaments.isEmpty()) {
            // сортируем географию по названию
            Collections.sort(geographyTournaments, new Comparator<ResultGeographyTournaments>() {
                @Override
                public int compare(ResultGeographyTournaments o1, ResultGeographyTournaments o2) {
                    // Null titles become empty strings, so they sort first. String.compareTo is
                    // case-sensitive, so "Zambia" sorts before "austria" because uppercase letters
                    // have lower char values.
                    return Strings.nullToEmpty(o1.getGeography().getGeographyTitle())
                            .compareTo(Strings.nullToEmpty(o2.getGeography().getGeographyTitle()));
                }
            });
            groupList = new ArrayList<>();

            for (int i = 0; i < geographyTournaments.size(); i++) {
                ResultGeographyTournaments geographyTournament = geographyTournaments.get(i);
                ResultTournament geographyItem = geographyTournament.getGeography();
                GeographyItem geography = new GeographyItem(this.context, geographyItem);
                // Each geography row is the header of a Groupie ExpandableGroup, with its
                // tournaments added as children; the group starts collapsed.
                ExpandableGroup expandableGroup = new ExpandableGroup(geography);

                List<ResultTournament> tournamentsItem = geographyTournament.getTournaments();
                for (int j = 0; j < tournamentsItem.size(); j++) {
                    ResultTournament tournamentItem = tournamentsItem.get(j);

                    TournamentItem tournament = new TournamentItem(this.context, this.sportId, tournamentItem);

                    // Only the final child is marked last. Example: with 3 tournaments, j = 0 and
                    // 1 call notLastInParent and j = 2 calls yesLastInParent.
                    if (j == tournamentsItem.size() - 1) {
                        tournament.yesLastInParent();
                    } else {
                        tournament.notLastInParent();
                    }
                    expandableGroup.add(tournament);
                }

                groupList.add(expandableGroup);
            }
        }

        // One group per geography, in the sorted order.
        return groupList;
    }
}

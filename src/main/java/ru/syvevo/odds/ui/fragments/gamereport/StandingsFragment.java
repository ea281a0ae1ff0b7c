/*
 * Shows league standings for one season, loaded from the BCM API, and passes two team ids to the
 * adapter along with the rows. newInstance packs the ids into an argument model that onCreate
 * reads back. onViewCreated binds the widgets and starts the request only on a fresh inflation.
 * The response callback records a state code in typeError, and selectState restyles the host
 * toolbar and shows or hides the error screen. bindStandingData then fills the adapter and toggles
 * the no-data stub. A back press pops the back stack; if state is already saved, the pop is
 * deferred to onResume.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

import android.content.Context;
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.groups.ResponseGroups;
import ru.syvevo.odds.models.response.bcm.groups.result.ResultGroup;
import ru.syvevo.odds.share.data.TeamsIdsCacheModel;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.standings.StandingsAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class StandingsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

	/**
	 * Key under which newInstance stores the TeamsIdsCacheModel and onCreate reads it back, so
	 * both sides must use this same constant.
	 */
	public static final String KEY_ARG_CREATOR = "standings_fragment_creator";

	private ConstraintLayout clSeasonToolbar;
	private RecyclerView rvStandings;

	private Context context;
	private AppCompatActivity activity;
	private View view;
	/**
	 * True only for the onCreateView call that actually inflated the view, so onViewCreated does
	 * setup and loading once per inflation.
	 */
	private boolean isViewCreated;
	private boolean isUpdate;

	private Toolbar toolbar;

	/**
	 * Set when a back press arrived after state was saved; onResume replays onBackPressed while it
	 * is true.
	 */
	private boolean isBrokenBackPressed = false;
	/**
	 * Cleared on every onCreateView and set by onBackPressed, so onStop restores the host's home
	 * display only when the fragment is leaving by back.
	 */
	private boolean isOnBackPressed;
	/**
	 * 0 is normal, 1 is a network failure, 2 is an unsuccessful response or a binding exception;
	 * it outlives the view, so onStart can redraw the same state.
	 */
	private int typeError = 0;

	private Integer sportId;
	private Integer seasonId;
	private Integer teamId1;
	private Integer teamId2;

	private String titleToolbar;

	private ConstraintLayout clNotData;
	private ConstraintLayout clErrorScreen;

	private AppBarLayout appBarLayout;

	private SwitchCompat switchType;

	private View progressBar;

	private StandingsAdapter standingsAdapter;

	/**
	 * Holds the last return of setStandings, i.e. whether the adapter had rows to show.
	 */
	private boolean isStandingsData = false;

	public static StandingsFragment newInstance(Integer sportId, Integer seasonId, Integer teamId1, Integer teamId2) {
		StandingsFragment fragment = new StandingsFragment();
		// The ids travel together as one model in the arguments; null ids are passed through
		// unchanged.
		ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new TeamsIdsCacheModel(sportId, seasonId, teamId1, teamId2));
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Falls back to the application context if none is given. activity is set only for a
		// MainActivity host, and the casts in the state methods rely on that host.
		if (context != null) {
			this.context = context;
		} else {
			this.context = ODDSApp.getAppContext();
		}
		if (context instanceof MainActivity) this.activity = (AppCompatActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		setHasOptionsMenu(true);

		// onTeamsIdsModel reads the model without a null check, so the argument written by
		// newInstance is expected to be present.
		TeamsIdsCacheModel teamsIdsCache = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, TeamsIdsCacheModel.class);
		onTeamsIdsModel(teamsIdsCache);

		titleToolbar = getString(R.string.text_standings);
		isUpdate = true;
	}

	private void onTeamsIdsModel(TeamsIdsCacheModel model) {
		sportId = model.getSportId();
		seasonId = model.getSeasonId();
		teamId1 = model.getTeamId1();
		teamId2 = model.getTeamId2();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated once per activity and reused afterwards. isViewCreated tells onViewCreated
		// whether this is a fresh inflation.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_standings, container, false);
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
		// A reused view still has its widgets bound to the fields and its earlier data shown, so
		// no new request is sent.
		if(!isViewCreated) return;

		appBarLayout = view.findViewById(R.id.appBarLayout);

		toolbar = view.findViewById(R.id.toolbar);
		toolbar.setTitle(titleToolbar);

		clSeasonToolbar = view.findViewById(R.id.clSeasonToolbar);
		clSeasonToolbar.setVisibility(View.GONE);

		rvStandings = view.findViewById(R.id.rvStandings);
		rvStandings.setLayoutManager(new LinearLayoutManager(context));
		standingsAdapter = new StandingsAdapter(context);
		rvStandings.setAdapter(standingsAdapter);

		clNotData = view.findViewById(R.id.clNotData);
		clErrorScreen = view.findViewById(R.id.clErrorScreen);
		progressBar = view.findViewById(R.id.progressBar);

		// onStart runs after this, so the toolbar is styled from the current typeError before the
		// response arrives.
		standingsTask(seasonId, teamId1, teamId2);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reapplies the last state on each start; for example, returning after a failed load shows
		// the error screen again with its retry button.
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
		// Completes a pop that was refused earlier because the state had been saved.
		if (isBrokenBackPressed) onBackPressed();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		isOnBackPressed = true;
		// popping is not allowed after state is saved, so it is retried in onResume
		if(!isStateSaved()) {
			isBrokenBackPressed = false;
			// Popping is allowed here because isStateSaved was checked just above.
			getFragmentManager().popBackStack();
		} else {
			isBrokenBackPressed = true;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view is dropped only on a configuration change, so the new activity gets a fresh
		// inflation, rebinding and reload. Otherwise it is kept for a return from the back stack.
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
		// Any nonzero code takes the error path, even codes that adjustErrorState gives no text
		// for.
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
		((MainActivity) activity).setDisplayShowHome(true, RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8));

		// Hides a screen left by an earlier failure, e.g. after a successful retry.
		if(clErrorScreen.getVisibility() != View.GONE) clErrorScreen.setVisibility(View.GONE);

		toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
		toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
	}

	@Override
	public void adjustErrorState(int typeError) {
		((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
		((MainActivity) activity).setToolbar(toolbar);
		((MainActivity) activity).setDrawerLock(true);
		((MainActivity) activity).setDisplayShowHome(true, RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack8));

		clErrorScreen.setVisibility(View.VISIBLE);

		toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
		toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

		// 1 - no internet, 2 - server error
		TextView tvError = clErrorScreen.findViewById(R.id.tvTextErrorCes);
		// Codes other than 1 and 2 leave the previous error text in place.
		if (typeError == 1) tvError.setText(getString(R.string.text_no_internet));
		if (typeError == 2) tvError.setText(getString(R.string.text_error_server));

		Button bUpdate = clErrorScreen.findViewById(R.id.bUpdateCes);
		// The listener is set anew each time the error state is applied, replacing the old one; a
		// retry re-sends the request with the same ids.
		bUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				standingsTask(seasonId, teamId1, teamId2);
			}
		});
	}

	@Override
	public int getTypeError() {
		return typeError;
	}

	@Override
	public void setTypeError(int errorType) {
		this.typeError = errorType;
	}

	private void showStubNotData() {
		// Both toggles check the current visibility first, so repeated calls do nothing.
		if (!isShowStubNotData()) clNotData.setVisibility(View.VISIBLE);
	}

	private void hideStubNotData() {
		if (isShowStubNotData()) clNotData.setVisibility(View.GONE);
	}

	private boolean isShowStubNotData() {
		return (clNotData.getVisibility() == View.VISIBLE);
	}

	private void standingsTask(Integer seasonId, Integer teamId1, Integer teamId2) {
		showProgressBar();

		// The endpoint takes a list of seasons; here the list holds just this fragment's season.
		List<Integer> seasonIds = new ArrayList<>(1);
		seasonIds.add(seasonId);
		Global.getBCMApi().standingBySeasons(seasonIds).enqueue(new Callback<ResponseGroups>() {
			@Override
			public void onResponse(Call<ResponseGroups> call, Response<ResponseGroups> response) {
				// The callback can arrive after the fragment is detached; the result is then
				// dropped and the UI is not touched.
				if (isAdded()) {
					if (response.isSuccessful() && response.body() != null) {
						List<ResultGroup> results = response.body().getResult();
						// The state is set to normal before binding, so an exception inside
						// bindStandingData can still switch it to 2 afterwards.
						setTypeError(0);
						selectState(getTypeError());
						bindStandingData(results, teamId1, teamId2);
					} else {
						// Prints the error body before showing the server-error screen.
						System.out.println("j2m out: " + RequestManager.getResponseErrorBody(response));
						setTypeError(2);
						selectState(getTypeError());
					}
					hideProgressBar();
				}
			}

			@Override
			public void onFailure(Call<ResponseGroups> call, Throwable t) {
				t.printStackTrace();
				if (isAdded()) {
					setTypeError(1);
					selectState(getTypeError());
					hideProgressBar();
				}
			}
		});
	}

	private void bindStandingData(@Nullable List<ResultGroup> results, Integer teamId1, Integer teamId2) {
		try {
			// Null results are passed to the adapter as they are; a false return shows the no-data
			// stub instead of an empty list.
			isStandingsData = standingsAdapter.setStandings(sportId, results, teamId1, teamId2);
			if (!isStandingsData) {
				showStubNotData();
			} else {
				hideStubNotData();
			}
		} catch (Exception e) {
			e.printStackTrace();
			setTypeError(2);
			selectState(getTypeError());
		}
	}

}

/*
 * Shows the summary of one game, loaded from the BCM API by sport and game id, in a RecyclerView
 * with a no-data stub and an error screen with retry. newInstance stores the two ids in an
 * argument model that onCreate reads back. onViewCreated sets up the widgets and sends the request
 * only on a fresh inflation. The callback writes a state code to typeError, and selectState
 * applies the matching toolbar and error screen. bindGameSummary gives the first returned game to
 * the adapter, and back presses made after state is saved are replayed in onResume.
 */
package ru.syvevo.odds.ui.fragments.gamereport;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.ResponseGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.share.data.GameValuesCacheModel;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.statistics.GameSummaryAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.utils.ArgsUtil;
import ru.syvevo.odds.utils.RBUtil;

public class StatisticsFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {

	/**
	 * Shared by newInstance and onCreate to store and read the GameValuesCacheModel argument.
	 */
	public static final String KEY_ARG_CREATOR = "statistics_fragment_creator";

	private RecyclerView rvGameSummary;

	private Context context;
	private AppCompatActivity activity;
	private View view;
	private boolean isViewCreated;
	private boolean isUpdate;

	private Toolbar toolbar;

	private boolean isBrokenBackPressed = false;
	/**
	 * Set by onBackPressed and reset on each onCreateView; onStop turns off the host's home
	 * display only while it is set.
	 */
	private boolean isOnBackPressed;
	/**
	 * 0 is normal, 1 is a network failure, 2 is an unsuccessful response or a binding exception;
	 * onStart redraws from it.
	 */
	private int typeError = 0;

	private Integer sportId;
	private Integer gameId;

	private String titleToolbar;

	private ConstraintLayout clNotData;
	private ConstraintLayout clErrorScreen;

	private AppBarLayout appBarLayout;

	private View progressBar;

	private GameSummaryAdapter gameSummaryAdapter;

	public static StatisticsFragment newInstance(Integer sportId, Integer gameId) {
		StatisticsFragment fragment = new StatisticsFragment();
		// Only the sport and game ids are filled; the model's other three values are passed as
		// null.
		ArgsUtil.createArgument(fragment, KEY_ARG_CREATOR, new GameValuesCacheModel(sportId, gameId, null, null, null));
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context != null) {
			this.context = context;
		} else {
			this.context = ODDSApp.getAppContext();
		}
		// activity stays null unless the host is MainActivity, which the casts in the state and
		// stop methods depend on.
		if (context instanceof MainActivity) this.activity = (AppCompatActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields across configuration changes. The view is dropped
		// then and inflated again with the new activity.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		// onGameModel dereferences the model directly, so the fragment is expected to be built
		// through newInstance.
		GameValuesCacheModel gameValues = ArgsUtil.getArgument(this, KEY_ARG_CREATOR, GameValuesCacheModel.class);
		onGameModel(gameValues);

		titleToolbar = getString(R.string.text_statistics);
		isUpdate = true;
	}

	private void onGameModel(GameValuesCacheModel model) {
		this.sportId = model.getSportId();
		this.gameId = model.getGameId();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated once and reused afterwards, except after a configuration change. isViewCreated
		// tells onViewCreated whether setup and loading are needed.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_statistics, container, false);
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
		// A reused view keeps its bound fields and shown data, so setup and the request are
		// skipped.
		if(!isViewCreated) return;

		appBarLayout = view.findViewById(R.id.appBarLayout);

		toolbar = view.findViewById(R.id.toolbar);
		toolbar.setTitle(titleToolbar);

		rvGameSummary = view.findViewById(R.id.rvGameSummary);
		rvGameSummary.setLayoutManager(new LinearLayoutManager(context));
		gameSummaryAdapter = new GameSummaryAdapter(context);
		rvGameSummary.setAdapter(gameSummaryAdapter);

		clNotData = view.findViewById(R.id.clNotData);
		clErrorScreen = view.findViewById(R.id.clErrorScreen);
		progressBar = view.findViewById(R.id.progressBar);

		// Sent once per inflation; the retry button on the error screen is the other caller.
		gameSummaryTask(sportId, gameId);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onViewCreated, so the host toolbar is styled before the response; a stored
		// failure code brings the error screen back.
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
		// Retries a back press that was deferred because the state had been saved.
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
			getFragmentManager().popBackStack();
		} else {
			isBrokenBackPressed = true;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only on a configuration change is the view cleared, forcing the next onCreateView to
		// inflate and load again.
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
		// Every nonzero code goes to the error path.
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
		((MainActivity) activity).setDisplayShowHome(true, RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack));

		if(clErrorScreen.getVisibility() != View.GONE) clErrorScreen.setVisibility(View.GONE);

		toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
		toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));
	}

	@Override
	public void adjustErrorState(int typeError) {
		((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
		((MainActivity) activity).setToolbar(toolbar);
		((MainActivity) activity).setDrawerLock(true);
		((MainActivity) activity).setDisplayShowHome(true, RBUtil.getColorizeForDrawable(context, R.drawable.ic_arrow_back_black, R.color.colorRBBlack));

		clErrorScreen.setVisibility(View.VISIBLE);

		toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
		toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack8));

		// 1 - no internet, 2 - server error
		TextView tvError = clErrorScreen.findViewById(R.id.tvTextErrorCes);
		// Only codes 1 and 2 set a message; any other code keeps the text already shown.
		if (typeError == 1) tvError.setText(getString(R.string.text_no_internet));
		if (typeError == 2) tvError.setText(getString(R.string.text_error_server));

		Button bUpdate = clErrorScreen.findViewById(R.id.bUpdateCes);
		// Replaced on each error state; the click repeats the request with the stored sport and
		// game ids.
		bUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gameSummaryTask(sportId, gameId);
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

	/**
	 * Unlike isShowStubNotData, these set visibility without checking it first.
	 */
	private void showStubNotData() {
		clNotData.setVisibility(View.VISIBLE);
	}

	private void hideStubNotData() {
		clNotData.setVisibility(View.GONE);
	}

	private boolean isShowStubNotData() {
		return (clNotData.getVisibility() == View.VISIBLE);
	}

	private void gameSummaryTask(Integer sportId, Integer gameId) {
		showProgressBar();

		// The endpoint accepts a list of game ids; this one holds a single id.
		List<Integer> idsGames = new ArrayList<>(0);
		idsGames.add(gameId);

		Global.getBCMApi().gameSummary(sportId, idsGames).enqueue(new Callback<ResponseGames>() {

			@Override
			public void onResponse(Call<ResponseGames> call, Response<ResponseGames> response) {
				// Responses arriving after detachment are ignored, leaving views and typeError
				// unchanged.
				if (isAdded()) {
					if (response.isSuccessful() && response.body() != null) {
						List<ResultGame> results = response.body().getResults();
						// Only the first game is used; a null or empty list sends null to the
						// adapter, which then decides whether the stub shows.
						ResultGame resultGame = (results != null && !results.isEmpty()) ? results.get(0) : null;
						// Normal state is applied before binding, so a binding exception can still
						// override it with code 2.
						setTypeError(0);
						selectState(getTypeError());
						bindGameSummary(resultGame);
					} else {
						setTypeError(2);
						selectState(getTypeError());
					}
					hideProgressBar();
				}
			}

			@Override
			public void onFailure(Call<ResponseGames> call, Throwable t) {
				t.printStackTrace();
				if (isAdded()) {
					setTypeError(1);
					selectState(getTypeError());
					hideProgressBar();
				}
			}
		});
	}

	private void bindGameSummary(@Nullable ResultGame resultGame) {
		try {
			// The adapter's return tells whether it has a summary to show; false reveals the
			// no-data stub.
			boolean isGameSummary = gameSummaryAdapter.setSummaryGame(resultGame, true);
			if (isGameSummary) {
				hideStubNotData();
			} else {
				showStubNotData();
			}
		} catch (Exception e) {
			// The failing game is serialized to JSON and added to the Crashlytics log before the
			// exception is recorded, so the crash report carries the data.
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.log(new Gson().toJson(resultGame));
			crashlytics.recordException(e);
			e.printStackTrace();
			Log.d("bindGameSummary", new Gson().toJson(resultGame));
			setTypeError(2);
			selectState(getTypeError());
		}
	}

}

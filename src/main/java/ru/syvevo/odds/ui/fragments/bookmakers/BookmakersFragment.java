/*
 * Shows a list of bookmakers the user can pick from and saves the choice. When the view is first
 * built, bookmakersTask takes the provider list already held by OddsRequester, collects their rb
 * ids and asks the RB API for the matching bookmaker posts, which are handed to a
 * BookmakerAdapter. Each request outcome is stored in typeError and applied through selectState,
 * which styles the MainActivity toolbar and status bar and shows or hides the error screen with
 * its retry button. The done menu item saves the selection, posts a ChangeBookmakersEvent and
 * leaves through onBackPressed, which defers the back-stack pop to onResume when state is already
 * saved.
 */
package ru.syvevo.odds.ui.fragments.bookmakers;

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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.oddsapi.coefficients.Provider;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.share.eventbus.ChangeBookmakersEvent;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.bookmaker.BookmakerAdapter;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.ui.fragments.RBFragmentStylize;
import ru.syvevo.odds.ui.fragments.games.requesters.OddsRequester;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Besides the lifecycle callbacks, it implements the back-press hook and the RBFragmentStylize
 * state contract (selectState, adjustNormalState, adjustErrorState, typeError accessors) that the
 * request callbacks drive.
 */
public class BookmakersFragment extends Fragment implements
        OnBackPressedListener,
        RBFragmentStylize {

    private Context context;
    /**
     * Assigned only when the host is MainActivity; every later use casts it back to MainActivity
     * to reach the toolbar, drawer and status-bar helpers.
     */
    private AppCompatActivity activity;

    //View
    private View view;
    /**
     * These views are looked up only in onViewCreated on a freshly inflated view, so any method
     * touching them must run after that.
     */
    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;
    private Toolbar toolbar;
    private RecyclerView rvBookmakers;
    private View progressBar;
    private AppBarLayout appBarLayout;
    //Data
    private BookmakerAdapter bookmakersAdapter;
    private String titleToolbar;
    /**
     * Set when a back navigation has been requested, so onStop can hide the home button and
     * progress bar as the fragment leaves.
     */
    private boolean isOnBackPressed;
    private boolean isUpdate;
    /**
     * True when a back press arrived after state was saved; onResume then replays it.
     */
    private boolean isBrokenBackPressed = false;
    /**
     * True only for the onCreateView call that inflated a new view; onViewCreated uses it to skip
     * the lookups and the reload when the cached view is reused.
     */
    private boolean isViewCreated;
    // 0 - normal state, 1 - no internet, 2 - server error
    private int typeError = 0;

    public BookmakersFragment() {}

    public static BookmakersFragment newInstance() {
        return new BookmakersFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Falls back to the application context so later resource and colour lookups still have a
        // context.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the adapter and typeError
        // survive; the cached view is dropped in onDestroyView then and rebuilt.
        setRetainInstance(true);
        // Needed for onCreateOptionsMenu to be called, which adds the done action.
        setHasOptionsMenu(true);
        //Data
        titleToolbar = getString(R.string.text_bookmakers);
        isUpdate = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //View
        if (view == null) {
            // The inflated view is kept in a field and returned again on later onCreateView calls
            // until onDestroyView clears it.
            view = inflater.inflate(R.layout.fragment_bookmakers, container, false);

            isUpdate = true;
            isViewCreated = true;
        } else {
            // Reusing the cached view: the views, adapter and loaded data from before are still in
            // place.
            isViewCreated = false;
        }

        //Data
        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a reused view only the toolbar is handed back to the activity again; no views are
        // looked up and no request is sent.
        if (!isViewCreated) {
            ((MainActivity) activity).setToolbar(toolbar);
            return;
        }
        //View
        appBarLayout = view.findViewById(R.id.appBarLayout);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);
        ((MainActivity) activity).setToolbar(toolbar);

        rvBookmakers = view.findViewById(R.id.rvBookmakers);
        rvBookmakers.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is created with every fresh view, so after a rebuild the list is empty
        // until the request started below completes.
        bookmakersAdapter = new BookmakerAdapter(this.context);
        rvBookmakers.setAdapter(bookmakersAdapter);

        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
        progressBar = view.findViewById(R.id.progressBar);

        // Starts the load only once the progress bar, stub and error views above are found, since
        // bookmakersRBTask touches them right away.
        bookmakersTask();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reapplies the stored state on every start, so toolbar colours, drawer lock and the error
        // screen match typeError even after returning to this fragment; this relies on
        // onViewCreated having found toolbar and clErrorScreen first.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when leaving through onBackPressed is the home button turned off and the progress
        // bar hidden; an ordinary stop keeps them.
        if (isOnBackPressed) {
            ((MainActivity) this.activity).setDisplayShowHome(false);
            hideProgressBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a back press that was deferred because state had been saved at the time.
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
        // Popping the back stack after state is saved would throw IllegalStateException, so in
        // that case the request is only flagged and onResume retries it.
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
        // When the activity is not changing configuration the view stays cached in the field and
        // is reused by the next onCreateView.
        if (getActivity() != null && getActivity().isChangingConfigurations()) view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bookmakers_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Order matters: the selection is written first, then the event reports whether it
        // changed, then the fragment leaves.
        if (item.getItemId() == R.id.action_done_bookmakers) {
            bookmakersAdapter.saveSelectedBookmakersToDatabase();
            notifyChangesBookmakers(bookmakersAdapter.isChangedBookmakers());
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //RBFragmentStylize
    @Override
    public void selectState(int typeError) {
        // For example, typeError 1 or 2 both go to adjustErrorState, which picks the message text
        // from the value; only 0 gives the normal layout.
        if (typeError == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(typeError);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        // The normal state uses the black close icon; the error state uses a different close
        // drawable, both tinted with colorRBBlack.
        Drawable drawable = RBUtil.getColorizeForDrawable(
                this.context,
                R.drawable.ic_close_black,
                R.color.colorRBBlack
        );
        ((MainActivity) activity).setDisplayShowHome(true, drawable);
        // Hides the error screen left from an earlier failed request once a retry succeeds.
        if (clErrorScreen.getVisibility() != View.GONE) {
            clErrorScreen.setVisibility(View.GONE);
        }
        //Toolbar
        toolbar.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(this.context, R.color.colorRBBlack8));
    }

    @Override
    public void adjustErrorState(int typeError) {
        ((MainActivity) activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity) activity).setDrawerLock(true);
        Drawable drawable = RBUtil.getColorizeForDrawable(
                this.context,
                R.drawable.ic_close,
                R.color.colorRBBlack
        );
        ((MainActivity) activity).setDisplayShowHome(true, drawable);
        // Any typeError reaches here as long as it is not 0; values other than 1 and 2 show the
        // screen but keep whatever text it already had.
        clErrorScreen.setVisibility(View.VISIBLE);
        //Toolbar
        toolbar.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(this.context, R.color.colorRBBlack8));
        TextView tvErrorScreen = clErrorScreen.findViewById(R.id.tvTextErrorCes);
        if (typeError == 1) {
            tvErrorScreen.setText(getString(R.string.text_no_internet));
        }
        if (typeError == 2) {
            tvErrorScreen.setText(getString(R.string.text_error_server));
        }
        // Update button
        Button bUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // The listener is set again on each error state, replacing the previous one, so taps
        // always run one retry.
        bUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reads the providers again from OddsRequester; typeError is not reset
                // here, so the error screen stays until a response sets the state again.
                BookmakersFragment.this.bookmakersTask();
            }
        });
    }

    @Override
    public int getTypeError() {
        return this.typeError;
    }

    @Override
    public void setTypeError(int typeError) {
        this.typeError = typeError;
    }
    //--

    //Data
    private void showStubNotData() {
        // Both stub helpers check the current visibility first and change it only when it differs.
        if (!isShowStubNotData()) {
            clNotData.setVisibility(View.VISIBLE);
        }
    }

    private void hideStubNotData() {
        if (isShowStubNotData()) {
            clNotData.setVisibility(View.GONE);
        }
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }

    /**
     * Loads bookmaker posts for the given providers and binds them to the adapter, reporting
     * outcomes through typeError: 0 on success, 2 on an unsuccessful or empty-bodied response, 1
     * on a transport failure.
     */
    private void bookmakersRBTask(List<Provider> providers){
        // With no providers there is nothing to ask for, so the no-data stub is shown and no
        // request is sent.
        if (providers == null || providers.isEmpty()) {
            showStubNotData();
            hideProgressBar();
            return;
        }
        showProgressBar();
        // Providers without an rb id are skipped; if every id is null the request is still sent
        // with an empty list.
        List<Integer> rbIds = new ArrayList<>();
        for (int i = 0; i < providers.size(); i++) {
            Provider provider = providers.get(i);
            if (provider.getRbId() != null) {
                rbIds.add(provider.getRbId());
            }
        }

        Global.getRBApi()
                .bookmakersPosts(null, rbIds)
                .enqueue(new Callback<List<BookmakerExternalRb>>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<List<BookmakerExternalRb>> call,
                            @NonNull Response<List<BookmakerExternalRb>> response) {
                        // The callback can arrive after the fragment is detached, when getString
                        // and the views would no longer be usable, so it is dropped.
                        if (!BookmakersFragment.this.isAdded()) {return;}
                        if (response.isSuccessful() && response.body() != null) {

                            List<BookmakerExternalRb> responseData = response.body();
                            // The state is set to normal before binding, so a failure inside
                            // bindBookmakersData can still switch it to the server-error state
                            // afterwards.
                            BookmakersFragment.this.setTypeError(0);
                            BookmakersFragment.this.selectState(BookmakersFragment.this.getTypeError());
                            BookmakersFragment.this.bindBookmakersData(responseData);
                        } else {
                            // The parsed error body is only printed; the user sees the generic
                            // server-error text.
                            Object object = RequestManager.getResponseErrorBody(response);
                            System.out.println("j2m out: " + object);

                            BookmakersFragment.this.setTypeError(2);
                            BookmakersFragment.this.selectState(BookmakersFragment.this.getTypeError());
                        }
                        // Runs on both branches so the progress bar never stays visible after a
                        // response.
                        BookmakersFragment.this.hideProgressBar();
                    }

                    @Override
                    public void onFailure(
                            @NonNull Call<List<BookmakerExternalRb>> call,
                            @NonNull Throwable t) {
                        // The stack trace is printed even when the fragment is no longer attached.
                        t.printStackTrace();
                        if (!BookmakersFragment.this.isAdded()) {return;}
                        // A failed call with no response is shown as the no-internet message.
                        BookmakersFragment.this.setTypeError(1);
                        BookmakersFragment.this.selectState(BookmakersFragment.this.getTypeError());
                        BookmakersFragment.this.hideProgressBar();
                    }
                });
    }

    /**
     * Fetches the provider list from the ODDS API itself and, on success, passes it to
     * bookmakersRBTask, which then makes the second request and binds the result.
     */
    @SuppressWarnings("unused")
    private void bookmakersODDSTask(){
        showProgressBar();
        Global.getODDSApi()
                .providers()
                .enqueue(new Callback<List<Provider>>() {
                    @Override
                    public void onResponse(
                            @NonNull Call<List<Provider>> call,
                            @NonNull Response<List<Provider>> response) {
                        if (!BookmakersFragment.this.isAdded()) {return;}
                        if (response.isSuccessful() && response.body() != null) {

                            List<Provider> responseData = response.body();
                            BookmakersFragment.this.setTypeError(0);
                            BookmakersFragment.this.selectState(BookmakersFragment.this.getTypeError());
                            BookmakersFragment.this.bookmakersRBTask(responseData);
                        } else {
                            Object object = RequestManager.getResponseErrorBody(response);
                            System.out.println("j2m out: " + object);

                            BookmakersFragment.this.setTypeError(2);
                            BookmakersFragment.this.selectState(BookmakersFragment.this.getTypeError());
                            // On this branch no second request follows, so the progress bar is
                            // hidden here instead.
                            BookmakersFragment.this.hideProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(
                            @NonNull Call<List<Provider>> call,
                            @NonNull Throwable t) {
                        t.printStackTrace();
                        if (!BookmakersFragment.this.isAdded()) {return;}
                        BookmakersFragment.this.setTypeError(1);
                        BookmakersFragment.this.selectState(BookmakersFragment.this.getTypeError());
                        BookmakersFragment.this.hideProgressBar();
                    }
                });
    }

    private void bookmakersTask() {
        // Uses providers already held by OddsRequester rather than fetching them, so an empty or
        // null list leads straight to the no-data stub.
        List<Provider> providers = OddsRequester.getProviders();
        bookmakersRBTask(providers);
    }

    /**
     * Any exception from filling the adapter is caught so the screen falls back to the
     * server-error state instead of crashing.
     */
    private void bindBookmakersData(List<BookmakerExternalRb> bookmakers) {
        try {
            bookmakersAdapter.setBookmakerExternalRbList(bookmakers);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // The received list is logged as JSON to Crashlytics together with the exception, so
            // the data that failed to bind can be inspected.
            crashlytics.log(new Gson().toJson(bookmakers));
            crashlytics.recordException(e);

            setTypeError(2);
            selectState(getTypeError());
        } finally {
            // Runs whether binding succeeds or fails, so the progress bar is always hidden after
            // binding.
            hideProgressBar();
        }
    }
    //--

    private void notifyChangesBookmakers(boolean isChangedBookmakersList) {
        ChangeBookmakersEvent changeBookmakersEvent;
        changeBookmakersEvent = new ChangeBookmakersEvent(isChangedBookmakersList);
        // The event is posted as sticky and carries whether the adapter reported a changed
        // selection.
        ODDSApp.getEventBus().postSticky(changeBookmakersEvent);
    }

    /**
     * Called on every request start; both helpers require progressBar to have been found in
     * onViewCreated.
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}

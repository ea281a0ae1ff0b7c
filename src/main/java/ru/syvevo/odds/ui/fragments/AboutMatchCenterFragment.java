/*
 * Shows the about screen with its own toolbar and a version line, switching between normal content
 * and an error panel. The inflated view is cached and reused while the instance lives.
 * isViewCreated tells onViewCreated whether to look views up again or only to hand the toolbar
 * back to MainActivity. onStart applies the stored typeError through selectState. The error
 * panel's refresh button asks MainActivity to reload and resets typeError to 0. Back press pops
 * the back stack, or defers the pop to onResume if state is already saved.
 */
package ru.syvevo.odds.ui.fragments;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;

public class AboutMatchCenterFragment extends Fragment implements OnBackPressedListener, RBFragmentStylize {
    /**
     * Set only when the host is a MainActivity; every cast below relies on that.
     */
    private AppCompatActivity activity;
    private Context context;

    private View view;
    private boolean isViewCreated;


    private boolean isUpdate;
    private boolean isOnBackPressed;
    private boolean isBrokenBackPressed = false;

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private String titleToolbar;

    private ConstraintLayout clNotData;
    private ConstraintLayout clErrorScreen;

    /**
     * 0 shows normal content, 1 shows the no-internet text, 2 shows the server-error text, and any
     * other nonzero value shows the error panel with the layout's own text.
     */
    private int typeError = 0;

    public static AboutMatchCenterFragment newInstance(AppCompatActivity activity) {
        return new AboutMatchCenterFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if(context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        if(context instanceof MainActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps its fields across configuration changes; the cached view is
        // dropped in onDestroyView then, as it holds the old activity.
        setRetainInstance(true);

        setHasOptionsMenu(true);
        titleToolbar = getString(R.string.text_about_mc);

        isUpdate = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view is returned as is, so its views keep their earlier state.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_about_match_center, container, false);

            isUpdate = true;
            isViewCreated = true;
        } else {
            // false tells onViewCreated that the fields found on first inflation still point into
            // this same view.
            isViewCreated = false;
        }

        isOnBackPressed = false;

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a reused view only the toolbar registration is repeated, because the activity's
        // toolbar may have changed meanwhile.
        if(!isViewCreated) {
            ((MainActivity)activity).setToolbar(toolbar);
            return;
        }

        appBarLayout = view.findViewById(R.id.appBarLayout);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(titleToolbar);
        ((MainActivity)activity).setToolbar(toolbar);

        TextView tvVersion = view.findViewById(R.id.tvVersion);
        // The version text is formatted into the text_current_version string.
        tvVersion.setText(getString(R.string.text_current_version, "4.3"));

        clNotData = view.findViewById(R.id.clNotData);
        clErrorScreen = view.findViewById(R.id.clErrorScreen);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so a typeError set while stopped, or reset to 0 by the refresh
        // button, takes effect here.
        selectState(getTypeError());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only when leaving through back press does the home indicator get turned off and the
        // screen progress bar hidden.
        if(isOnBackPressed) {
            ((MainActivity)activity).setDisplayShowHome(false);
            ((MainActivity)activity).hideProgressBarScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onBackPressed sets this flag when the pop could not run, and the pop is retried once the
        // fragment is resumed.
        if(isBrokenBackPressed) {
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

        // after the state is saved the back stack can't be popped; retry in onResume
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
        // On a configuration change the cached view is dropped so the next onCreateView inflates
        // with the new activity; otherwise it is kept for returning from the back stack.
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
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectState(int state) {
        // Zero means normal content; any other value goes to the error panel.
        if(state == 0) {
            adjustNormalState();
        } else {
            adjustErrorState(state);
        }
    }

    @Override
    public void adjustNormalState() {
        ((MainActivity)activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity)activity).setDrawerLock(false);
        ((MainActivity)activity).setDisplayShowHome(false);

        // Hiding the error panel reveals the normal content beneath it.
        clErrorScreen.setVisibility(View.GONE);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));
    }

    @Override
    public void adjustErrorState(int state) {
        ((MainActivity)activity).setColorStatusBarDarkIcons(R.color.colorRBGray10, R.color.colorRBGray6);
        ((MainActivity)activity).setDrawerLock(false);
        ((MainActivity)activity).setDisplayShowHome(false);

        clErrorScreen.setVisibility(View.VISIBLE);

        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));

        TextView tvTextErrorCes = clErrorScreen.findViewById(R.id.tvTextErrorCes);

        // Only states 1 and 2 change the message.
        if (state == 1) {
            tvTextErrorCes.setText(getString(R.string.text_no_internet));
        }

        if (state == 2) {
            tvTextErrorCes.setText(getString(R.string.text_error_server));
        }

        Button btnUpdateCes = clErrorScreen.findViewById(R.id.bUpdateCes);
        // The listener is set again each time the error state is applied, replacing the earlier
        // one.
        btnUpdateCes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).updateCurrentFragment();

                isUpdate = true;

                // Clearing the cached view forces a fresh inflation on the next onCreateView, and
                // resetting typeError to 0 makes the next onStart choose the normal state.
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

    /**
     * Both stub helpers check the current visibility first, so they only change it when it
     * differs.
     */
    private void showStubNotData() {
        if(!isShowStubNotData()) {
            clNotData.setVisibility(View.VISIBLE);
        }
    }

    private void hideStubNotData() {
        if(isShowStubNotData()) {
            clNotData.setVisibility(View.GONE);
        }
    }

    private boolean isShowStubNotData() {
        return clNotData.getVisibility() == View.VISIBLE;
    }
}

/*
 * Shows a screen that explains a permission, using a title and text passed in its arguments under
 * the TITLE and INFO keys, with a button that opens this app's page in the system settings. That
 * page is opened for a result with PERMISSION_REQUEST_CODE, and when it returns the fragment pops
 * itself off the back stack. When hosted in AuthorizationActivity it changes the status bar color
 * while its view exists and sets another color when the view is destroyed.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;

public class ManagePermsFragment extends Fragment implements OnBackPressedListener {

    /**
     * Matched in onActivityResult to tell the return from the settings page apart from other
     * results.
     */
    public static int PERMISSION_REQUEST_CODE = 280;

    private Context context;
    private AppCompatActivity activity;
    private ImageButton ibBackMpf;
    private TextView tvTitleMpf;
    private TextView tvInfoMpf;
    private MaterialButton bOpenSettingsMpf;
    private ImageView ivMpf;
    private boolean fixShowToolbar;
    /**
     * Argument keys read in onCreate; callers put the title and info strings under them.
     */
    public static String TITLE = "2233";
    public static String INFO = "2234";
    private String title;
    private String info;

    public ManagePermsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        // Assumes the host is an AppCompatActivity; any other host makes this cast throw.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; an empty bundle leaves title and info null, which
        // the text views show as empty.
        if (!getArguments().isEmpty()) {
            this.title = getArguments().getString(TITLE);
            this.info = getArguments().getString(INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_manage_perms, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ibBackMpf = (ImageButton) view.findViewById(R.id.ibBackMpf);
        ibBackMpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitleMpf = (TextView) view.findViewById(R.id.tvTitleMpf);
        tvTitleMpf.setText(title);
        tvInfoMpf = (TextView) view.findViewById(R.id.tvInfoMpf);
        tvInfoMpf.setText(info);
        bOpenSettingsMpf = (MaterialButton) view.findViewById(R.id.bOpenSettingsMpf);
        bOpenSettingsMpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApplicationSettings();
            }
        });
        if (activity instanceof MainActivity) {
        }
        // Changes the status bar color for this screen; onDestroyView sets a different color when
        // the view goes away.
        if (activity instanceof AuthorizationActivity) {
            ((AuthorizationActivity) activity).setColorStatusBar(R.color.colorRBGray6);
        }
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (activity instanceof MainActivity) {
        }
        if (activity instanceof AuthorizationActivity) {
            ((AuthorizationActivity) activity).setColorStatusBar(R.color.colorRBBlack12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any return from the settings page closes this screen, whatever the result code, so the
        // caller can check the permission again.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            onBackPressed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void openApplicationSettings() {
        // The "package:" URI points the settings intent at this app's own details page.
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        startActivityForResult(appSettingsIntent, PERMISSION_REQUEST_CODE);
    }

}

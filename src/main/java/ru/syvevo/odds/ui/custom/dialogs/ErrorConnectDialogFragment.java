/*
 * Shows a dialog that cannot be cancelled, with an optional message, optional info text and a
 * single close button. getInstance stores both strings in the arguments bundle. onAttach keeps the
 * host as an AppCompatActivity. onCreateDialog reads the strings back, inflates the layout with
 * that activity and hides each text view whose string is null.
 */
package ru.syvevo.odds.ui.custom.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;

public class ErrorConnectDialogFragment extends AppCompatDialogFragment {
    private Context context;
    private AppCompatActivity activity;

    /**
     * The strings go into the arguments bundle rather than fields, so they come back when the
     * framework recreates the fragment.
     */
    public static ErrorConnectDialogFragment getInstance(String message, String info) {
        ErrorConnectDialogFragment f = new ErrorConnectDialogFragment();

        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("info", info);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if(context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }

        // The host must be an AppCompatActivity, because the cast uses the passed context and not
        // the application-context fallback.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Either onAttach overload leaves the host in activity, which onCreateDialog then uses for
        // the builder and the inflater.
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");
        String info = getArguments().getString("info");

        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(activity, R.style.RBAlertDialogTheme);
        dialogBuilder.setCancelable(false);
        // The fragment flag is set as well as the builder flag, so back press and outside touches
        // don't close the dialog and only the close button dismisses it.
        setCancelable(false);
        // The root is null because the builder places the layout inside the dialog itself.
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_error_connect, null);
        dialogBuilder.setView(layout);

        TextView tvMessage = layout.findViewById(R.id.tvMessageDec);

        // A null string hides its view with GONE, so the view takes no space in the layout.
        if(message == null) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }

        TextView tvInfo = layout.findViewById(R.id.tvInfoDec);

        if(info == null) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
        }

        dialogBuilder.setPositiveButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return dialogBuilder.create();
    }
}

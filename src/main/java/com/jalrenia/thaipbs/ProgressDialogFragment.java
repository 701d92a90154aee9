/*
 * Dialog fragment that shows a spinning ProgressDialog with the message "Loading...". The back
 * button can cancel it, but touches outside it cannot.
 */
package com.jalrenia.thaipbs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    private String message;
    private ProgressDialog progressDialog;

    public ProgressDialogFragment() {
        this.progressDialog = null;
        this.message = "Loading...";
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog is built each time the fragment creates its dialog, for example after the
        // activity is recreated, and it takes the fragment's theme.
        this.progressDialog = new ProgressDialog(getActivity(), getTheme());
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setMessage(this.message);
        this.progressDialog.setIndeterminate(true);
        return this.progressDialog;
    }
}

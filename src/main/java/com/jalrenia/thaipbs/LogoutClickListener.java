/*
 * On click, builds and shows a logout confirmation dialog with the stored user email in its
 * message. The confirm button logs out through LogoutConfirmListener and the cancel button just
 * closes the dialog through LogoutCancelListener. Both receive this listener, which gives them the
 * way back to the fragment.
 */
package com.jalrenia.thaipbs;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalrenia.thaipbs.utils.UserPrefs;

class LogoutClickListener implements View.OnClickListener {
    final DrawerFragment fragment;

    LogoutClickListener(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    public void onClick(View view) {
        String userEmail = UserPrefs.getUserEmail(fragment.getActivity());
        // The email is passed as the format argument of the alert string resource.
        String message = this.fragment.getResources().getString(StringResources.logout_email_alert, new Object[]{userEmail});
        // The root is null because the dialog builder attaches the view itself.
        View messageView = this.fragment.getActivity().getLayoutInflater().inflate(LayoutIds.logout_email_message, null);
        ((TextView) messageView.findViewById(ViewIds.logoutMessage)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        builder.setView(messageView).setPositiveButton(StringResources.logout_email_confirm, new LogoutConfirmListener(this)).setNegativeButton(StringResources.logout_email_cancel, new LogoutCancelListener(this));
        AlertDialog dialog = builder.create();
        // Clears the default dialog window background, so only the inflated layout's own
        // background is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}

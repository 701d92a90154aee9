/*
 * Confirm button for the logout dialog. It asks the fragment, reached through the
 * LogoutClickListener, to log out if logged in, and then dismisses the dialog.
 */
package com.jalrenia.thaipbs;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutClick;

    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        this.logoutClick = logoutClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.logoutClick.fragment.logoutIfLoggedIn();
        dialogInterface.dismiss();
    }
}

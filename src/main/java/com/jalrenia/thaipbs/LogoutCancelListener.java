/*
 * Cancel button for the logout dialog. It only dismisses the dialog, so the login state is left as
 * it was.
 */
package com.jalrenia.thaipbs;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener logoutClick;

    LogoutCancelListener(LogoutClickListener logoutClickListener) {
        this.logoutClick = logoutClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

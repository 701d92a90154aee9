/*
 * Dialog click listener that dismisses the dialog and then finishes the splash activity, so
 * pressing the button closes the screen.
 */
package com.jalrenia.shelf;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {
    final SplashScreenActivity activity;

    SplashExitListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}

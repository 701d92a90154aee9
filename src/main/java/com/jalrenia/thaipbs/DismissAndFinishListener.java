/*
 * Ignores which button was pressed: any click it handles closes the dialog first and then ends the
 * splash.
 */
package com.jalrenia.thaipbs;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then finishes the splash activity so the app cannot proceed.
 */
class DismissAndFinishListener implements DialogInterface.OnClickListener {
	final private SplashScreenActivity activity;

	DismissAndFinishListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

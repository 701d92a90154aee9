package com.jalrenia.thaipbs;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then finishes the splash activity so the app cannot proceed.
 */
class FinishOnClickListener2 implements DialogInterface.OnClickListener {
	final private SplashScreenActivity activity;

	FinishOnClickListener2(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

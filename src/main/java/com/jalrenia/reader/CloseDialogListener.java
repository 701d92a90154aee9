/*
 * Closes InitialDataActivity's alerts and, in offline mode, also finishes the activity.
 */
package com.jalrenia.reader;

import android.content.DialogInterface;

/** The Close button of InitialDataActivity's alerts; offline, the splash has nothing more to show and closes too. */
public class CloseDialogListener implements DialogInterface.OnClickListener {

	private final InitialDataActivity activity;

	public CloseDialogListener(InitialDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The static flag is read at click time, not when the listener is built, so a change made
		// while the alert is open counts.
		if (InitialDataActivity.isOfflineMode) {
			activity.finish();
		}
	}
}

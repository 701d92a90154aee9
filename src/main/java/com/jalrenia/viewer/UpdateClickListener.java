/*
 * Does what LoginClickListener does: each tap calls the activity's login, and nothing is kept
 * between taps.
 */
package com.jalrenia.viewer;

import android.view.View;

/** Logs in again with the codes in the fields (the stored ones), which lists and fetches anew. */
class UpdateClickListener implements View.OnClickListener {
	final InitialDataActivity activity;

	UpdateClickListener(InitialDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.login();
	}
}

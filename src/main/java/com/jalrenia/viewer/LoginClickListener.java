/*
 * Forwards each tap to the activity's login and ignores the tapped view.
 */
package com.jalrenia.viewer;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final InitialDataActivity activity;

	LoginClickListener(InitialDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.login();
	}
}

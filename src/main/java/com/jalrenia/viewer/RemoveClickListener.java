/*
 * Forwards each tap on its button to the activity's removeProduct and keeps no state.
 */
package com.jalrenia.viewer;

import android.view.View;

/** removeProduct removes the single product's folder. */
class RemoveClickListener implements View.OnClickListener {
	final InitialDataActivity activity;

	RemoveClickListener(InitialDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.removeProduct();
	}
}

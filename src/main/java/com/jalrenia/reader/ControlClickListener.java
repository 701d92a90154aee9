/*
 * Any click, whatever view it came from, just toggles the activity's controls.
 */
package com.jalrenia.reader;

import android.view.View;

class ControlClickListener implements View.OnClickListener {

	final ReaderActivity activity;
	
	ControlClickListener(ReaderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.toggleControls();
	}
}

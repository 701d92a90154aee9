package com.jalrenia.thaipbs;

import android.view.View;

/**
 * Selects tab 1 on the shelf listener when tapped.
 */
class TabOneClickListener implements View.OnClickListener {
	final ShelfActivity activity;

	TabOneClickListener(ShelfActivity activity) {
		this.activity = activity;
	}

	/**
	 * Always selects tab 1, whichever view was tapped.
	 */
	@Override
	public void onClick(View view) {
		activity.shelfListener.onDrawerItemSelected(1);
	}
}

package com.jalrenia.thaipbs;

import android.view.View;

// Selects tab 4 on the shelf listener when tapped.
class TabFourClickListener implements View.OnClickListener {
	final ShelfActivity activity;

	TabFourClickListener(ShelfActivity activity) {
		this.activity = activity;
	}

	/**
	 * Always selects tab 4, whichever view was tapped.
	 */
	@Override
	public void onClick(View view) {
		activity.shelfListener.onDrawerItemSelected(4);
	}
}

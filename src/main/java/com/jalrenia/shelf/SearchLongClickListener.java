/*
 * Attached to a SearchEditText, it answers every long press the same way, whichever view is
 * pressed.
 */
package com.jalrenia.shelf;

import android.view.View;

/**
 * Long-click listener of the shelf's search field: it takes the long press, so the field shows no
 * text selection menu.
 */
class SearchLongClickListener implements View.OnLongClickListener {
	final SearchEditText field;

	SearchLongClickListener(SearchEditText field) {
		this.field = field;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true marks the long click as consumed.
		return true;
	}
}

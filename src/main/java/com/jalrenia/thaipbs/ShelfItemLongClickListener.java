package com.jalrenia.thaipbs;

import android.view.View;
import android.widget.AdapterView;

class ShelfItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ShelfActivity activity;

	ShelfItemLongClickListener(ShelfActivity a) {
		this.activity = a;
	}

	/**
	 * Ignores which item was pressed. Every long press sets the default issue and opens that same
	 * fixed id.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DrawerHomeActivity.defaultIssueId = 547;
		activity.animateDeleteButtons(547);
		// Returning true consumes the long press.
		return true;
	}

}

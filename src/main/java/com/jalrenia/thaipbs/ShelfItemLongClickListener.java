package com.jalrenia.thaipbs;

import android.view.View;
import android.widget.AdapterView;

import com.jalrenia.shelf.ShelfActivity2;

class ShelfItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ShelfActivity activity;

	ShelfItemLongClickListener(ShelfActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores which item was pressed. Every long press puts the shelf in shake (delete) mode and
	 * shakes its cells.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DrawerHomeActivity.overlayState = ShelfActivity2.OverlayShow;
		activity.animateDeleteButtons(ShelfActivity2.OverlayShow);
		// Returning true consumes the long press.
		return true;
	}

}

package com.jalrenia.shelf;

import android.view.View;
import android.widget.AdapterView;

class ShakeModeLongClickListener
	implements AdapterView.OnItemLongClickListener {

	final ShelfActivity2 shelf;

	ShakeModeLongClickListener(ShelfActivity2 shelf) {
		this.shelf = shelf;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
		long id) {
		// 547 is the shelf state in which items shake and can be removed
		ShelfActivity2.overlayState = ShelfActivity2.OverlayShow;
		// overlayState is set first so rows rebound during the animation also get the shake and
		// delete controls.
		shelf.animateShelfItems(ShelfActivity2.OverlayShow);
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}

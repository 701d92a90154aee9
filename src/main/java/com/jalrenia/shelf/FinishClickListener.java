/*
 * Closes the shelf activity when its dialog button is pressed; this listener does not dismiss the
 * dialog.
 */
package com.jalrenia.shelf;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final ShelfActivity2 shelf;

	FinishClickListener(ShelfActivity2 shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		shelf.finish();
	}

}

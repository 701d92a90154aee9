/*
 * Restarts the shelf sync from a dialog button, then dismisses the dialog.
 */
package com.jalrenia.shelf;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final ShelfActivity2 shelf;

	RetryClickListener(ShelfActivity2 shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		shelf.syncShelf();
		dialog.dismiss();
	}

}

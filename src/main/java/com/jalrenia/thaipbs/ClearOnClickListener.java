package com.jalrenia.thaipbs;

import android.content.DialogInterface;

/**
 * Dialog button listener that refreshes the shelf and then dismisses the
 * dialog.
 */
class ClearOnClickListener implements DialogInterface.OnClickListener {
	final ShelfActivity activity;

	ClearOnClickListener(ShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The shelf is refreshed first and the dialog is dismissed after. The value of which is
		// ignored.
		activity.refresh();
		dialog.dismiss(); // dismiss dialog
	}
}

/*
 * Negative button of the remove-book dialog; it only dismisses the dialog and leaves the files
 * untouched.
 */
package com.jalrenia.thaipbs;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final private RemoveBookClickListener parent;

	CancelDialogListener(RemoveBookClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog button handler tied to an IssueDownloader; pressing the button only dismisses the dialog.
 */
package com.jalrenia.thaipbs;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final private IssueDownloader owner;

	DismissDialogListener(IssueDownloader parent) {
		owner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

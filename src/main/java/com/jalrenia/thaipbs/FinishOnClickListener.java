package com.jalrenia.thaipbs;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the activity when tapped.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ShelfActivity activity;

	FinishOnClickListener(ShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		// Closes the whole activity whichever button was tapped. The value of which is ignored.
		activity.getActivity().finish();
	}
}

/*
 * Dismisses the remove-book confirmation dialog without deleting anything; the parent listener is
 * only stored.
 */
package com.jalrenia.shelf;

import android.content.DialogInterface;

class CancelClickListener
	implements DialogInterface.OnClickListener {
	final RemoveBookClickListener parentListener;
	
	
	
	CancelClickListener(
		RemoveBookClickListener parent) {
		parentListener = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}

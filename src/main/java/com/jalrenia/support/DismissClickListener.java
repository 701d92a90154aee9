/*
 * Dialog button listener that dismisses its dialog; AppHelper's dialogs use it for their only
 * button.
 */
package com.jalrenia.support;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on click
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

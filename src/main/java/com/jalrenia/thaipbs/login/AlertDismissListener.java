/*
 * Default button listener for alerts built from resource ids; it dismisses only the alert dialog,
 * not the fragment that showed it.
 */
package com.jalrenia.thaipbs.login;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener
{
	final AlertDialogFragment fragment;

	AlertDismissListener(AlertDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}

/*
 * Button listener for alert dialogs that closes only the clicked alert and leaves the fragment
 * that showed it open.
 */
package com.jalrenia.thaipbs.login;

import android.content.DialogInterface;

class AlertCloseListener implements DialogInterface.OnClickListener
{
	final AlertDialogFragment fragment;

	AlertCloseListener(AlertDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}

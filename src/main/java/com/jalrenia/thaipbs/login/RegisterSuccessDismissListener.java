/*
 * Success-alert button listener that closes the alert and then the registration dialog, reached
 * through the response handler's fragment field.
 */
package com.jalrenia.thaipbs.login;

import android.content.DialogInterface;

class RegisterSuccessDismissListener implements DialogInterface.OnClickListener
{
	final RegisterResponseHandler handler;

	RegisterSuccessDismissListener(RegisterResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		handler.fragment.dismiss();
	}
}

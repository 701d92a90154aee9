package com.jalrenia.thaipbs.login;

import android.content.DialogInterface;

/**
 * Closes the success alert first, then the register dialog behind it.
 */
class RegisterSuccessDismissListener implements DialogInterface.OnClickListener
{
	final RegisterResponseHandler handler;

	RegisterSuccessDismissListener(RegisterResponseHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		arg0.dismiss();
		handler.fragment.dismiss();
	}
}

/*
 * Closes the registration dialog when its cancel button is clicked, and sends no request.
 */
package com.jalrenia.thaipbs.login;

import android.view.View;

class RegisterCancelListener implements View.OnClickListener
{
	RegisterFragment fragment;

	RegisterCancelListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0)
	{
		fragment.dismiss();
	}

}

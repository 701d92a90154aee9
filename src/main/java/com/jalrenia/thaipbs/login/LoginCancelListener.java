/*
 * Closes the email login dialog when its cancel button is clicked, and sends no request.
 */
package com.jalrenia.thaipbs.login;

import android.view.View;

class LoginCancelListener implements View.OnClickListener
{
	final LoginEmailFragment fragment;

	LoginCancelListener(LoginEmailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0)
	{
		fragment.dismiss();
	}

}

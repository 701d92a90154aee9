/*
 * Submits the registration form in two stages: first every field must be non-empty, then the email
 * format and the password match are checked. Only when both stages pass is the request posted on a
 * background pool thread. Progress shows at the start and is hidden if either stage fails;
 * otherwise the response handler hides it.
 */
package com.jalrenia.thaipbs.login;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.jalrenia.thaipbs.utils.HttpPostAsync;

class RegisterConfirmListener implements View.OnClickListener
{
	RegisterFragment fragment;

	RegisterConfirmListener(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0)
	{
		fragment.showProgress();

		// The texts are read once, so the values checked by validateInput are the same ones that
		// get sent.
		String emailText = fragment.emailField.getText().toString();
		String passwordText = fragment.passwordField.getText().toString();
		String confirmPasswordText = fragment.confirmPasswordField.getText().toString();

		if (fragment.validateFields())
		{
			// Clears mandatory-field errors from an earlier attempt; validateInput then sets any
			// format or match errors.
			fragment.emailField.setError(null);
			fragment.passwordField.setError(null);
			fragment.confirmPasswordField.setError(null);

			// Reached only with all three fields non-empty.
			if (fragment.validateInput(emailText, passwordText, confirmPasswordText))
			{
				HttpPostAsync task = new HttpPostAsync("https://service.example/api/register.php",
						fragment.responseHandler);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("email", emailText));
				params.add(new BasicNameValuePair("password", passwordText));
				params.add(new BasicNameValuePair("name", ""));
				params.add(new BasicNameValuePair("sname", ""));
				params.add(new BasicNameValuePair("channel", "thaipbs"));
				task.setParams(params);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				fragment.hideProgress();
			}
		}
		else
		{
			fragment.hideProgress();
		}
	}
}

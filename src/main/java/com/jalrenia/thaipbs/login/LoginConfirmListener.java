/*
 * Submits the email login form. It hides the keyboard, shows progress and checks that both fields
 * are filled; if they are, it posts the username, password and platform to the login endpoint on a
 * background pool thread. The fragment's response handler receives the reply and hides progress
 * again. If the check fails, progress is hidden right away.
 */
package com.jalrenia.thaipbs.login;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.jalrenia.thaipbs.utils.HttpPostAsync;

class LoginConfirmListener implements View.OnClickListener
{
	final LoginEmailFragment fragment;

	LoginConfirmListener(LoginEmailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		//close keyboard
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The clicked view's window token tells the input manager which window's keyboard to
		// close.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		fragment.showProgress();
		if (fragment.validateFields())
		{
			String username = fragment.emailField.getText().toString();
			String password = fragment.passwordField.getText().toString();

			HttpPostAsync task = new HttpPostAsync("https://service.example/api/login.php",
					fragment.responseHandler);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("platform", "android"));
			task.setParams(params);
			// THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead
			// of waiting behind them on the default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else
		{
			fragment.hideProgress();
		}
	}
}

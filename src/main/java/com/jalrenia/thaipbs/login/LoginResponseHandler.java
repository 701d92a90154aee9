/*
 * Parses the login reply. It either reports success and closes the login dialog, or keeps the
 * dialog open and shows an alert. Progress is hidden first in both callbacks, so the form can be
 * used again whatever the outcome.
 */
package com.jalrenia.thaipbs.login;

import com.jalrenia.thaipbs.StringResources;
import com.jalrenia.thaipbs.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements HttpCallback
{
	final LoginEmailFragment fragment;

	LoginResponseHandler(LoginEmailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String json)
	{
		fragment.hideProgress();

		JSONObject result;
		try
		{
			result = new JSONObject(json);
			// getString throws JSONException when status is missing, which leads to the generic
			// failure alert; optString below returns a default instead of throwing.
			String status = result.getString("status");

			// The comparison is case-sensitive, so only exactly OK counts as success.
			if (status.equals("OK"))
			{
				String userId = result.optString("user_email");
				fragment.listener.onLoginSuccess(userId);
				fragment.dismiss();
			}
			else
			{
				String errorDescription = result.optString("errorDescription");
				// The server's error text is shown as the message under the resolved failure
				// title.
				fragment.showAlert(fragment.getResources().getString(StringResources.login_alert_dialog_failed), errorDescription);
			}
		}
		catch (JSONException e)
		{
			fragment.showAlert(StringResources.login_alert_dialog_failed, StringResources.error_register);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error)
	{
		fragment.hideProgress();
		fragment.showAlert(StringResources.login_alert_dialog_failed, StringResources.error_register);
	}
}

/*
 * Parses the registration reply. On OK it notifies listener at once and shows a success alert
 * whose button also closes the registration dialog. Otherwise it shows a failure alert and leaves
 * the form open for another try. One exact duplicate-email message gets its own alert; any other
 * error, malformed JSON or transport failure gets the generic one.
 */
package com.jalrenia.thaipbs.login;

import com.jalrenia.thaipbs.StringResources;
import com.jalrenia.thaipbs.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler implements HttpCallback
{
	final RegisterFragment fragment;

	RegisterResponseHandler(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response)
	{
		fragment.hideProgress();

		JSONObject result;
		try
		{
			result = new JSONObject(response);
			String status = result.getString("status");
			if (status.equals("OK"))
			{
				// Called before the alert appears, so the listener learns of success even if the
				// user never taps the alert button.
				fragment.listener.onRegisterSuccess();

				fragment.showAlert(StringResources.login_success_register_title, StringResources.login_success_register,
						new RegisterSuccessDismissListener(this));


			}
			else
			{
				String errorDescription = result.optString("errorDescription");
				// Compared exactly, including the space before the comma; any other server wording
				// falls to the generic alert.
				String errorEmailDuplicate = "Email is already registered , try again!";
				if (errorDescription.equals(errorEmailDuplicate))
				{
					fragment.showAlert(
							StringResources.login_fail_user_duplicate_register_title,
							StringResources.login_fail_user_duplicate_register);
				}
				else
				{
					fragment.showAlert(StringResources.login_alert_dialog_failed, StringResources.error_register);
				}

			}
		}
		catch (JSONException e)
		{
			// Progress was already hidden at the top of this method, so only the alert is needed
			// here.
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

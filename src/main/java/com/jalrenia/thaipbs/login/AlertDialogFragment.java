/*
 * Base dialog fragment whose showAlert overloads build and show a separate AlertDialog with one
 * close button, which subclasses use to report results. Overloads that take resource ids turn them
 * into strings first. Overloads without a listener supply one that only dismisses the alert. Every
 * path ends in the three-argument string version, which builds the dialog.
 */
package com.jalrenia.thaipbs.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.jalrenia.thaipbs.StringResources;

public class AlertDialogFragment extends DialogFragment
{
    public AlertDialogFragment()
    {
    }

	public void showAlert(int titleId, int messageId)
	{
		showAlert(titleId, messageId, new AlertDismissListener(this));
	}

	public void showAlert(int titleId, int messageId, DialogInterface.OnClickListener listener)
	{
		showAlert(getResources().getString(titleId), getResources().getString(messageId), listener);
	}

	public void showAlert(String title, String message)
	{
		showAlert(title, message, new AlertCloseListener(this));
	}

	public void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
		// getActivity() must return an activity here, so an alert can only be shown while this
		// fragment is attached.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
		builder
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(StringResources.login_alert_dialog_close, listener);
		AlertDialog dialog = builder.create();
		// The window belongs to the dialog returned by create(), so it is set between create() and
		// show().
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
	}
    
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This style is for the fragment's own dialog; alerts from showAlert use the theme passed
		// to their builder.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
	}
	
}

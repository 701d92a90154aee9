/*
 * Email and password login dialog. The confirm listener validates the fields and sends the
 * request, and the response handler then reports to listener or shows an alert through the
 * inherited showAlert. The listener objects are built with this fragment as field initialisers,
 * but the view fields are assigned only in onCreateView, so showProgress, hideProgress and the
 * validators must not run before the view exists. The confirm button stays disabled while progress
 * shows, so no second request can start while one is pending.
 */
package com.jalrenia.thaipbs.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.StringResources;
import com.jalrenia.thaipbs.ViewIds;
import com.jalrenia.thaipbs.utils.HttpCallback;

/**
 * Email and password login dialog that reports to the listener given at construction. Recreated
 * through the no-argument constructor, it reports to its target fragment.
 */
public class LoginEmailFragment extends AlertDialogFragment implements EmailFieldView
{
	EditText emailField;
	EditText passwordField;
	Button cancelButton;
	Button confirmButton;
	ProgressBar progressBar;

	View.OnClickListener cancelListener = new LoginCancelListener(this);
	View.OnClickListener confirmListener = new LoginConfirmListener(this);
	/**
	 * Holds this fragment so the reply can hide progress, call listener or show an alert when it
	 * arrives.
	 */
	HttpCallback responseHandler = new LoginResponseHandler(this);
	/**
	 * The success path calls this without a null check, so it must be set by the constructor or
	 * the target fragment before a login succeeds.
	 */
	LoginListener listener;

	public LoginEmailFragment()
	{
	}

	public LoginEmailFragment(LoginListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Disabling confirm here is what blocks a repeated submit until hideProgress runs.
	 */
	final void showProgress()
	{
		progressBar.setVisibility(View.VISIBLE);
		confirmButton.setEnabled(false);
	}

	final void hideProgress()
	{
		progressBar.setVisibility(View.GONE);
		confirmButton.setEnabled(true);
	}

	/**
	 * Both fields are checked even when the first one fails, so every empty field gets its own
	 * mandatory-field error in one pass; the result is true only when neither is empty, and spaces
	 * count as content.
	 */
	public boolean validateFields()
	{
		boolean valid = true;

		if (emailField.getText().toString().equals(""))
		{
			emailField.setError(getResources().getString(StringResources.error_mandatory_field));
			valid = false;
		}

		if (passwordField.getText().toString().equals(""))
		{
			passwordField.setError(getResources().getString(StringResources.error_mandatory_field));
			valid = false;
		}

		return valid;
	}

	@Override
	public void showInvalidEmail()
	{
		emailField.setError(getResources().getString(StringResources.error_wrong_email_format));
	}

	@Override
	public void clearEmailError()
	{
		// Passing null removes both the error icon and the message from the field.
		emailField.setError(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
		super.onCreate(savedInstanceState);
		if (listener == null)
		{
			listener = (LoginListener) getTargetFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(LayoutIds.login_email, container, true);
		TextView title = (TextView) view.findViewById(ViewIds.title);
		title.setText(StringResources.login_email_title);

		progressBar = (ProgressBar) view.findViewById(ViewIds.loadingProgress);
		// Kept hidden until the confirm listener calls showProgress.
		progressBar.setVisibility(View.GONE);

		cancelButton = (Button) view.findViewById(ViewIds.cancelButton);
		cancelButton.setText(StringResources.login_email_cancel);
		cancelButton.setOnClickListener(cancelListener);

		confirmButton = (Button) view.findViewById(ViewIds.confirmButton);
		confirmButton.setText(StringResources.login_email_confirm);
		confirmButton.setOnClickListener(confirmListener);


		emailField = (EditText) view.findViewById(ViewIds.loginEmail);
		// The watcher gets this fragment as its EmailFieldView.
		emailField.addTextChangedListener(new EmailTextWatcher(this));

		passwordField = (EditText) view.findViewById(ViewIds.loginPassword);

		return view;
	}
}

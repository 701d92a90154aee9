/*
 * Registration dialog with email, password and confirmation fields. The confirm listener calls
 * validateFields and then validateInput. The register response handler reports to listener and
 * shows alerts through the inherited showAlert. While the user types, each password field's
 * watcher compares it with the other field and calls onMatch or onMismatch, and the email field's
 * watcher receives this fragment as its EmailFieldView.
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

public class RegisterFragment extends AlertDialogFragment implements MatchCallback, EmailFieldView
{
	/**
	 * These view fields are assigned only in onCreateView, so any method that touches them needs
	 * the view to exist.
	 */
	EditText emailField;
	EditText passwordField;
	EditText confirmPasswordField;
	ProgressBar progressBar;
	Button cancelButton;
	Button confirmButton;

	View.OnClickListener cancelListener = new RegisterCancelListener(this);
	View.OnClickListener confirmListener = new RegisterConfirmListener(this);
	/**
	 * Holds this fragment so the reply can hide progress, notify listener and show alerts.
	 */
	HttpCallback responseHandler = new RegisterResponseHandler(this);
	/**
	 * The response handler calls this without a null check, so it must be set before a
	 * registration succeeds.
	 */
	LoginListener listener;

	public RegisterFragment()
	{
	}

	public RegisterFragment(LoginListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Disabling confirm blocks a second registration request until hideProgress runs.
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

	@Override
	public void onMatch()
	{
		confirmPasswordField.setError(null);
	}

	/**
	 * Both checks run even when the first fails, so the user sees both errors at once; for
	 * example, a malformed email with matching passwords sets the email error, clears the
	 * confirmation error and returns false.
	 */
	public boolean validateInput(String emailText, String passwordText, String confirmPasswordText)
	{
		boolean valid = true;
		if (EmailValidator.isValid(emailText))
		{
			clearEmailError();

		}
		else
		{
			showInvalidEmail();
			valid = false;
		}

		// Exact, case-sensitive equality: "Abc" and "abc" count as a mismatch.
		if (passwordText.equals(confirmPasswordText))
		{
			onMatch();

		}
		else
		{
			onMismatch();
			valid = false;
		}

		return valid;
	}

	@Override
	public void onMismatch()
	{
		// The mismatch error always goes on the confirmation field, even when the password field
		// was the one edited.
		confirmPasswordField.setError(getResources().getString(StringResources.error_confirm_password_not_match));
	}

	@Override
	public void showInvalidEmail()
	{
		emailField.setError(getResources().getString(StringResources.error_wrong_email_format));
	}

	@Override
	public void clearEmailError()
	{
		emailField.setError(null);
	}

	/**
	 * Each of the three fields is tested on its own, so all empty fields are flagged in one pass;
	 * for example, an empty email and an empty confirmation give two errors and return false.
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

		if (confirmPasswordField.getText().toString().equals(""))
		{
			confirmPasswordField.setError(getResources().getString(StringResources.error_mandatory_field));
			valid = false;
		}

		return valid;
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Uses the full Holo Light theme rather than the dialog theme set by the other login
		// dialogs.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
		// Recreated through the no-argument constructor, it reports to its target fragment.
		if (listener == null)
		{
			listener = (LoginListener) getTargetFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(LayoutIds.login_register, container, false);
		TextView title = (TextView) view.findViewById(ViewIds.title);
		title.setText(StringResources.login_register_title);

		progressBar = (ProgressBar) view.findViewById(ViewIds.loadingProgress);
		progressBar.setVisibility(View.GONE);

		cancelButton = (Button) view.findViewById(ViewIds.cancelButton);
		cancelButton.setText(StringResources.register_email_cancel);
		cancelButton.setOnClickListener(cancelListener);

		confirmButton = (Button) view.findViewById(ViewIds.confirmButton);
		confirmButton.setText(StringResources.register_email_confirm);
		confirmButton.setOnClickListener(confirmListener);

		emailField = (EditText) view.findViewById(ViewIds.registerEmail);
		passwordField = (EditText) view.findViewById(ViewIds.registerPassword);
		confirmPasswordField = (EditText) view.findViewById(ViewIds.registerConfirmPassword);

		emailField.addTextChangedListener(new EmailTextWatcher(this));
		// One watcher per field, each pointing at the other, so typing in either field re-checks
		// the match.
		passwordField.addTextChangedListener(new TextMatchWatcher(confirmPasswordField, this));
		confirmPasswordField.addTextChangedListener(new TextMatchWatcher(passwordField, this));

		return view;
	}
}

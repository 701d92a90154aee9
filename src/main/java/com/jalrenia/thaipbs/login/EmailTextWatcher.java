/*
 * Validates the whole field after each edit and tells the EmailFieldView either to clear its error
 * or to show the invalid-email one; the two earlier TextWatcher callbacks do nothing.
 */
package com.jalrenia.thaipbs.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the email format after every edit and sets or clears the field's format error.
 */
public class EmailTextWatcher implements TextWatcher
{
	EmailFieldView view;

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
	}

	@Override
	public void afterTextChanged(Editable text)
	{
		// An empty field fails the pattern, so clearing the text shows the error.
		if (EmailValidator.isValid(text.toString()))
		{
			view.clearEmailError();
		}
		else
		{
			view.showInvalidEmail();
		}
	}

	public EmailTextWatcher(EmailFieldView view)
	{
		this.view = view;
	}

}

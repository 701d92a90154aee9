/*
 * Text watcher that, after each edit, compares its own field's text with another field and reports
 * a match or mismatch to a callback.
 */
package com.jalrenia.thaipbs.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextMatchWatcher implements TextWatcher
{
	EditText otherField;
	MatchCallback callback;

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
		String otherText = otherField.getText().toString();

		// Nothing is reported while the other field is empty, so typing in the first field shows
		// no mismatch error until both fields have text.
		if ( ! otherText.equals(""))
		{
			// For example, a password of abc and a confirmation of ab calls onMismatch; typing c
			// into the confirmation then calls onMatch.
			if (otherText.equals(text.toString()))
			{
				callback.onMatch();
			}
			else
			{
				callback.onMismatch();
			}
		}
	}

	public TextMatchWatcher(EditText otherField, MatchCallback callback)
	{
		this.otherField = otherField;
		this.callback = callback;
	}

}

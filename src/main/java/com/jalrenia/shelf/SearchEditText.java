/*
 * Search field that sets a SearchLongClickListener on itself and handles the Back key before the
 * input method sees it.
 */
package com.jalrenia.shelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SearchEditText extends EditText
{
	View.OnLongClickListener longClickListener = new SearchLongClickListener(
		this);

	public SearchEditText(Context context)
	{
		super(context);
		init();
	}

	public SearchEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		setOnLongClickListener(longClickListener);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// Back hides the soft keyboard and clears focus. Returning true consumes the key, so the
		// same press does not also leave the screen; other keys follow the normal path.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			clearFocus();
			return true;
		}
				
		return super.onKeyPreIme(keyCode, event);
	}

}

/*
 * Acts only on the keyboard's search action. Hiding the keyboard uses the box's window token, and
 * clearing focus takes the cursor out of the box before the fragment searches the text.
 */
package com.jalrenia.wpp;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The banner's search box: the keyboard's search key hides the keyboard and searches the shelf
 * for the typed words.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final ShelfBannerFragment fragment;

	SearchEditorActionListener(ShelfBannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other actions return false, so their default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			v.clearFocus();
			fragment.search(v.getText());
			// Returning true consumes the action, so no default handling follows.
			return true;
		}
		return false;
	}
}

package com.jalrenia.thaipbs;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * This OnEditorActionListener will be attached to search view EditText
 * component. When a user taps search button, this listener triggers the search
 * process. The keyboard gets hidden and the search field loses focus.
 */
class SearchEditorListener implements TextView.OnEditorActionListener {
	final ShelfActivity activity;

	SearchEditorListener(ShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
		// Only the search action is consumed. Other actions return false so the default handling
		// still runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) activity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
			activity.searchBox.clearFocus();
			// The keyboard is hidden and focus cleared before the search starts.
			activity.searchRemote(activity.searchBox.getText().toString());
			return true;
		}
		return false;
	}
}

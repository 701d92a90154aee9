/*
 * Handles the keyboard's search action for the shelf's search field. It hides the soft keyboard,
 * drops focus from the field and passes the typed text to the activity's searchRemote. Any other
 * editor action returns false, so the platform's default handling still runs.
 */
package com.jalrenia.shelf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {

	final ShelfActivity2 activity;

	SearchEditorListener(ShelfActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before searchRemote runs, so it is already closed when the
			// results load.
			imm.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
			activity.searchField.clearFocus();

			String searchText = activity.searchField.getText().toString();
			activity.searchRemote(searchText);

			handled = true;
		}

		return handled;
	}
}

/*
 * A click opens the share menu anchored at the clicked view.
 */
package com.jalrenia.reader;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	
	final ReaderActivity activity;
	final ShareMenu menu;

	MenuClickListener(ReaderActivity activity, ShareMenu menu) {
		this.activity = activity;
		this.menu = menu;
	}
	
	@Override
	public void onClick(View view) {
		menu.showAt(view);
	}
}

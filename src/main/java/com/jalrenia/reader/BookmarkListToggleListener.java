/*
 * Toggles the shared bookmark list: a GONE list becomes VISIBLE, and a list in any other state,
 * INVISIBLE included, becomes GONE.
 */
package com.jalrenia.reader;

import android.view.View;

class BookmarkListToggleListener implements View.OnClickListener {
	
	final ReaderActivity activity;
	
	BookmarkListToggleListener(ReaderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(ReaderActivity.bookmarkList.getVisibility() == View.GONE){
			ReaderActivity.bookmarkList.setVisibility(View.VISIBLE);
		}else{
			ReaderActivity.bookmarkList.setVisibility(View.GONE);
		}
		
	}

}

/*
 * Turns a thumbnail tap into a page jump: thumbnail positions start at 0 and pages at 1, so
 * position 0 opens page 1.
 */
package com.jalrenia.reader;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class ThumbnailSelectListener implements AdapterView.OnItemClickListener {

	final ReaderActivity activity;
	
	ThumbnailSelectListener(ReaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ReaderActivity.goToPage(position+1);
	}

}

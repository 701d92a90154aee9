package com.jalrenia.reader;

import android.view.View;

class ThumbnailSelectListener implements it.sephiroth.android.library.widget.x {

	final ReaderActivity activity;
	
	ThumbnailSelectListener(ReaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(it.sephiroth.android.library.widget.t<?> parent, View v, int position, long id) {
		// Thumbnail positions are zero-based, while page numbers start at 1.
		ReaderActivity.goToPage(position+1, new boolean[0]);
	}

}

/*
 * Jumps to the page of a tapped contents entry: reads the PageTag stored on the row view, closes
 * the sidebar, logs the page number as text, then calls goToPage.
 */
package com.jalrenia.reader;

import android.view.View;
import android.widget.AdapterView;

import com.jalrenia.support.DownloadHelper;

class PageItemClickListener implements AdapterView.OnItemClickListener {
	final ReaderActivity activity;
	
	PageItemClickListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PageTag tag = (PageTag)view.getTag();
		ReaderActivity.closeSidebar();
		DownloadHelper.logContentsSelection(ReaderActivity.logTag, ""+(tag.pageNumber));
		ReaderActivity.goToPage(tag.pageNumber);
	}
}

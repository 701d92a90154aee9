/*
 * Runs once, after the content view's first layout: it measures the screen, restores the pending
 * page, loads pages and sets the "N of M" label, then unregisters itself.
 */
package com.jalrenia.reader;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ReaderActivity activity;
	
	LayoutReadyListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.updateScreenSize();
		activity.restorePage(activity.pendingPage);
		activity.loadPages();
		ReaderActivity.pageLabel.setText(ReaderActivity.currentPage+" of "+ReaderActivity.totalPages);
		ReaderActivity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

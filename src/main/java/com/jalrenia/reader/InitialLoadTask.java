package com.jalrenia.reader;

/**
 * Loads the pages, then shows the current page once the pager has added a page view. Until then it
 * posts itself to run again a frame later rather than wait on the UI thread.
 */
class InitialLoadTask implements Runnable {
	
	final ReaderActivity activity;
	boolean loaded;
	
	InitialLoadTask(ReaderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (!loaded) {
			activity.loadPages();
			// Thumbnail positions are zero-based.
			ReaderActivity.scrollThumbnails(ReaderActivity.currentPage - 1);
			loaded = true;
		}
		
		// wait until the pager has added its first page view
		if (activity.loadPending) {
			if (ReaderActivity.pageContainer.getChildCount() != 0) {
				ReaderActivity.pagerAdapter.showPage(ReaderActivity.currentPage);
				activity.loadPending = false;
			} else {
				// look again after the next frame has laid the pager out
				ReaderActivity.pageContainer.postDelayed(this, 16);
			}
		}
	}

}

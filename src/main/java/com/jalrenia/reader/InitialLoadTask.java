package com.jalrenia.reader;

/**
 * After loading, spins with no sleep until the container has a child, then shows the current page
 * once.
 */
class InitialLoadTask implements Runnable {
	
	final ReaderActivity activity;
	
	InitialLoadTask(ReaderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loadPages();
		ReaderActivity.scrollThumbnails(ReaderActivity.currentPage);
		
		// wait until the pager has added its first page view
		while (activity.loadPending) {
			if (ReaderActivity.pageContainer.getChildCount() != 0) {
				ReaderActivity.pagerAdapter.showPage(ReaderActivity.currentPage);
				activity.loadPending = false;
			}
		}
	}

}

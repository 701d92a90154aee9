package com.jalrenia.reader;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finishes a deferred page layout once the pager has added a page view.
 */
class ChildAddedListener implements ViewGroup.OnHierarchyChangeListener {
	
	final ReaderActivity activity;	
	ChildAddedListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		
		// a page layout is pending: lay out the current page once its view has been added (the pager
		// may add the pages beside it first)
		if (activity.pageLayoutPending && child.getTag().equals(ReaderActivity.currentPage)) {

			ReaderActivity.pagerAdapter.layoutPage(ReaderActivity.currentPage);
			ReaderActivity.pagerAdapter.loadTiles(ReaderActivity.currentPage);
			
			// Render here only on large screens or in portrait. Otherwise the page is laid out and
			// its tiles loaded, but not rendered.
			if (ReaderActivity.screenSize.x > activity.sizeThreshold ||
				ReaderActivity.screenSize.y > activity.sizeThreshold ||
				activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
				
				PageView view = (PageView)ReaderActivity.pageContainer.findViewWithTag(ReaderActivity.currentPage);
				
				if (view != null)
					view.render();
			}
			
			// Cleared so that later child additions don't lay out the page again.
			activity.pageLayoutPending = false;
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}
}

/*
 * Reacts to each page the pager settles on: it closes page-view timing for the old page, opens it
 * for the new one, moves currentPage, then refreshes controls, the "N of M" label, bookmark
 * buttons, page rendering, thumbnails and zoom. Reload and redraw requests raised elsewhere are
 * served here once, then cleared.
 */
package com.jalrenia.reader;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrenia.support.DownloadHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ReaderActivity activity;
	
	PageChangeListener(ReaderActivity activity) {
		this.activity = activity;
	}

	/**
	 * position is the zero-based pager position and pages are numbered from 1, so position 4 is page
	 * 5.
	 */
	@Override
	public void onPageSelected(int position) {
		
		if (activity.dismissHandler != null) activity.dismissHandler.cancel();
		
		// the page just left is still the current one here
		DownloadHelper.endPageView(ReaderActivity.prefs, ReaderActivity.logTag, ReaderActivity.currentPage);
		DownloadHelper.startPageView(ReaderActivity.prefs, ReaderActivity.logTag, position+1);
		
		// Everything below reads the new page number.
		ReaderActivity.currentPage = position+1;
		activity.updateControls();
		
		ReaderActivity.pageLabel.setText(ReaderActivity.currentPage+" of "+ReaderActivity.totalPages);
		// Buttons are only touched once bookmarks exist; the page is looked up under its number as
		// a string, and a non-null entry means it is bookmarked.
		if (activity.bookmarksCreated) {
			if (activity.book.getListPageno().get("" + ReaderActivity.currentPage) != null) {
				activity.removeBookmarkButton.setVisibility(View.VISIBLE);
				activity.addBookmarkButton.setVisibility(View.GONE);
	        }else {
	        	activity.removeBookmarkButton.setVisibility(View.GONE);
				activity.addBookmarkButton.setVisibility(View.VISIBLE);
	        }
		}
		
		// A reload rebuilds every page and already renders the current one, so updatePages is
		// skipped.
		if (ReaderActivity.reloadRequested) {
			ReaderActivity.pagerAdapter.reloadPages();
			ReaderActivity.reloadRequested = false;
		} else
			ReaderActivity.pagerAdapter.updatePages();
		
		if (ReaderActivity.redrawRequested) {
			ReaderActivity.pagerAdapter.redrawPages();
			ReaderActivity.redrawRequested = false;
		}
		
		ReaderActivity.scrollThumbnails(ReaderActivity.currentPage - 1);
		if (ReaderActivity.resetZoomOnPage) {
			// reset zooming when the global toggle is set
			activity.scaleX = 1.0f;
			activity.scaleY = 1.0f;
			activity.translateX = 0;
			activity.translateY = 0;
			activity.offsetX = 0;
			activity.offsetY = 0;
			activity.zoomPoint.set(1.0f, 1.0f);
		}
		
		if (ReaderActivity.trackPageViews) {
			DownloadHelper.logPageView(ReaderActivity.logTag, ReaderActivity.currentPage);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}

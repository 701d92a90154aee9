/*
 * The spinner is turned off as soon as refresh returns, without waiting for the shelf's download
 * to finish.
 */
package com.jalrenia.wpp;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the banner shelf: the shelf loads its books again, and the spinner stops,
 * the shelf's own loading bar showing the download.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ShelfBannerFragment fragment;

	SwipeRefreshListener(ShelfBannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refresh();
		fragment.refreshLayout.setRefreshing(false);
	}
}

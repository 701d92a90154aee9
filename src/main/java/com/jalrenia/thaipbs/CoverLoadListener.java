/*
 * Reveals a row's cover once its image load ends. Cancelled, completed and failed loads all switch
 * the row's flipper to child 1, which BookShelfAdapter resets to child 0 on each rebind.
 */
package com.jalrenia.thaipbs;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverLoadListener implements ImageLoadingListener {
	final private BookShelfAdapter adapter;
	final private BookViewHolder holder;

	CoverLoadListener(BookShelfAdapter adapter, BookViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * Nothing to do at the start; the flipper stays on child 0.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		holder.flipper.setDisplayedChild(1);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		holder.flipper.setDisplayedChild(1);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason err) {
		holder.flipper.setDisplayedChild(1);
	}
}

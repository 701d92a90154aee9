/*
 * Handles the image loader's cover callbacks for one row, using the adapter and row holder
 * captured when getView starts the load.
 */
package com.jalrenia.shelf;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loaded, failed and cancelled outcomes all highlight the row and flip it to child 1; the started
 * callback does nothing.
 */
class CoverLoadListener
  implements  ImageLoadingListener {
	final BookShelfAdapter adapter;
	final IssueViewHolder holder;

	CoverLoadListener(BookShelfAdapter adapter, IssueViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		adapter.highlight(holder);
		// The flipper moves to child 1 only from child 0, so a row already showing another child
		// is left as it is.
		if (holder.flipper.getDisplayedChild() == 0)
			holder.flipper.setDisplayedChild(1);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		adapter.highlight(holder);
		if (holder.flipper.getDisplayedChild() == 0)
			holder.flipper.setDisplayedChild(1);
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		adapter.highlight(holder);
		if (holder.flipper.getDisplayedChild() == 0)
			holder.flipper.setDisplayedChild(1);
	}

}

package com.jalrenia.thaipbs;

import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Once layout has finished, gives the target ImageView the height of the
 * source ImageView (or wrap_content if that is not known yet), sets the shelf
 * placeholder image on it and unregisters itself.
 */
class ImageLayoutListener implements OnGlobalLayoutListener {
	final ShelfActivity activity;
	final ImageView sourceView;
	final ImageView targetView;

	ImageLayoutListener(ShelfActivity activity, ImageView sourceView, ImageView targetView) {
		this.activity = activity;
		this.sourceView = sourceView;
		this.targetView = targetView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		int height = sourceView.getHeight();
		// A height of 0 means the source view has not been measured yet, so the target falls back
		// to WRAP_CONTENT.
		if (height == 0)
			height = LayoutParams.WRAP_CONTENT;
		// Uses LinearLayout.LayoutParams, so the target view's parent must be a LinearLayout.
		targetView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		targetView.setImageResource(ShelfActivity.bannerSlideRes);
		// Removing the listener makes this run only once. The deprecated method name also works on
		// API levels below 16.
		sourceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

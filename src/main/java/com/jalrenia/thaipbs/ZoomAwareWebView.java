package com.jalrenia.thaipbs;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that tracks its smallest zoom scale and, while zoomed in beyond it,
 * stops parent views from intercepting touch events.
 */
class ZoomAwareWebView extends WebView {
	final ShelfActivity activity;
	/**
	 * Starts high so the first touch records the real scale. The lowest scale seen counts as fully
	 * zoomed out.
	 */
	private float minScale = 100f;

	ZoomAwareWebView(ShelfActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getScale() < minScale)
			minScale = getScale();
		// While zoomed in, parent views must not take over drags meant for panning the page.
		if (getScale() > minScale)
			requestDisallowInterceptTouchEvent(true);
		else
			requestDisallowInterceptTouchEvent(false);
		return super.onTouchEvent(ev);
	}
}

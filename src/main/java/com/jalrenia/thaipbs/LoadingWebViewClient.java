/*
 * Shows the loading layout while a page loads in the WebView and hides it when the page finishes,
 * also closing the shelf's pending category dialog.
 */
package com.jalrenia.thaipbs;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/** Handle loading events. */
class LoadingWebViewClient extends WebViewClient {
	final ShelfActivity activity;
	final LinearLayout loadingLayout;

	LoadingWebViewClient(ShelfActivity activity, LinearLayout loadingLayout) {
		super();
		this.activity = activity;
		this.loadingLayout = loadingLayout;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		loadingLayout.setVisibility(View.GONE);
		// The shelf's loading dialog, shown before the page was chosen, ends with the page.
		if (activity.categoryTask != null) {
			activity.categoryTask.dismiss();
			// Cleared after dismissing, so later page loads never dismiss the same dialog again.
			activity.categoryTask = null;
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		loadingLayout.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links load inside this same WebView instead of being handed to another app.
		view.loadUrl(url);
		return false;
	}
}

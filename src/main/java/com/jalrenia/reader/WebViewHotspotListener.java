/*
 * Shows or hides a hotspot web view inside its WebViewLayout, whose child 0 is the HotspotWebView
 * and child 1 a mask view. Activation reports the tag as a link, clears and reveals the views, and
 * loads the tag as a URL. Without a network it loads a local error image instead. Deactivation
 * hides everything and stops loading.
 */
package com.jalrenia.reader;

import android.view.View;

import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.HotspotWebView;
import com.jalrenia.hotspot.WebViewLayout;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.DownloadHelper;

class WebViewHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	
	final HotspotProvider host;
	final View view;
	final Hotspot hotspot;
	
	WebViewHotspotListener(HotspotProvider host, View view, Hotspot hotspot) {
		this.host = host;
		this.view = view;
		this.hotspot = hotspot;
	}

	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		// The layout must hold the web view at index 0 and the mask at index 1, or the casts fail.
		WebViewLayout webViewLayout = (WebViewLayout) view;
		HotspotWebView webView = (HotspotWebView) webViewLayout
			.getChildAt(0);
		View mask = ((WebViewLayout) view)
			.getChildAt(1);
		if (activated) {
			String key = webView.getTag().toString();
			DownloadHelper.reportLink(ReaderActivity.magazineId,
				ReaderActivity.currentPage + "", key, "",
				hotspot.getAutoplay());
			// Clearing first keeps the previously shown page off screen while the new one loads.
			webView.clearView();
			webViewLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			// The mask is shown only when ReaderActivity.showWebViewMask is set, and hidden under
			// the same flag on deactivation.
			if (ReaderActivity.showWebViewMask) {
				mask.setVisibility(View.VISIBLE);
			}
			if (AppHelper.isNetworkAvailable(host.context)) {
				webView.loadUrl(key);
			} else {
				// The base URL points at the app's assets folder, so the relative error_html.jpg
				// resolves there.
				webView
					.loadDataWithBaseURL("file:///android_asset/",
						"<html><img style='width:100%; height:100%' src=\"error_html.jpg\"></html>",
						"text/html", "utf-8", null);
			}
		} else {
			webViewLayout
				.setVisibility(View.GONE);
			if (ReaderActivity.showWebViewMask) {
				mask
					.setVisibility(View.GONE);
			}
			webView.setVisibility(View.GONE);
			webView.stopLoading();
		}
	}

}

/*
 * A WebView that keeps its address in the tag instead of loading it at construction. Its plain
 * WebViewClient makes followed links open inside the view, not in another app.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page shown on the page over a web view hotspot's asset area; its tag holds the page's address. */
public class HotspotWebView extends WebView {

	public HotspotWebView(Context context, String url) {
		super(context);
		setTag(url);
		setWebViewClient(new WebViewClient());
	}
}

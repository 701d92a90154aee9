/*
 * Stacks a hotspot's web page under a mask. The mask is added last, so it lies on top; it starts
 * GONE, so the page gets the touches until the mask is shown, and being clickable it then consumes
 * them.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a web view hotspot's page (child 0) and the mask over it (child 1), which takes the touches
 * when the reader asks for it.
 */
public class WebViewLayout extends FrameLayout {

	public WebViewLayout(Context context, HotspotWebView webView) {
		super(context);
		addView(webView);
		View mask = new View(context);
		mask.setClickable(true);
		mask.setVisibility(View.GONE);
		addView(mask);
	}
}

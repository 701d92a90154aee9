/*
 * Creates a WebView in code, makes it the whole content view and loads the intent's "url" extra
 * into it. No WebViewClient or JavaScript setting is applied.
 */
package com.jalrenia.shelf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the web page of the "url" extra (ShelfActivity2.goToSite).
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView page = new WebView(this);
		setContentView(page);
		page.loadUrl(getIntent().getStringExtra("url"));
	}
}

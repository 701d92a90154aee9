/*
 * Shows one hotspot page full screen in a WebView with JavaScript on, either as a file under
 * ReaderActivity.imageDir or as the address given. It closes by the optional timer or when the
 * user leaves, and both routes pass through finish, which cancels the timer and returns the
 * incoming flipper extra.
 */
package com.jalrenia.reader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * A link hotspot's page (LinkHotspotListener, request 156): type 1 a page of the issue folder, else a
 * web address. It closes after closeDelay ms, when that is set; its result gives back extra "flipper".
 */
public class HtmlFullScreen extends Activity implements Runnable {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen_html);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// A missing type extra counts as 1, so url is then read as a file name relative to the
		// issue folder.
		webView.loadUrl(intent.getIntExtra("type", 1) == 1
			? Uri.fromFile(new File(ReaderActivity.imageDir, url)).toString() : url);
		int closeDelay = intent.getIntExtra("closeDelay", 0);
		if (closeDelay > 0) {
			handler.postDelayed(this, closeDelay);
		}
	}

	@Override
	public void run() {
		finish();
	}

	@Override
	public void finish() {
		// Removing the callback keeps run from calling finish a second time once the user has
		// already left.
		handler.removeCallbacks(this);
		setResult(RESULT_OK, new Intent().putExtra("flipper", getIntent().getIntExtra("flipper", View.NO_ID)));
		super.finish();
	}
}

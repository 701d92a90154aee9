/*
 * Shows WebDialogFragment in a bare FragmentActivity and checks it through Robolectric's WebView
 * shadow, with no network. The first test follows one page: its first load, a link loaded in
 * place, history-driven Back and Forward, the progress bar and closing. The second test takes the
 * network away and expects the dialog to load its bundled error page instead of the URL.
 */
package com.jalrenia.thaipbs.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The web page dialog, shown from a FragmentActivity as a caller would show it. */
@RunWith(RobolectricTestRunner.class)
public class WebDialogFragmentTest {

	private static final String PAGE = "http://www.bookshelf.example/contact/website.html";
	private FragmentActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	private WebDialogFragment show() {
		WebDialogFragment dialog = WebDialogFragment.newInstance(PAGE);
		dialog.show(activity.getSupportFragmentManager(), "web");
		// show() only queues the transaction. Running it and idling the main looper makes the
		// dialog's views and first load exist before the assertions.
		activity.getSupportFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void theDialogLoadsItsPageTracksHistoryAndCloses() {
		WebDialogFragment dialog = show();
		// The shadow records loads and Back calls instead of fetching anything.
		ShadowWebView web = shadowOf(dialog.webView);
		assertEquals(PAGE, web.getLastLoadedUrl());
		assertFalse(dialog.backButton.isEnabled());
		assertFalse(dialog.forwardButton.isEnabled());
		assertTrue(dialog.closeButton.isShown());

		// A link opens in place; while it loads (the engine keeping both pages in its history) the bar
		// shows its progress and Back is enabled.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(dialog.webView, PAGE + "?next"));
		assertEquals(PAGE + "?next", web.getLastLoadedUrl());
		// The shadow's history does not grow on loadUrl, so both entries are pushed by hand to
		// give the engine something to go back to.
		web.pushEntryToHistory(PAGE);
		web.pushEntryToHistory(PAGE + "?next");
		web.getWebChromeClient().onProgressChanged(dialog.webView, 40);
		// By the time progress reports 40, the bar shows that value and Back follows the history
		// just pushed.
		assertEquals(40, dialog.progressBar.getProgress());
		assertTrue(dialog.backButton.isEnabled());
		assertFalse(dialog.forwardButton.isEnabled());
		dialog.backButton.performClick();
		// Back goes through the WebView, exactly once per click.
		assertEquals(1, web.getGoBackInvocations());
		web.getWebChromeClient().onProgressChanged(dialog.webView, 100);
		// At 100 the bar is hidden, not just full.
		assertEquals(View.GONE, dialog.progressBar.getVisibility());

		dialog.closeButton.performClick();
		// Dismissal is a fragment transaction too; it must run before the tag lookup can report
		// the dialog gone.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("web"));
	}

	@Test
	public void offlineTheDialogShowsTheBundledErrorPage() throws Exception {
		// No active network is how the dialog sees being offline.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		WebDialogFragment dialog = show();
		ShadowWebView web = shadowOf(dialog.webView);
		assertNull(web.getLastLoadedUrl());
		// The error HTML is loaded as data with the assets folder as its base, so its relative
		// error_html.jpg resolves from assets; the last line checks that the asset exists.
		assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("error_html.jpg"));
		assertNotNull(activity.getAssets().open("error_html.jpg"));
	}
}

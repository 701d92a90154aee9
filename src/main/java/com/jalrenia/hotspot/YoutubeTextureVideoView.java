/*
 * A WebView that plays a YouTube video by loading an embed address built from the id that
 * AppHelper extracts from the source. Opening loads the player, playing loads it with autoplay,
 * and closing replaces the page with a blank one, which stops the sound.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrenia.support.AppHelper;

/** A YouTube video played on the page, over the hotspot's asset area, in YouTube's embedded player. */
public class YoutubeTextureVideoView extends WebView {

	private final String dataSource;
	private final String embedUrl;

	public YoutubeTextureVideoView(Context context, String dataSource) {
		super(context);
		this.dataSource = dataSource;
		embedUrl = "https://www.youtube.com/embed/" + AppHelper.extractVideoId(dataSource);
		// The embedded player runs on JavaScript, and without lifting the gesture rule autoplay
		// would wait for a tap.
		getSettings().setJavaScriptEnabled(true);
		getSettings().setMediaPlaybackRequiresUserGesture(false);
		setWebViewClient(new WebViewClient());
	}

	public String getDataSource() {
		return dataSource;
	}

	public void openVideo() {
		loadUrl(embedUrl);
	}

	public void playVideo() {
		// The autoplay=1 query makes the player start as soon as it loads.
		loadUrl(embedUrl + "?autoplay=1");
	}

	public void closeVideo() {
		loadUrl("about:blank");
	}
}

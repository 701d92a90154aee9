/*
 * Toggles an inline YouTube video view for a hotspot flipper and keeps the host's active video
 * flipper in step. Activation shows, focuses and opens the video and reports it. Deactivation
 * hides and closes it.
 */
package com.jalrenia.reader;

import android.view.View;

import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.YoutubeTextureVideoView;
import com.jalrenia.support.DownloadHelper;

class YoutubeHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	final HotspotProvider host;
	final View view;
	final Hotspot hotspot;

	YoutubeHotspotListener(HotspotProvider host, View view, Hotspot hotspot) {
		this.host = host;
		this.view = view;
		this.hotspot = hotspot;
	}
	
	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {

		YoutubeTextureVideoView videoView = (YoutubeTextureVideoView) view;
		// Another active video flipper, which the inline and full-screen video listeners also set,
		// is clicked first; the target itself is not clicked.
		if (host.activeVideoFlipper != null) {
			if (host.activeVideoFlipper != target) {
				host.activeVideoFlipper.performClick();
			}
		}
		if (activated) {
			host.setActiveVideoFlipper(target);
			DownloadHelper.reportYoutube(ReaderActivity.magazineId,
				ReaderActivity.currentPage + "",
				videoView.getDataSource(), "");
			videoView.setVisibility(View.VISIBLE);
			videoView.requestFocus();
			videoView.openVideo();
			// The video is always opened, but only autoplay "YES" in any letter case calls
			// playVideo; every other value, null included, only opens it.
			if ("YES".equalsIgnoreCase(hotspot.getAutoplay()))
				videoView.playVideo();
		} else {

			videoView.setVisibility(View.GONE);
			videoView.closeVideo();
			host.setActiveVideoFlipper(null);
		}
	}

}

/*
 * Toggles an inline video view for a hotspot flipper. On activation it reports the video, records
 * the target as the host's active video flipper and shows the view, opening it unless autoplay is
 * "load_only". On deactivation it hides and closes the view and clears the active flipper.
 */
package com.jalrenia.reader;

import android.view.View;

import com.jalrenia.hotspot.EmbeddedVideoView;
import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.support.DownloadHelper;

class EmbeddedVideoHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	
	final HotspotProvider host;
	final View view;
	final Hotspot hotspot;
	
	EmbeddedVideoHotspotListener(HotspotProvider host, View view, Hotspot hotspot) {
		this.host = host;
		this.view = view;
		this.hotspot = hotspot;
	}
	
	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {

		EmbeddedVideoView videoView = (EmbeddedVideoView) view;
		// Another flipper recorded as the active video one is clicked first; the target itself is
		// not clicked.
		if (host.activeVideoFlipper != null) {
			if (host.activeVideoFlipper != target) {
				
				host.activeVideoFlipper.performClick();
			}
		}
		if (activated) {
			DownloadHelper.reportVideo(ReaderActivity.magazineId,
				ReaderActivity.currentPage + "",
				videoView.getDataSource(), "",
				hotspot.getAutoplay());
			
			host.setActiveVideoFlipper(target);
			videoView.setVisibility(View.VISIBLE);
			videoView.requestFocus();
			// With autoplay "load_only", in any letter case, the view is shown and focused but
			// openVideo is not called; null or any other value opens it.
			if (!"load_only".equalsIgnoreCase(hotspot.getAutoplay())) {
				videoView.openVideo();
			}
		} else {
			
			videoView.setVisibility(View.GONE);
			videoView.closeVideo();
			host.setActiveVideoFlipper(null);
		}
	}
}

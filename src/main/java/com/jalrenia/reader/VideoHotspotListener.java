/*
 * Starts the VideoFullScreen activity for a video hotspot on activation. It first reports the
 * source and makes the target the host's active video flipper. The VideoHotspotView supplies the
 * source, its URI type, control display, repeat and close delay as extras. Deactivation does
 * nothing here.
 */
package com.jalrenia.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.VideoHotspotView;
import com.jalrenia.support.DownloadHelper;

class VideoHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	final HotspotProvider host;
	final View view;
	final Hotspot hotspot;

	VideoHotspotListener(HotspotProvider host, View view, Hotspot hotspot) {
		this.host = host;
		this.view = view;
		this.hotspot = hotspot;
	}
	
	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		if (activated) {
			VideoHotspotView videoView = (VideoHotspotView) view;
			String source = videoView.getSource();
			DownloadHelper.reportVideo(ReaderActivity.magazineId,
				ReaderActivity.currentPage + "", source, "",
				hotspot.getAutoplay());
			// Another flipper recorded as the active video one is clicked first; the target itself
			// is not clicked.
			if (host.activeVideoFlipper != null) {
				if (host.activeVideoFlipper != target) {
					host.activeVideoFlipper.performClick();
				}
			}
			host
				.setActiveVideoFlipper(target);
			Intent i = new Intent(host.context,
				VideoFullScreen.class);
			i.putExtra("current", 0);
			i.putExtra("caller", videoView.getId());
			i.putExtra("source", source);
			// state is 2 when autoplay is "load_only" in any letter case, and 1 for every other
			// value, null included.
			if ("load_only".equalsIgnoreCase(hotspot.getAutoplay())) {
				i
					.putExtra(
						"state",
						2);
			} else {
				i
					.putExtra(
						"state",
						1);
			}
			i.putExtra("displayType", 1);
			i
				.putExtra(
					"sourceType",
					videoView
						.getUriType());
			i.putExtra(
				"control_show",
				videoView.isShowControl());
			i.putExtra("repeat",
				videoView.isRepeat());
			i.putExtra("closeDelay",
				videoView.getCloseDelay());
			i.putExtra("flipper", target.getId());
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing VideoFullScreen in the task forward and
			// clears the activities above it, instead of stacking a second copy.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			((Activity) host.context).startActivityForResult(i,
				155);
		}
	}

}

package com.jalrenia.reader;

import android.view.View;

import com.jalrenia.hotspot.EmbeddedVideoView;
import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.support.DownloadHelper;

class EmbeddedVideoHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	
	final HotspotProvider host;
	final View view;
	final Hotspot page;
	
	EmbeddedVideoHotspotListener(HotspotProvider host, View view, Hotspot page) {
		this.host = host;
		this.view = view;
		this.page = page;
	}
	
	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {

		EmbeddedVideoView mPopup = (EmbeddedVideoView) view;
		if (host.activeVideoFlipper != null) {
			if (host.activeVideoFlipper != target) {
				
				host.activeVideoFlipper.performClick();
			}
		}
		if (activated) {
			DownloadHelper.reportVideo(ReaderActivity.magazineId,
				ReaderActivity.currentPage + "",
				mPopup.getDataSource(), "",
				page.getAutoplay());
			
			host.setActiveVideoFlipper(target);
			mPopup.setVisibility(View.VISIBLE);
			mPopup.requestFocus();
			if (!"load_only".equalsIgnoreCase(page.getAutoplay())) {
				mPopup.openVideo();
			}
		} else {
			
			mPopup.setVisibility(View.GONE);
			mPopup.closeVideo();
			host.setActiveVideoFlipper(null);
		}
	}
}

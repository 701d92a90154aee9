package com.jalrenia.reader;

import com.jalrenia.hotspot.AudioHotspot;
import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.support.DownloadHelper;

class AudioHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	
	final HotspotProvider host;
	final AudioHotspot hotspot;
	final Hotspot page;
	
	AudioHotspotListener(HotspotProvider host, AudioHotspot hotspot, Hotspot page) {
		this.host = host;
		this.hotspot = hotspot;
		this.page = page;
	}
	

	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		if (host.activeAudioFlipper != null) {
			if (host.activeAudioFlipper != target) {
				host.activeAudioFlipper.performClick();
			}
		}
		if (activated) {
			DownloadHelper.reportAudio(ReaderActivity.magazineId,
				ReaderActivity.currentPage + "", hotspot.getSource(),
				page.getAutoplay());
			host.playAudio(target, hotspot);
		} else {
			if (HotspotProvider.mediaPlayer != null) {
				HotspotProvider.mediaPlayer.stop();
				HotspotProvider.mediaPlayer.release();
				HotspotProvider.mediaPlayer = null;
				host.activeAudioFlipper = null;
			}
		}
	}

}

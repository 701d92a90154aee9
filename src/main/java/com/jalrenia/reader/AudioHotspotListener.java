/*
 * Handles an audio hotspot flipper being switched on or off. It works with the host's
 * activeAudioFlipper and the static HotspotProvider.mediaPlayer. Activation reports the audio
 * source and hands playback to the host, and deactivation stops and frees that shared player.
 */
package com.jalrenia.reader;

import com.jalrenia.hotspot.AudioHotspot;
import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.support.DownloadHelper;

class AudioHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	
	final HotspotProvider host;
	final AudioHotspot audio;
	final Hotspot hotspot;
	
	AudioHotspotListener(HotspotProvider host, AudioHotspot audio, Hotspot hotspot) {
		this.host = host;
		this.audio = audio;
		this.hotspot = hotspot;
	}
	

	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		// Any other flipper marked as the active audio one gets a simulated click before this one
		// proceeds; the target itself is never clicked here.
		if (host.activeAudioFlipper != null) {
			if (host.activeAudioFlipper != target) {
				host.activeAudioFlipper.performClick();
			}
		}
		if (activated) {
			DownloadHelper.reportAudio(ReaderActivity.magazineId,
				ReaderActivity.currentPage + "", audio.getSource(),
				hotspot.getAutoplay());
			host.playAudio(target, audio);
		} else {
			// If the shared player is already null, nothing is reset, not even activeAudioFlipper.
			if (HotspotProvider.mediaPlayer != null) {
				HotspotProvider.mediaPlayer.stop();
				HotspotProvider.mediaPlayer.release();
				HotspotProvider.mediaPlayer = null;
				host.activeAudioFlipper = null;
			}
		}
	}

}

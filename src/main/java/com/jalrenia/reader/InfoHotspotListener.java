/*
 * Shows an info hotspot's title and description at its stored x and y through the host, reporting
 * the title first.
 */
package com.jalrenia.reader;

import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.InfoHotspot;
import com.jalrenia.support.DownloadHelper;

class InfoHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	
	final HotspotProvider host;
	final InfoHotspot info;
	
	InfoHotspotListener(HotspotProvider host, InfoHotspot info) {
		this.host = host;
		this.info = info;
	}

	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		// Runs on both activation and deactivation, as the activated flag is not checked.
		DownloadHelper.reportInfo(ReaderActivity.magazineId,
			ReaderActivity.currentPage + "", info.getTitle());
		host.showInfo(info.getTitle(), info.getDescription(), info.getX(),
			info.getY());
	}

}

/*
 * Opens a link hotspot on activation, choosing by the key held in the LinkView's tag. Keys ending
 * in ".pdf" go to an external viewer. Every other key goes to the HtmlFullScreen activity, started
 * for a result with the link type, flipper id and close delay.
 */
package com.jalrenia.reader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ViewFlipper;

import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.LinkView;
import com.jalrenia.support.DownloadHelper;

import java.io.File;

class LinkHotspotListener implements com.jalrenia.hotspot.HotspotListener {

	final HotspotProvider host;
	final View view;
	final Hotspot hotspot;
	
	LinkHotspotListener(HotspotProvider host, View view, Hotspot hotspot) {
		this.host = host;
		this.view = view;
		this.hotspot = hotspot;
	}
	
	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		if (activated) {

			LinkView linkView = (LinkView) view;
			// The tag must be non-null; its string form is the key used both for reporting and for
			// opening.
			String key = linkView.getTag().toString();
			DownloadHelper.reportLink(ReaderActivity.magazineId, ReaderActivity.currentPage + "",
				key, "",
				hotspot.getAutoplay());
			if (key.endsWith(".pdf")) {
				// Local PDFs live under "html/", anything else is opened as a URL
				if (key.startsWith("html/")) {

					// The key is resolved against host.basePath and sent as a file Uri with type
					// application/pdf, so the system picks an app that handles that type.
					File file = new File(host.basePath + "/" + key);
					Uri path = Uri.fromFile(file);
					Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
					pdfIntent.setDataAndType(path, "application/pdf");

					host.context.startActivity(pdfIntent);
				} else {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(key));
					host.context.startActivity(browserIntent);
				}
			} else {
				Intent i = new Intent(host.context,
					HtmlFullScreen.class);
				i.putExtra("type", linkView.getType());
				// Only link type 1 registers the target as the host's html flipper; other types
				// open without it.
				if (linkView.getType() == 1) {
					host.setHtmlFlipper((ViewFlipper) target);
				}
				i.putExtra("url", key);
				i.putExtra("flipper", target.getId());
				i.putExtra("closeDelay", hotspot.getCloseDelay());

				((Activity) host.context).startActivityForResult(i,
					156);
			}
		}
	}
}

/*
 * Opens image hotspots in the ImageFullScreen activity, as a popup gallery or a plain full-screen
 * view depending on the popup flag given at construction. The image paths come from the
 * ImageGalleryView's tag, and the hotspot's repeat, transition, delay, close and indicator
 * settings travel as intent extras. Only activation does anything; a deactivation call is ignored.
 */
package com.jalrenia.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.ImageGalleryView;
import com.jalrenia.support.DownloadHelper;

class ImageHotspotListener implements com.jalrenia.hotspot.HotspotListener {
	final HotspotProvider host;
	final View view;
	final boolean popup;
	final Hotspot hotspot;
	
	ImageHotspotListener(HotspotProvider host, View view, boolean popup, Hotspot hotspot) {
		this.host = host;
		this.view = view;
		this.popup = popup;
		this.hotspot = hotspot;
	}
	
	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		if (activated) {
			// The gallery view's tag must hold a String array; path[0] is reported as the image,
			// so an empty array throws here.
			String path[] = (String[]) ((ImageGalleryView) view)
				.getTag();
			if (popup) {
				DownloadHelper.reportImagePopup(ReaderActivity.magazineId, ReaderActivity.currentPage + "",
					path[0], "",
					hotspot.getAutoplay());

				// Another flipper recorded as the active image one is clicked first; the target
				// itself is not clicked.
				if (host.activeImageFlipper != null) {
					if (host.activeImageFlipper != target) {
						host.activeImageFlipper
							.performClick();
					}
				}

				// Checked again after the click above: when the target is already the active image
				// flipper nothing more happens, so the same popup is not started a second time.
				if (host.activeImageFlipper != target) {
					host.setActiveImageFlipper(target);

					Intent i = new Intent(host.context,
						ImageFullScreen.class);
					i.putExtra("path", path);
					i.putExtra("popup", true);
					i.putExtra("flipper", target.getId());
					i.putExtra("isRepeat", hotspot.isRepeat());
					i.putExtra("isTransition", hotspot.isAutoTransition());
					i.putExtra("transitionDuration", hotspot.getTransitionDuration());
					i.putExtra("transitionDelay", hotspot.getTransitionDelay());
					i.putExtra("closeDelay", hotspot.getCloseDelay());
					// True only for an image_indicator of "yes" in any letter case; null or any
					// other value gives false.
					i.putExtra("isShowIndex", "yes".equalsIgnoreCase(hotspot.getImageIndicator()));

					((Activity) host.context).startActivityForResult(i,
						157);
				}
			} else {
				DownloadHelper.reportImage(ReaderActivity.magazineId,
					ReaderActivity.currentPage + "", path[0], "",
					hotspot.getAutoplay());

				// Same extras as the popup branch except popup is false, and no active image
				// flipper is recorded, so every activation starts the activity.
				Intent i = new Intent(host.context,
					ImageFullScreen.class);
				i.putExtra("path", path);
				i.putExtra("popup", false);
				i.putExtra("flipper", target.getId());
				i.putExtra("isRepeat", hotspot.isRepeat());
				i.putExtra("isTransition", hotspot.isAutoTransition());
				i.putExtra("transitionDuration", hotspot.getTransitionDuration());
				i.putExtra("transitionDelay", hotspot.getTransitionDelay());
				i.putExtra("closeDelay", hotspot.getCloseDelay());
				i.putExtra("isShowIndex", "yes".equalsIgnoreCase(hotspot.getImageIndicator()));

				((Activity) host.context).startActivityForResult(i,
					157);
			}
		}
	}
}

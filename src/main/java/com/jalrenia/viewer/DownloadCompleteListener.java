/*
 * Turns a finished single-product download into a visibility refresh of the listing task's
 * activity.
 */
package com.jalrenia.viewer;

/** The single product is on the device: Remove becomes available. */
class DownloadCompleteListener implements DownloadListener {
	final FtpListTask task;

	DownloadCompleteListener(FtpListTask task) {
		this.task = task;
	}

	public void onDownloadComplete() {
		task.activity.updateViewVisibility();
	}
}

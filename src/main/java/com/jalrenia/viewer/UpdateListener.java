/*
 * The adapter's selected position is read when the download ends, and selectProduct runs again on
 * that position.
 */
package com.jalrenia.viewer;

/** The selected product is on the device: its row is marked and Remove becomes available. */
class UpdateListener implements DownloadListener {
	final UpdateSelectedClickListener listener;

	UpdateListener(UpdateSelectedClickListener listener) {
		this.listener = listener;
	}

	public void onDownloadComplete() {
		SelectProductActivity activity = listener.activity;
		activity.selectProduct(activity.productAdapter.getSelectedPosition());
	}
}

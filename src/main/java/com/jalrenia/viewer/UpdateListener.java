package com.jalrenia.viewer;

/** The selected product is on the device: its row is marked and Remove becomes available. */
class UpdateListener implements DownloadListener {
	final UpdateClickListener2 listener;

	UpdateListener(UpdateClickListener2 listener) {
		this.listener = listener;
	}

	public void onDownloadComplete() {
		SelectProductActivity activity = listener.activity;
		activity.selectProduct(activity.productAdapter.getSelectedPosition());
	}
}

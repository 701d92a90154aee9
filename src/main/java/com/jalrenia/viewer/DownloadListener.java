/*
 * ProductDownloadTask calls it only after success, just before it opens the reader.
 */
package com.jalrenia.viewer;

/** Told by ProductDownloadTask, on the UI thread, that a product is downloaded and imported. */
public interface DownloadListener {

	void onDownloadComplete();
}

/*
 * UI changes must go through publishProgress, as AssetCopyTask's listener does.
 */
package com.jalrenia.viewer;

/** Told the percentage done of an extraction or import, on the worker thread that does it. */
public interface ProgressListener {

	void onProgress(int percent);
}

/*
 * Captures the screen size when the task is created. It then decodes the first path off the UI
 * thread with AppHelper.decodeSampledBitmap at that size and sets the result on the view back on
 * the UI thread.
 */
package com.jalrenia.reader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.jalrenia.support.AppHelper;

/** Decodes one gallery image off the UI thread, sampled down to the screen, into its view. */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	private final ImageView imageView;
	private final int width;
	private final int height;

	ImageLoadTask(ImageView imageView) {
		this.imageView = imageView;
		DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		// Only paths[0] is used. A null result is set as it is, which leaves the view empty.
		return AppHelper.decodeSampledBitmap(paths[0], width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}

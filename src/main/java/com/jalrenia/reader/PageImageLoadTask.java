/*
 * Reads the target size from the view's layout params when the task is created, so those params
 * must already be set. It decodes the page in the background with decodeSampledBitmapScaled,
 * stretches it to exactly that size and sets it on the UI thread.
 */
package com.jalrenia.reader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalrenia.support.AppHelper;

/**
 * Loads the quick, coarse image of a whole page in the background and stretches it over the page's
 * size; the tiles bring the detail once the page is shown.
 */
class PageImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	final ImageView imageView;
	final int width, height;

	PageImageLoadTask(MagazinePagerAdapter adapter, ImageView imageView) {
		this.imageView = imageView;
		width = imageView.getLayoutParams().width;
		height = imageView.getLayoutParams().height;
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		Bitmap page = AppHelper.decodeSampledBitmapScaled(paths[0], width, height);
		// A failed decode returns null, which clears the view instead of throwing in
		// createScaledBitmap.
		return page == null ? null : Bitmap.createScaledBitmap(page, width, height, true);
	}

	@Override
	protected void onPostExecute(Bitmap page) {
		imageView.setImageBitmap(page);
	}
}

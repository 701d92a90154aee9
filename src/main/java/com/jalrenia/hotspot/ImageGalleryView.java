/*
 * A View that draws nothing and only carries the split image paths, through its tag, to the image
 * hotspot listener.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.view.View;

/** An image hotspot's gallery: its tag holds the image paths, relative to the issue folder. */
public class ImageGalleryView extends View {

	public ImageGalleryView(Context context, String[] paths) {
		super(context);
		setTag(paths);
	}
}

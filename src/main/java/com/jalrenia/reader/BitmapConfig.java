package com.jalrenia.reader;

import android.graphics.BitmapFactory;

/** The options AppHelper.decodeBitmap decodes page images with. */
public class BitmapConfig {

	public static BitmapFactory.Options decodeOptions;
}

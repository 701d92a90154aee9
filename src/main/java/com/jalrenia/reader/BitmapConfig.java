package com.jalrenia.reader;

import android.graphics.BitmapFactory;

/** Decode options the reader sets for whole-page decodes (AppHelper.decodeBitmap); null decodes plainly. */
public class BitmapConfig {
	public static BitmapFactory.Options decodeOptions;
}

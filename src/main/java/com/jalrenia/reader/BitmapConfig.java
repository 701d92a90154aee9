/*
 * A global, mutable holder: whatever sets it changes every later whole-page decode.
 */
package com.jalrenia.reader;

import android.graphics.BitmapFactory;

/** Decode options for AppHelper.decodeBitmap's whole-page decodes; null, as nothing sets them, decodes plainly. */
public class BitmapConfig {
	public static BitmapFactory.Options decodeOptions;
}

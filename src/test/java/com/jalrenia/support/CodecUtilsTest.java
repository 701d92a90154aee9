/*
 * Encodes a blank 40 by 20 ARGB_8888 bitmap as PNG and checks that CodecUtils.decodeScaledBitmap
 * returns a bitmap of exactly the requested 10 by 5 size.
 */
package com.jalrenia.support;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecUtilsTest {

	@Test
	public void scaledDecodeGivesTheTargetSize() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

		// Both sides are a quarter of the source's, so the 2:1 ratio is kept; the test asserts the
		// exact size, not just a smaller one.
		Bitmap scaled = CodecUtils.decodeScaledBitmap(png.toByteArray(), 10, 5);
		assertEquals(10, scaled.getWidth());
		assertEquals(5, scaled.getHeight());
	}
}

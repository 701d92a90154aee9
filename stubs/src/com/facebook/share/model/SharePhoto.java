package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Facebook SDK's photo to share. No share dialog can show, so its bitmap is not
 * kept.
 */
public final class SharePhoto {

	public static class Builder {

		public Builder setBitmap(Bitmap bitmap) {
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto();
		}
	}
}

package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's photos to share. No share dialog can show, so its photos are not
 * kept.
 */
public final class SharePhotoContent extends ShareContent {

	public static class Builder {

		public Builder addPhoto(SharePhoto photo) {
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent();
		}
	}
}

package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link to share. No share dialog can show, so its title and address
 * are not kept.
 */
public final class ShareLinkContent extends ShareContent {

	public static class Builder {

		public Builder setContentTitle(String contentTitle) {
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent();
		}
	}
}

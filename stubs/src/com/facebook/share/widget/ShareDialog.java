package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's share dialog (the share service is not rebuilt here): no share
 * dialog can show, so canShow always answers false and show does nothing.
 */
public class ShareDialog {

	public ShareDialog(Activity activity) {
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return false;
	}

	public void show(ShareContent content) {
	}
}

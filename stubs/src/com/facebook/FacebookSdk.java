package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (the sign-in and share service is not rebuilt here).
 * There is nothing to set up: nobody is ever signed in and nothing is sent.
 */
public final class FacebookSdk {

	private FacebookSdk() {
	}

	public static void sdkInitialize(Context applicationContext) {
	}
}

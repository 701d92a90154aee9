package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: nobody is ever signed in, so there is no token.
 */
public final class AccessToken {

	private AccessToken() {
	}

	public static AccessToken getCurrentAccessToken() {
		return null;
	}
}

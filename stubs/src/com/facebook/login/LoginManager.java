package com.facebook.login;

import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager (the sign-in service is not rebuilt here): no login
 * ever runs, so a registered callback is never called.
 */
public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * Drops the callback; the SDK registers it with callbackManager.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
	}

	/** Would start the sign-in; nobody can sign in here, so nothing starts. */
	public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
	}
}

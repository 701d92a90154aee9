package com.facebook;

/**
 * Stand-in for the Facebook SDK's result callback. No login or share ever runs here, so it is never
 * called.
 */
public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}

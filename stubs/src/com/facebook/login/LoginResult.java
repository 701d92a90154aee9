package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's login result. No login ever runs, so none is made.
 */
public class LoginResult {

	private LoginResult() {
	}
}

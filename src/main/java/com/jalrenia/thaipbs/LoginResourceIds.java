/*
 * Exposes the login choice array's resource id as a constant.
 */
package com.jalrenia.thaipbs;

public final class LoginResourceIds {
	public static final int login_choice;
	
	static {
		login_choice = R.array.login_choice;
	}
}

/*
 * Callbacks the login dialogs use to report a login, a registration or a chosen option.
 */
package com.jalrenia.thaipbs.login;

public interface LoginListener
{
	void onLoginSuccess(String userId);
	void onLoginOptionSelected(int requestCode);
	void onRegisterSuccess();
}

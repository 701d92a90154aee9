/*
 * Lets a fragment show or clear a format error on its email field.
 */
package com.jalrenia.thaipbs.login;

public interface EmailFieldView
{
	public abstract void showInvalidEmail();
	public abstract void clearEmailError();
}

/*
 * Null fails; otherwise the entire string, not just a part of it, must match the platform email
 * pattern.
 */
package com.jalrenia.thaipbs.login;

import android.util.Patterns;

/**
 * Checks the format of an email address.
 */
public class EmailValidator
{
	public static boolean isValid(String email)
	{
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}

/*
 * Wraps one SharedPreferences file, the same one PrefsHelper uses, under the keys code1, code2,
 * productList and singleProduct. Every write uses commit, which writes synchronously before it
 * returns. Every read falls back to a default when its key is absent. The product list is stored
 * as one string joined with '|' and is split on '|' when read.
 */
package com.jalrenia.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrenia.support.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ViewItNow account kept in SharedPreferences AppConfig.sharedPrefName: the Code1/Code2 as the
 * caller encoded them, the product list of the last listing and whether the account holds a single
 * product.
 */
public class CredentialStore {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(AppConfig.sharedPrefName, Context.MODE_PRIVATE);
	}

	/** The stored (encoded) Code1, "" when none is stored. */
	public static String getUsername(Context context) {
		return prefs(context).getString("code1", "");
	}

	/** The stored (encoded) Code2, "" when none is stored. */
	public static String getPassword(Context context) {
		return prefs(context).getString("code2", "");
	}

	public static void saveCode1(Context context, String code1) {
		prefs(context).edit().putString("code1", code1).commit();
	}

	public static void saveCode2(Context context, String code2) {
		prefs(context).edit().putString("code2", code2).commit();
	}

	/** Codes are stored only after the server accepted them, so stored codes mean a login. */
	public static boolean isLoggedIn(Context context) {
		// A stored empty Code1 also reads as logged out.
		return !getUsername(context).equals("");
	}

	/** null when no list was saved; an empty saved list stays empty. */
	public static ArrayList<String> getProductList(Context context) {
		String saved = prefs(context).getString("productList", null);
		if (saved == null) {
			return null;
		}
		// Example: saving [A, B] stores A|B, which splits back into [A, B], and a name containing
		// '|' comes back as several entries. The empty string is checked first because splitting
		// it yields one empty entry.
		return saved.equals("") ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split("\\|")));
	}

	public static void clearProductList(Context context) {
		// After removal, getProductList returns null rather than an empty list.
		prefs(context).edit().remove("productList").commit();
	}

	public static void saveProductList(Context context, ArrayList<String> products) {
		prefs(context).edit().putString("productList", TextUtils.join("|", products)).commit();
	}

	public static void markSingleProduct(Context context) {
		prefs(context).edit().putBoolean("singleProduct", true).commit();
	}

	public static void markMultipleProducts(Context context) {
		prefs(context).edit().putBoolean("singleProduct", false).commit();
	}

	/** A single product lies at the account's root, each of several in its own folder. */
	public static boolean isSingleProduct(Context context) {
		return prefs(context).getBoolean("singleProduct", false);
	}
}

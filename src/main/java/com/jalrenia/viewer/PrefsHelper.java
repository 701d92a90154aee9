/*
 * Reads and writes the bundled issue's keys, issueFolder and isIssueExtracted, in the same
 * preferences file as CredentialStore; every write commits synchronously.
 */
package com.jalrenia.viewer;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrenia.support.AppConfig;

/** The bundled magazine's state in SharedPreferences AppConfig.sharedPrefName: its folder, and whether it is extracted. */
public class PrefsHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(AppConfig.sharedPrefName, Context.MODE_PRIVATE);
	}

	/** null until a folder is saved. */
	public static String getIssueFolder(Context context) {
		return prefs(context).getString("issueFolder", null);
	}

	public static void saveIssueFolder(Context context, String issueFolder) {
		prefs(context).edit().putString("issueFolder", issueFolder).commit();
	}

	public static boolean isIssueExtracted(Context context) {
		return prefs(context).getBoolean("isIssueExtracted", false);
	}

	/**
	 * No method here sets the flag back to false, and AssetCopyTask sets it only after extraction
	 * and import both succeed.
	 */
	public static void setIssueExtracted(Context context) {
		prefs(context).edit().putBoolean("isIssueExtracted", true).commit();
	}
}

/*
 * Holds app-wide settings as mutable public static strings: preference and file-list names, the
 * app folder, a remote host, an email suffix and the prefix for per-app folder names.
 */
package com.jalrenia.support;

import android.content.Context;

public class AppConfig {

	// Application settings
	public static String sharedPrefName = "ViewItNowSharedPref";
	public static String fileListName = "filelist.txt";
	public static String fileListTempName = "filelistTemp.txt";
	public static String appFolderName = "ViewItNow";
	public static String ftpHost = "ftp.reader-host.example";
	public static String emailDomain = "@reader-host.example";

	public static String folderPrefix = "ATVDAD_"; 
	/**
	 * Joins folderPrefix with the value AppPrefs.getApp returns for the context, so the name
	 * changes if either one changes.
	 */
	public static String getFolderName(Context c) {
		return folderPrefix+AppPrefs.getApp(c);
	}
	/** Key of the XOR+Base64 encoding of stored values: folderPrefix + the shelf, app or issue name. */
	public static String encryptionKey = "";
	public static String placeholderH = "";
	public static String placeholderI = "";
	public static String placeholderJ = "";
	
	
}

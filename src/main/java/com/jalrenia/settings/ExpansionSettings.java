/*
 * Extends AppSettings with three private fields. Only the flag has a setter; the zip name and
 * version have getters alone, so nothing here changes them after construction.
 */
package com.jalrenia.settings;

import com.jalrenia.config.AppSettings;

/**
 * Settings of a magazine that ships in the APK expansion file instead of the app's assets. The
 * asset name and version start at the values the extract screen uses without them.
 */
public class ExpansionSettings extends AppSettings {

	private static final long serialVersionUID = 1L;

	private boolean usesExpansionFile;
	private String assetFileName = "magazine.zip";
	private int expansionVersion = 1;

	public ExpansionSettings(String appName, int uid) {
		super(appName, uid);
	}

	public boolean usesExpansionFile() { return usesExpansionFile; }
	public void setUsesExpansionFile(boolean usesExpansionFile) { this.usesExpansionFile = usesExpansionFile; }
	public String getAssetFileName() { return assetFileName; }
	public int getExpansionVersion() { return expansionVersion; }
}

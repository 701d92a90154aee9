/*
 * fromContext captures the values once. The static current is the instance DownloadHelper.report
 * reads, and it stays null until something assigns it.
 */
package com.jalrenia.support;

import android.content.Context;
import android.os.Build;

/** What a stats report tells of the device and the app. */
public class DeviceInfo {

	public static DeviceInfo current;

	final String model;
	final String osVersion;
	final String appVersion;

	DeviceInfo(String model, String osVersion, String appVersion) {
		this.model = model;
		this.osVersion = osVersion;
		this.appVersion = appVersion;
	}

	public static DeviceInfo fromContext(Context c) {
		// Manufacturer and model are joined with one space into a single model field.
		return new DeviceInfo(Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE,
				AppHelper.getAppVersionName(c));
	}
}

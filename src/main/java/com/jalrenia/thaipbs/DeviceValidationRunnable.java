/*
 * Downloads the lines at the splash activity's startUrl into pendingMessages, passing delayHandler
 * to NetworkTools; the later device check reads those lines.
 */
package com.jalrenia.thaipbs;

import com.jalrenia.support.NetworkTools;

class DeviceValidationRunnable implements Runnable {
	final SplashScreenActivity activity;

	DeviceValidationRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pendingMessages = NetworkTools.downloadLines(activity.startUrl,
				activity.delayHandler);
	}
}

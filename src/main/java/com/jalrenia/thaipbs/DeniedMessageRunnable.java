/*
 * Shows the splash screen's error dialog saying the device is not allowed to use the application.
 */
package com.jalrenia.thaipbs;

class DeniedMessageRunnable implements Runnable {
	final SplashScreenActivity activity;

	DeniedMessageRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showErrorDialog("Your device is not allowed to use this application.");
	}
}

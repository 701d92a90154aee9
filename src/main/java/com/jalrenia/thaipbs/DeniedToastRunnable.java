package com.jalrenia.thaipbs;

/**
 * Shows the device-denied error after the allow check fails.
 */
class DeniedToastRunnable implements Runnable {
	final SplashMessageHandler handler;

	DeniedToastRunnable(SplashMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.showErrorDialog("Your device is not allowed to use this application.");
	}
}

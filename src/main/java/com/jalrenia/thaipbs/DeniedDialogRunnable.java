/*
 * Reaches the splash activity through the handler's activity field and asks it for an error dialog
 * with a fixed English message.
 */
package com.jalrenia.thaipbs;

/**
 * Shows the device-denied error after the allow check fails.
 */
class DeniedDialogRunnable implements Runnable {
	final SplashMessageHandler handler;

	DeniedDialogRunnable(SplashMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.showErrorDialog("Your device is not allowed to use this application.");
	}
}

/*
 * Shows the splash error dialog asking the user to connect and retry; SplashMessageHandler posts
 * it on message 2.
 */
package com.jalrenia.thaipbs;

class ValidationFailedRunnable implements Runnable {
	final SplashMessageHandler handler;

	ValidationFailedRunnable(SplashMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity
		.showErrorDialog("Validation failed. Please connect to the internet and try again. ");
	}
}

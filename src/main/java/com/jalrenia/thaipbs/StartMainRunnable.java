/*
 * Starts the splash activity's next activity at once, with no delay.
 */
package com.jalrenia.thaipbs;

class StartMainRunnable implements Runnable {
	final SplashScreenActivity activity;

	StartMainRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startNextActivity();
	}
}

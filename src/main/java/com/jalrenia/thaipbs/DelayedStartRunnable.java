/*
 * Starts the splash activity's next activity; SplashMessageHandler posts it 2000 ms after the
 * device check passes.
 */
package com.jalrenia.thaipbs;

class DelayedStartRunnable implements Runnable {
	final SplashMessageHandler handler;

	DelayedStartRunnable(SplashMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.startNextActivity();
	}
}

/*
 * Reacts to splash validation messages. Message 1 checks pendingMessages with
 * NetworkTools.isMacAllowed, then either starts the next activity after 2000 ms or shows a denial.
 * Message 2 shows the validation failure, and other codes do nothing.
 */
package com.jalrenia.thaipbs;

import android.os.Handler;
import android.os.Message;

import com.jalrenia.support.NetworkTools;

class SplashMessageHandler implements Handler.Callback {
	final SplashScreenActivity activity;

	SplashMessageHandler(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				if (NetworkTools.isMacAllowed(activity.pendingMessages,
						activity)) {
					activity.delayHandler.postDelayed(
							new DelayedStartRunnable(this),
							2000L);
				} else {
					activity.delayHandler.post(new DeniedDialogRunnable(this));
				}
			}
			break;
			case 2: {
				activity.delayHandler
				.post(new ValidationFailedRunnable(this));
			}
			break;
		}
		// Returns true for every code, marking the message handled.
		return true;
	}
}

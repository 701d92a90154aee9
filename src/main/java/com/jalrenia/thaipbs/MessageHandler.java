/*
 * Handles messages on the Looper it was created on. Every what other than 12345 is ignored, and
 * both args go to the activity unchanged.
 */
package com.jalrenia.thaipbs;

import android.os.Handler;
import android.os.Message;

/**
 * Message 12345 opens the shelf at category arg1 with book arg2.
 */
class MessageHandler extends Handler {
	final MetroFragmentActivity activity;

	MessageHandler(MetroFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 12345) {
			activity.openShelf(msg.arg1, msg.arg2);
		}
	}
}

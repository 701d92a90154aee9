package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback manager, which hands login results on to the registered
 * callbacks. No login ever runs here, so it has nothing to hand on.
 */
public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {

		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					// Always false; the SDK's manager answers true when it handled a result.
					return false;
				}
			};
		}
	}
}

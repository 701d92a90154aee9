package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback manager, which hands login results on to the registered
 * callbacks. No login ever runs here, so it has nothing to hand on.
 */
public interface CallbackManager {

	class Factory {

		public static CallbackManager create() {
			return new CallbackManager() {
			};
		}
	}
}

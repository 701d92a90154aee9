package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile tracker: nobody ever signs in, so the profile never
 * changes and onCurrentProfileChanged is never called.
 */
public abstract class ProfileTracker {

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
	}
}

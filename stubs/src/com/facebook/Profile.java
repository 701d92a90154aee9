package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile of the signed-in user: nobody is ever signed in, so there
 * is no current profile and no Profile is ever made.
 */
public final class Profile {

	private Profile() {
	}

	public static Profile getCurrentProfile() {
		return null;
	}

	public String getId() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getFirstName() {
		return null;
	}

	public String getMiddleName() {
		return null;
	}

	public String getLastName() {
		return null;
	}
}

package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook SDK's profile picture view: nobody is ever signed in and no picture is
 * fetched, so the view stays blank.
 */
public class ProfilePictureView extends FrameLayout {

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProfileId(String profileId) {
	}
}

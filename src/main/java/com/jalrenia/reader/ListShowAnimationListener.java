/*
 * Serves as the listener of a show animation and makes the toggle's list visible as the animation
 * starts, so the animation can be seen from its first frame.
 */
package com.jalrenia.reader;

import android.view.View;
import android.view.animation.Animation;

/** Makes the list visible as its show animation starts. */
final class ListShowAnimationListener implements Animation.AnimationListener {
	final ListToggleClickListener toggle;

	ListShowAnimationListener(ListToggleClickListener toggle) {
		this.toggle = toggle;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The list is made visible before any frame is drawn, so the animation is not run on a
		// hidden view.
		toggle.listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}

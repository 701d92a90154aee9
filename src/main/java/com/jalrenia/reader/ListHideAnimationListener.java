/*
 * Serves as the listener of a hide animation and makes the toggle's list invisible only when the
 * animation ends, so the list stays drawn while it animates out.
 */
package com.jalrenia.reader;

import android.view.View;
import android.view.animation.Animation;

/** Hides the list once its hide animation ends. */
final class ListHideAnimationListener implements Animation.AnimationListener {
	final ListToggleClickListener toggle;

	ListHideAnimationListener(ListToggleClickListener toggle) {
		this.toggle = toggle;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps the list's space in the layout.
		toggle.listView.setVisibility(View.INVISIBLE);
	}
}

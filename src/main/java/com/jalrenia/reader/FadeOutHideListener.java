/*
 * After a fade-out animation ends, makes the shared overlay view INVISIBLE so it stays hidden
 * rather than snapping back; start and repeat are ignored.
 */
package com.jalrenia.reader;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutHideListener implements Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation animation) {
		ReaderActivity.overlayView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

package com.jalrenia.reader;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutHideListener implements Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The view animation does not change visibility, so hide the overlay once the fade-out
		// ends.
		ReaderActivity.overlayView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}

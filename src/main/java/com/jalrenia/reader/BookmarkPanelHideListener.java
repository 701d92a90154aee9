/*
 * Drives the hiding of the bookmark panel: the bookmark list is collapsed to GONE as the animation
 * starts, and the panel becomes INVISIBLE once it ends.
 */
package com.jalrenia.reader;

import android.view.View;
import android.view.animation.Animation;

final class BookmarkPanelHideListener implements Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation animation) {
		ReaderActivity.bookmarkPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		ReaderActivity.bookmarkList.setVisibility(View.GONE);
	}
}

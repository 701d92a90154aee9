package com.jalrenia.thaipbs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.AbsListView;

/**
 * This ScrollListener gets attached to a ListView containing books. Apart from
 * standard scroll event processing, it implements hiding and unhiding of the
 * search field. Much like on a smartphone browser scrolling down dynamically
 * hides and scrolling up shows the address field, maximizing reading space when
 * the user scrolls down.
 **/
class ShelfScrollListener implements AbsListView.OnScrollListener {
	final ShelfActivity activity;
	boolean shown;
	int scrollState;

	ShelfScrollListener(ShelfActivity activity) {
		this.activity = activity;
		shown = true;
		scrollState = SCROLL_STATE_IDLE;
	}

	// Determines when to hide and show searchView. When searchView is showing
	// and user is scrolling,
	// searchView gets hidden immediately.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Hide only while the finger drags and the field is shown. That means anywhere below the
		// first item, or at the first item when isSearchVisible() is false.
		if (((scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem != 0) || (scrollState == SCROLL_STATE_TOUCH_SCROLL && (firstVisibleItem == 0 && !activity.isListAtTop())))
				&& shown) {

			// A pivot of 0 collapses the field toward its top edge. At the same time the shelf
			// container moves up to y=0 to fill the space, all over 200 ms.
			ObjectAnimator pivotYAnim = ObjectAnimator.ofFloat(activity.searchBox, "pivotY", 0f);
			ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(activity.searchBox, "scaleY", 1f, 0f);
			scaleYAnim.setDuration(200);
			ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(activity.searchBox, "alpha", 1f, 0f);
			alphaAnim.setDuration(200);
			ObjectAnimator moveAnimY = ObjectAnimator.ofFloat(activity.shelfContainer, "y", activity.shelfContainer.getY(), 0);
			moveAnimY.setDuration(200);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(alphaAnim).with(scaleYAnim).with(pivotYAnim).with(moveAnimY);
			animatorSet.start();

			// Because of this flag the animation starts once rather than on every onScroll call.
			shown = false;
		}
	}

	// Determines when to hide and show searchView.
	// When searchView is hidden and user scrolled to top, searchView is shown.
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The state is stored for onScroll, which decides on hiding only during
		// SCROLL_STATE_TOUCH_SCROLL.
		this.scrollState = scrollState;
		// The field is shown again only on a state change while the first item is visible, and
		// only if it is currently hidden.
		if (view.getFirstVisiblePosition() == 0) {
			if (activity.isListAtTop()&&!shown) {
				ObjectAnimator pivotYAnim = ObjectAnimator.ofFloat(activity.searchBox, "pivotY", 0f);

				ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(activity.searchBox, "scaleY", 0f, 1f);
				scaleYAnim.setDuration(200);

				ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(activity.searchBox, "alpha", 0f, 1f);
				alphaAnim.setDuration(200);

				ObjectAnimator shelfPivotYAnim = ObjectAnimator.ofFloat(activity.shelfContainer, "pivotY", 0f);

				// The container moves down by the field's height, undoing the move to y=0 made
				// when hiding.
				ObjectAnimator moveAnimY = ObjectAnimator.ofFloat(activity.shelfContainer, "y", activity.shelfContainer.getY(), activity.searchBox.getHeight());
				moveAnimY.setDuration(200);

				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.play(alphaAnim).with(scaleYAnim).with(pivotYAnim).with(moveAnimY).with(shelfPivotYAnim);
				animatorSet.start();
				shown = true;
			} 
		}

	}
}

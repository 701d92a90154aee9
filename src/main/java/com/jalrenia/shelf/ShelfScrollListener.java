/*
 * Hides the search field and slides the shelf up when the user drags the grid away from the top,
 * and brings both back when the grid settles at the top. The animating flag is true while the
 * field is shown, so each direction runs once until the other resets it. scrollState carries the
 * last state from onScrollStateChanged into onScroll.
 */
package com.jalrenia.shelf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.AbsListView;

class ShelfScrollListener implements AbsListView.OnScrollListener {
    final ShelfActivity2 host;
    boolean animating;
    int scrollState;

    ShelfScrollListener(ShelfActivity2 activity) {
        this.host = activity;
        this.animating = true;
        this.scrollState = SCROLL_STATE_IDLE;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both halves need a touch drag; together they fire when the first visible item is not 0,
        // or when it is 0 but the host reports it is not at the top.
        if (this.scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem != 0 || this.scrollState == SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem == 0 && !this.host.isAtTop()) {
            if (this.animating) {
                ObjectAnimator pivotAnimator = ObjectAnimator.ofFloat(this.host.searchField, "pivotY", 0.0F);
                ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this.host.searchField, "scaleY", 1.0F, 0.0F);
                scaleAnimator.setDuration(200L);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.host.searchField, "alpha", 1.0F, 0.0F);
                alphaAnimator.setDuration(200L);
                // The shelf moves to y 0 to take the space freed by the collapsing field, which
                // scales toward its top edge because pivotY is 0.
                ObjectAnimator shelfYAnimator = ObjectAnimator.ofFloat(this.host.shelfView, "y", this.host.shelfView.getY(), 0.0F);
                shelfYAnimator.setDuration(200L);
                AnimatorSet set = new AnimatorSet();
                set.play(alphaAnimator).with(scaleAnimator).with(pivotAnimator).with(shelfYAnimator);
                set.start();
                this.animating = false;
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Runs on every state change, including the start of a drag, whenever the grid is back at
        // the top with the field hidden.
        if (view.getFirstVisiblePosition() == 0 && this.host.isAtTop() && !this.animating) {
            ObjectAnimator pivotAnimator = ObjectAnimator.ofFloat(this.host.searchField, "pivotY", 0.0F);
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this.host.searchField, "scaleY", 0.0F, 1.0F);
            scaleAnimator.setDuration(200L);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.host.searchField, "alpha", 0.0F, 1.0F);
            alphaAnimator.setDuration(200L);
            ObjectAnimator shelfPivotAnimator = ObjectAnimator.ofFloat(this.host.shelfView, "pivotY", 0.0F);
            // The shelf is pushed down by the field's height so the restored field sits above it.
            ObjectAnimator shelfYAnimator = ObjectAnimator.ofFloat(this.host.shelfView, "y", this.host.shelfView.getY(), this.host.searchField.getHeight());
            shelfYAnimator.setDuration(200L);
            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnimator).with(scaleAnimator).with(pivotAnimator).with(shelfYAnimator).with(shelfPivotAnimator);
            set.start();
            this.animating = true;
        }

    }

}

/*
 * Sizes a target image to the height of a source image once layout has run, then shows the banner
 * slide image in it and unregisters itself so this happens only once.
 */
package com.jalrenia.shelf;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

class LayoutImageListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShelfActivity2 host;
    final ImageView sourceView;
    final ImageView targetView;

    LayoutImageListener(ShelfActivity2 activity, ImageView source, ImageView target) {
        this.host = activity;
        this.sourceView = source;
        this.targetView = target;
    }

    public void onGlobalLayout() {
        int srcHeight = this.sourceView.getHeight();
        // A zero height would collapse the target, so it falls back to WRAP_CONTENT instead.
        if (srcHeight == 0) {
            srcHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        this.targetView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, srcHeight));
        this.targetView.setImageResource(ShelfActivity2.bannerSlideImage);
        this.sourceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

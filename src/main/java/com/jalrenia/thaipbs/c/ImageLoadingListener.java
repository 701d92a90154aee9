/*
 * Universal Image Loader callback for the image dialog. When a load completes, it hides the
 * progress overlay if that view still exists. Only successful completion hides it, because the
 * failure and cancel callbacks are inherited unchanged.
 */
package com.jalrenia.thaipbs.c;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

class ImageLoadingListener extends SimpleImageLoadingListener {
    final ImageDialogFragment fragment;
    final WeakReference<RelativeLayout> layoutRef;

    ImageLoadingListener(ImageDialogFragment fragment, WeakReference<RelativeLayout> layoutRef) {
        this.fragment = fragment;
        this.layoutRef = layoutRef;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // get() returns null once the overlay has been garbage collected; then there is nothing to
        // hide.
        RelativeLayout progress = layoutRef.get();

        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

    }
}

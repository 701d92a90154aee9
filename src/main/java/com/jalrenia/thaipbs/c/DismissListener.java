/*
 * Handles clicks on the image dialog's close button by dismissing the dialog it was built with.
 */
package com.jalrenia.thaipbs.c;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final ImageDialogFragment fragment;

    DismissListener(ImageDialogFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        fragment.dismiss();
    }
}

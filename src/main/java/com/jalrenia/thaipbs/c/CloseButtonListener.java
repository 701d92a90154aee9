/*
 * Handles clicks on the web dialog's close button: it pauses the WebView and its timers, then
 * dismisses the dialog.
 */
package com.jalrenia.thaipbs.c;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final WebDialogFragment fragment;

    CloseButtonListener(WebDialogFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        fragment.pauseWebView();
        fragment.dismiss();
    }
}

/*
 * Handles clicks on the web dialog's back button: it steps the shared WebView back one page, or
 * disables the button when there is no earlier page.
 */
package com.jalrenia.thaipbs.c;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final WebDialogFragment fragment;

    BackButtonListener(WebDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        if (fragment.webView.canGoBack())
            fragment.webView.goBack();
        else
            fragment.backButton.setEnabled(false);
    }
}

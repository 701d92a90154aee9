/*
 * Handles clicks on the web dialog's forward button: it moves the shared WebView forward one page,
 * or disables the button once there is no later page.
 */
package com.jalrenia.thaipbs.c;

import android.view.View;

class ForwardButtonListener implements View.OnClickListener {
    final WebDialogFragment fragment;

    ForwardButtonListener(WebDialogFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        if (fragment.webView.canGoForward())
            fragment.webView.goForward();
        else
            fragment.forwardButton.setEnabled(false);
    }
}

/*
 * Chrome client that ties the web dialog's progress bar and navigation buttons to the WebView's
 * loading state. Each progress report updates the bar and sets back and forward from the WebView's
 * history. This also turns those buttons back on after the click handlers have disabled them.
 * JavaScript alerts are printed to standard output and then get the default handling.
 */
package com.jalrenia.thaipbs.c;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final WebDialogFragment fragment;

    ProgressWebChromeClient(WebDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        System.out.println("LOG js alert " + message);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);

        // progress runs from 0 to 100, which matches the bar's default maximum of 100.
        fragment.progressBar.setProgress(progress);

        // At 100 the bar is hidden. The button states follow the history at every step.
        if (progress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        if (view.canGoBack())
            fragment.backButton.setEnabled(true);
        else
            fragment.backButton.setEnabled(false);
        if (view.canGoForward())
            fragment.forwardButton.setEnabled(true);
        else
            fragment.forwardButton.setEnabled(false);
    }
}

/*
 * Navigation handler for the web dialog's WebView. It takes over every link the page follows. With
 * a network, it clears the cache and loads the URL; without one, it shows a local asset page with
 * an error image.
 */
package com.jalrenia.thaipbs.c;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrenia.support.AppHelper;

class InnerWebViewClient extends WebViewClient {
    final WebDialogFragment fragment;

    InnerWebViewClient(WebDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        if (AppHelper.isNetworkAvailable(fragment.getActivity())) {
            view.clearCache(true);
            view.loadUrl(url);
        } else {
            view.loadDataWithBaseURL("file:///android_asset/", "<html><img style='width:100%; height:100%' src=\"error_html.jpg\"></html>", "text/html", "utf-8",
                    null);
        }

        // Returning true tells the WebView that this client has handled the URL, so the WebView
        // does not load it a second time.
        return true;
    }
}

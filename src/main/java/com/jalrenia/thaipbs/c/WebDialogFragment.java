/*
 * Frameless full-screen dialog that shows one web page with back, forward and close buttons and a
 * loading bar. onCreateView looks up the views. onActivityCreated then reads the url argument,
 * configures the WebView and attaches the listeners and clients, which read these package-private
 * fields directly. The fields must therefore be filled before onActivityCreated runs. The page and
 * its timers are paused and resumed together with the fragment.
 */
package com.jalrenia.thaipbs.c;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.jalrenia.support.AppHelper;
import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.ViewIds;

import java.lang.reflect.InvocationTargetException;

public class WebDialogFragment extends DialogFragment {

    /**
     * Package-private so the listener and client classes in this package can read and toggle them;
     * all are null until onCreateView runs.
     */
    ProgressBar progressBar;
    Button closeButton;
    Button backButton;
    Button forwardButton;
    private String url;

    WebView webView ;

    /**
     * The address is kept in the arguments bundle, so it stays with the fragment and is read back
     * in onActivityCreated.
     */
    public static WebDialogFragment newInstance(String webURL){
        WebDialogFragment f = new WebDialogFragment();

        Bundle args = new Bundle();
        args.putString("url", webURL);
        f.setArguments(args);

        return f;
    }

    /**
     * Package-private because CloseButtonListener calls it before dismissing. If the reflective
     * call fails, the failure is only printed and pauseTimers still runs.
     */
    final void pauseWebView() {
        if (webView != null) {
            try {
                // WebView.onPause is called through reflection
                WebView.class.getMethod("onPause").invoke(this.webView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
            // process, not just this one.
            this.webView.pauseTimers();
        }
    }

    /**
     * Works like pauseWebView; resumeTimers likewise acts on every WebView in the process.
     */
    private void resumeWebView() {
        if (webView != null) {
            try {
                // WebView.onResume is called through reflection
                WebView.class.getMethod("onResume").invoke(this.webView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            this.webView.resumeTimers();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        url = getArguments().getString("url");


        // Both buttons start disabled; ProgressWebChromeClient turns them on once the history has
        // a page to move to.
        backButton.setEnabled(false);
        backButton.setOnClickListener(new BackButtonListener(this));
        forwardButton.setEnabled(false);
        forwardButton.setOnClickListener(new ForwardButtonListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        webView.setWebChromeClient(null);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new InnerWebViewClient(this));

        // The url loads only when a network is available; onResume calls resumeWebView again
        // whenever the fragment resumes.
        if (AppHelper.isNetworkAvailable(getActivity())) {
            webView.loadUrl(url);
            resumeWebView();
        }
        else {
            // The base URL points at the app's assets, so the relative src resolves to
            // error_html.jpg there.
            webView.loadDataWithBaseURL("file:///android_asset/", "<html><img style='width:100%; height:100%' src=\"error_html.jpg\"></html>", "text/html", "utf-8",
                    null);
        }

        closeButton.setOnClickListener(new CloseButtonListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialog_html, container, false);
        webView = (WebView) v.findViewById(ViewIds.webview);
        progressBar = (ProgressBar) v.findViewById(ViewIds.progress);
        closeButton = (Button) v.findViewById(ViewIds.closebn);
        backButton = (Button) v.findViewById(ViewIds.backbn);
        forwardButton = (Button) v.findViewById(ViewIds.forwardbn);


        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops page activity while the dialog is not in the foreground; onResume
        // undoes it.
        pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume because the dialog window exists only by now; MATCH_PARENT both ways
        // fills the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        resumeWebView();
    }
}

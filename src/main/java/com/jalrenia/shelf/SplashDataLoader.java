/*
 * Runnable that downloads lines from the activity's contentUrl with NetworkTools, passing its
 * handler, and stores them in pendingUrls.
 */
package com.jalrenia.shelf;

import com.jalrenia.support.NetworkTools;

class SplashDataLoader implements Runnable {
    final SplashScreenActivity activity;

    SplashDataLoader(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingUrls = NetworkTools.downloadLines(activity.contentUrl, activity.handler);
    }
}

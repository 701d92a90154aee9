/*
 * Runnable that shows the activity's error dialog saying the device is not allowed to use this
 * application.
 */
package com.jalrenia.shelf;

class SplashDeniedMessageTask implements Runnable {
    final SplashScreenActivity activity;

    SplashDeniedMessageTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showErrorDialog("Your device is not allowed to use this application.");
    }
}

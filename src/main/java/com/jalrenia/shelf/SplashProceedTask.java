/*
 * Runnable that calls openNextScreen on the splash activity it holds.
 */
package com.jalrenia.shelf;

class SplashProceedTask implements Runnable {
    final SplashScreenActivity activity;

    SplashProceedTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}

/*
 * Runnable that SplashHandler posts with a delay; it calls openNextScreen on the handler's
 * activity.
 */
package com.jalrenia.shelf;

class SplashDelayedProceedTask implements Runnable {
    final SplashHandler handler;

    SplashDelayedProceedTask(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.openNextScreen();
    }
}

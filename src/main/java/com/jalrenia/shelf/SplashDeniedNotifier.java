/*
 * Runnable posted by SplashHandler when isMacAllowed rejects the lines; it shows the not-allowed
 * error dialog.
 */
package com.jalrenia.shelf;

class SplashDeniedNotifier implements Runnable {
    final SplashHandler handler;

    SplashDeniedNotifier(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.showErrorDialog("Your device is not allowed to use this application.");
    }
}

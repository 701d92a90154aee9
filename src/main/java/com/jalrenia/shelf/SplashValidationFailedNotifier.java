/*
 * Runnable posted by SplashHandler for message 2; it shows an error dialog asking the user to
 * connect to the internet and try again.
 */
package com.jalrenia.shelf;

class SplashValidationFailedNotifier implements Runnable {
    final SplashHandler handler;

    SplashValidationFailedNotifier(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler
                .activity
                .showErrorDialog("Validation failed. Please connect to the internet and try again. ");
    }
}

/*
 * Splash message callback. Message 1 checks pendingUrls with NetworkTools.isMacAllowed and then
 * opens the next screen after 2000 ms, or shows the not-allowed dialog. Message 2 shows the
 * validation-failed dialog.
 */
package com.jalrenia.shelf;

import android.os.Handler;
import android.os.Message;

import com.jalrenia.support.NetworkTools;

class SplashHandler implements Handler.Callback {
    final SplashScreenActivity activity;

    SplashHandler(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The splash was closed (back) before the lines arrived: nothing more is shown or opened.
        if (activity.isFinishing())
            return true;
        switch (msg.what) {
        case 1:
            if (NetworkTools.isMacAllowed(activity.pendingUrls, activity)) {
                activity.handler.postDelayed(new SplashDelayedProceedTask(this), 2000L);
            } else {
                activity.handler.post(new SplashDeniedNotifier(this));
            }
            break;
        case 2:
            activity.handler.post(new SplashValidationFailedNotifier(this));
            break;
        }
        // Returning true marks every message as handled, including unknown values of what.
        return true;
    }
}

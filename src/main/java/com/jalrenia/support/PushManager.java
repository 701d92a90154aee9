/*
 * Tracks push subscription flags in the PushSettings preferences file. subscribeIfConnected checks
 * connectivity through AppHelper and then marks the device subscribed, or shows a long toast
 * instead when offline. The static pushKey starts empty.
 */
package com.jalrenia.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class PushManager {
    public static String pushKey = "";

    public PushManager() {
    }

    public static void subscribeIfConnected(Context activity) {
        // With no network nothing is written, so the subscribed flag keeps its previous value.
        boolean isConnected = AppHelper.isNetworkAvailable(activity);
        if (isConnected) {
            isSavedOnServer(activity);
            if (!isSubscribed(activity)) {
                // Writing only when the flag is false avoids a commit when it is already set.
                setSubscribed(activity, true);
            }
        } else {
            Toast.makeText(activity, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }

    }

    public static void setSubscribed(Context activity, boolean subFlag) {
        SharedPreferences pushPref = activity.getSharedPreferences("PushSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pushPref.edit();
        editor.putBoolean("isSubscribe", subFlag);
        editor.commit();
    }

    public static boolean isSavedOnServer(Context activity) {
        SharedPreferences pushPref = activity.getSharedPreferences("PushSettings", Context.MODE_PRIVATE);
        // Defaults to false when the key has never been written.
        return pushPref.getBoolean("isSaveOnServer", false);
    }

    public static boolean isSubscribed(Context activity) {
        SharedPreferences pushPref = activity.getSharedPreferences("PushSettings", Context.MODE_PRIVATE);
        return pushPref.getBoolean("isSubscribe", false);
    }
}

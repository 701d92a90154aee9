/*
 * Stores app-wide flags and the app name in one private preferences file. Each setter writes a
 * single key and commits at once, and each getter reads it back with a default. Callers share
 * state only through that file, so readers see whatever the last commit wrote.
 */
package com.jalrenia.support;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public AppPrefs() {
    }

    public static void setApp(Context context, String appName) {
        SharedPreferences appdata = context.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appdata.edit();
        editor.putString("app", appName);
        // commit writes synchronously, so a getter called right after sees the new value.
        editor.commit();
    }

    public static void setFirstTime(Context context, boolean firstTime) {
        SharedPreferences appdata = context.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appdata.edit();
        editor.putBoolean("is_first_time", firstTime);
        editor.commit();
    }

    public static boolean isFirstTime(Context context) {
        SharedPreferences appdata = context.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as first time until setFirstTime(false) is
        // stored.
        return appdata.getBoolean("is_first_time", true);
    }

    public static void setCatLoaded(Context context, boolean loaded) {
        SharedPreferences appdata = context.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appdata.edit();
        editor.putBoolean("cat_loaded", loaded);
        editor.commit();
    }

    public static boolean isCatLoaded(Context context) {
        SharedPreferences appdata = context.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", Context.MODE_PRIVATE);
        return appdata.getBoolean("cat_loaded", false);
    }

    public static String getApp(Context context) {
        SharedPreferences appdata = context.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", Context.MODE_PRIVATE);
        // Returns an empty string, never null, when no app name was saved.
        return appdata.getString("app", "");
    }

    public static void setFacebookLoggedIn(Context context, boolean loggedIn) {
        SharedPreferences appdata = context.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appdata.edit();
        editor.putBoolean("is_facebook_loggedin", loggedIn);
        editor.commit();
    }
}

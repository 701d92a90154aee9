/*
 * Saves, reads and removes a user email in a private shared-preferences file. Each method opens
 * the same file by name.
 */
package com.jalrenia.thaipbs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    public static String getUserEmail(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(
                "ThaiPBSPreference", Context.MODE_PRIVATE);
        // Returns null when no email has been saved, or after clearUserEmail has run.
        return prefs.getString("user_email",null);
    }

    public static void saveUserEmail(Context context, String email) {

        SharedPreferences prefs = context.getSharedPreferences("ThaiPBSPreference", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_email", email);
        // commit writes to disk synchronously, so on the main thread this call blocks until the
        // write is done.
        editor.commit();
    }

    public static void clearUserEmail(Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("ThaiPBSPreference", Context.MODE_PRIVATE).edit();
        editor.remove("user_email").commit();
    }


}

/*
 * Keeps per-download state in a preferences file whose name the caller chooses: a list of strings
 * stored as one pipe-joined value, plus a completion flag. Passing the same name across calls is
 * what ties a saved list to its flag.
 */
package com.jalrenia.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class DownloadPrefs {

    public static void clearDownloadList(Context context, String name) {
        SharedPreferences downloadList = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = downloadList.edit();
        editor.putString("download_list", "");
        editor.commit();
    }

    public static void saveDownloadList(Context context, String name, ArrayList<String> work) {
        SharedPreferences downloadList = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = downloadList.edit();
        // Entries must not contain "|", because the list is split on it when loaded: ["a","b"] is
        // stored as "a|b".
        editor.putString("download_list", TextUtils.join("|", work));
        editor.commit();
    }

    public static ArrayList<String> loadDownloadList(Context context, String name) {
        SharedPreferences downloadList = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        String saved = downloadList.getString("download_list", "");
        // An empty stored value returns null rather than an empty list; this happens after
        // clearing, after saving an empty list, or when nothing was ever saved. split also drops
        // trailing empties, so ["a",""] comes back as ["a"].
        return !saved.equals("") ? new ArrayList<>(Arrays.asList(saved.split("\\|"))) : null;
    }

    public static void setDownloadComplete(Context context, String name) {
        SharedPreferences info = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putBoolean("isDownloadComplete", true);
        editor.commit();
    }

    public static void setDownloadIncomplete(Context context, String name) {
        SharedPreferences info = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putBoolean("isDownloadComplete", false);
        editor.commit();
    }

    public static boolean isDownloadComplete(Context context, String name) {
        SharedPreferences info = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Defaults to false, so a name with no stored flag counts as incomplete.
        return info.getBoolean("isDownloadComplete", false);
    }
}

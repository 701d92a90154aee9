package com.jalrenia.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.DownloadPrefs;

import java.io.File;

/**
 * Shared open, download and remove actions. name is the product's name and path is its
 * folder path under external storage.
 */
public class ProductActions {

    /**
     * Does nothing, not even a message, when the folder is absent. Otherwise the product is also
     * marked incomplete and its download list and database are cleared, so a later offline open
     * refuses it.
     */
    public static void removeProduct(Context context, String name, String path) {
        // Deletes the selected product folder.
        if (AppHelper.isDirectory(path)) {
            AppHelper.renameAndDelete(new File(path));
            DownloadPrefs.setDownloadIncomplete(context, name);
            DownloadPrefs.clearDownloadList(context, name);
            AppHelper.showMessageDialog(context, "Content Removed", "Successfully remove content.");
            context.deleteDatabase(name);
        }
    }

    /**
     * Downloads the product when a network is available; otherwise opens it if it is
     * completely stored on the device.
     *
     * @param context
     * @param name
     * @param path
     * @param listener
     */
    public static void openOrDownloadProduct(Context context,
                                             String name,
                                             String path,
                                             DownloadListener listener) {

        // With a network the product is always downloaded again, even if it is already complete.
        // Offline it opens only when its folder exists and is marked complete.
        boolean networkAvailable = AppHelper.isNetworkAvailable(context);

        if (networkAvailable) {
            new ProductDownloadTask(context, name, path, listener)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            String message;
            if (AppHelper.isDirectory(path)) {
                if (DownloadPrefs.isDownloadComplete(context, name)) {
                    openReader(context, name, path);
                    return;
                }

                message = "This product is not completely downloaded. Please connect to the internet and update again.";
                AppHelper.showMessageDialog(context, "Error", message);
                return;
            }
            message = "No Internet Connection";
            AppHelper.showMessageDialog(context, "Error", message);
        }
    }

    /**
     * Opens the product in the ReaderActivity.
     *
     * @param context
     * @param name
     * @param path
     */
    public static void openReader(Context context, String name, String path) {
        Intent iOpenBook = new Intent(context, ReaderActivity.class);
        // The same name fills both bookTitle and magName.
        iOpenBook.putExtra("issuePath", path);
        iOpenBook.putExtra("bookTitle", name);
        iOpenBook.putExtra("magName", name);
        context.startActivity(iOpenBook);
    }
}

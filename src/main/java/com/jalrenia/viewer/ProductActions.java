package com.jalrenia.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.DownloadPrefs;

import java.io.File;

/**
 * Shared open, download and remove actions. description is the product's name and thumbnail is its
 * folder path under external storage.
 */
public class ProductActions {

    /**
     * Does nothing, not even a message, when the folder is absent. Otherwise the product is also
     * marked incomplete and its download list and database are cleared, so a later offline open
     * refuses it.
     */
    public static void removeProduct(Context context, String description, String thumbnail) {
        // Deletes the selected product folder.
        String path = thumbnail;
        if (AppHelper.isDirectory(path)) {
            AppHelper.renameAndDelete(new File(path));
            DownloadPrefs.setDownloadIncomplete(context, description);
            DownloadPrefs.clearDownloadList(context, description);
            AppHelper.showMessageDialog(context, "Content Removed", "Successfully remove content.");
            context.deleteDatabase(description);
        }
    }

    /**
     * Downloads the product when a network is available; otherwise opens it if it is
     * completely stored on the device.
     *
     * @param context
     * @param description
     * @param thumbnail
     * @param listener
     */
    public static void openOrDownloadProduct(Context context,
                                             String description,
                                             String thumbnail,
                                             DownloadListener listener) {

        // With a network the product is always downloaded again, even if it is already complete.
        // Offline it opens only when its folder exists and is marked complete.
        boolean networkAvailable = AppHelper.isNetworkAvailable(context);

        if (networkAvailable) {
            new ProductDownloadTask(context, description, thumbnail, listener)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            String message;
            if (AppHelper.isDirectory(thumbnail)) {
                if (DownloadPrefs.isDownloadComplete(context, description)) {
                    openReader(context, description, thumbnail);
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
     * @param description
     * @param thumbnail
     */
    public static void openReader(Context context, String description, String thumbnail) {
        Intent iOpenBook = new Intent(context, ReaderActivity.class);
        // The same description fills both bookTitle and magName.
        iOpenBook.putExtra("issuePath", thumbnail);
        iOpenBook.putExtra("bookTitle", description);
        iOpenBook.putExtra("magName", description);
        context.startActivity(iOpenBook);
    }
}

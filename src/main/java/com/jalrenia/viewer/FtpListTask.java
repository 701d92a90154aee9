/*
 * Lists the products available to a user's FTP account off the UI thread, then stores the result
 * and moves the app on to the right screen. The worker step connects, logs in with the codes held
 * in AppConfig and checks the server root for the config file. One match means a single product;
 * otherwise each directory name becomes a product. loginOk and the static
 * InitialDataActivity.syncPending are set on the worker thread and read later by handleResult on
 * the UI thread. onPreExecute must create the dialog before onProgressUpdate and handleResult use
 * it.
 */
package com.jalrenia.viewer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;

class FtpListTask extends AsyncTask<Void, String, ArrayList<String>> {
    final InitialDataActivity activity;
    private ProgressDialog progressDialog;
    /**
     * Stays false if connect throws, so handleResult can tell a refused login from other failures
     * only by pairing it with a null list.
     */
    boolean loginOk;

    FtpListTask(InitialDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null only when the server refuses the login. If connecting or listing throws before
     * any name is added, it returns an empty list. The client is disconnected in the finally block
     * on every path.
     */
    protected ArrayList<String> fetchProductList(Void... params) {
        FTPClient ftpClient = new FTPClient();
        ArrayList<String> productList = new ArrayList<>();

        try {
            publishProgress("Connecting...");
            ftpClient.setControlEncoding("UTF-8");
            ftpClient.connect(AppConfig.ftpHost);
            // The user name is placeholderI with emailDomain appended; placeholderJ is the
            // password.
            loginOk = ftpClient.login(AppConfig.placeholderI + AppConfig.emailDomain, AppConfig.placeholderJ);
            if (loginOk) {
                // Exactly one match for the config file at the root is what selects the
                // single-product path.
                FTPFile[] files = ftpClient.listFiles(File.separator + "JALRENIA_eMagazineConfig.xml");
                publishProgress("Getting your products...");

                if (files.length == 1) {
                    // The single-product flag is kept both in this static and through
                    // CredentialStore; handleResult reads the static to choose between downloading
                    // and showing the list.
                    InitialDataActivity.syncPending = true;
                    CredentialStore.markSingleProduct(activity);
                    // Only one product: use the activity's folder name.
                    productList.add(activity.folderName);
                } else {
                    InitialDataActivity.syncPending = false;
                    CredentialStore.markMultipleProducts(activity);
                    // With several products, each directory at the login root counts as one
                    // product.
                    FTPFile[] products = ftpClient.listDirectories();
                    for (int i = 0; i < products.length; i++) {
                        String name = products[i].getName();
                        // Skips the current and parent directory entries.
                        if (!name.equals(".") && !name.equals("..")) {
                            productList.add(name);
                        }
                        Log.d("CONNECT", "Directories in the ftp server are " + products[i].getName());

                    }
                }
            } else {
                // null rather than an empty list marks a login failure for handleResult.
                productList = null;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                ftpClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return productList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Update");
        progressDialog.setMessage("Preparing connection ...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        progressDialog.setMessage(values[0]);
    }

    /**
     * Runs on the UI thread. It dismisses the dialog first, then stops at the first failure: a
     * login failure, then an empty list. Only a non-empty list is stored.
     */
    protected void handleResult(ArrayList<String> productList) {
        super.onPostExecute(productList);
        progressDialog.dismiss();

        if (productList == null && !loginOk) {
            AppHelper.showMessageDialog(activity, "Result", "Authentication failed. Your Code1 or Code2 is not correct.");
            return;
        }

        if (productList.isEmpty()) {
            AppHelper.showMessageDialog(activity, "Result", "Error getting data.");
            return;
        }

        //Only encrypt credentials when FTP is successful.
        if (InitialDataActivity.credentialsChanged) {
            // Both codes are encoded with AppConfig.encryptionKey through AppHelper.xorEncode
            // before CredentialStore keeps them.
            String encryptedCode1 = AppHelper.xorEncode(AppConfig.placeholderI, AppConfig.encryptionKey);
            String encryptedCode2 = AppHelper.xorEncode(AppConfig.placeholderJ, AppConfig.encryptionKey);

            CredentialStore.saveCode1(activity, encryptedCode1);
            CredentialStore.saveCode2(activity, encryptedCode2);

            //remove outdated data.
            ArrayList<String> oldProducts = CredentialStore.getProductList(activity);
            // With changed credentials, each previously stored product whose folder still exists
            // under externalDir loses that folder and the database named after it, before the new
            // list replaces the old one.
            if (oldProducts != null) {
                //Deletes folders in external storage.
                String rootPath = InitialDataActivity.externalDir + File.separator;
                for (String folderName : oldProducts) {
                    String path = rootPath + folderName;

                    if (AppHelper.isDirectory(path)) {
                        AppHelper.deleteDirectory(new File(path));
                        activity.deleteDatabase(folderName);
                    }
                }
            }
        }
        // Clearing before saving leaves only the names from this fetch.
        CredentialStore.clearProductList(activity);
        CredentialStore.saveProductList(activity, productList);
        activity.updateViewVisibility();

        // In single-product mode the activity's own folder and data path are opened or downloaded,
        // and the list screen is skipped.
        if (InitialDataActivity.syncPending) {
            DownloadCompleteListener listener = new DownloadCompleteListener(this);
            ProductActions.openOrDownloadProduct(activity, activity.folderName, activity.dataFilePath, listener);
            return;
        }
        activity.openProductList(productList);
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        // Delegates to fetchProductList; onPostExecute then hands the result to handleResult on
        // the UI thread.
        return fetchProductList(params);
    }

    @Override
    protected void onPostExecute(ArrayList<String> productList) {
        handleResult(productList);
    }
}

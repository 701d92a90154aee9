/*
 * The UI thread shows a non-cancelable dialog. The worker then logs in over FTP, builds or resumes
 * the file list, fetches each file and imports the config. Back on the UI thread, the task either
 * reports failure or tells the listener and opens the reader. The fetch fills the bar up to 90,
 * and the import reports through the same publishProgress. A refused login or any exception
 * returns false, and the finally block always disconnects.
 */
package com.jalrenia.viewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalrenia.reader.LoginTask;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.DownloadPrefs;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Fetches a product's files over FTP into its folder, then imports its config into the product's
 * database and opens the reader. A single product lies at the account's root, each of several in
 * the folder of its name. The files still to fetch are kept in DownloadPrefs, so an interrupted
 * download goes on where it stopped.
 */
class ProductDownloadTask extends AsyncTask<Void, Integer, Boolean> {
	final Context context;
	final String name;
	final String path;
	final DownloadListener listener;
	private ProgressDialog progressDialog;

	ProductDownloadTask(Context context, String name, String path, DownloadListener listener) {
		this.context = context;
		this.name = name;
		this.path = path;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Update");
		progressDialog.setMessage("Downloading " + name + " ...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Example: with several products, the product Mag fetches img/a.png from /Mag/img/a.png; a
		// single product fetches it from /img/a.png.
		String remoteDir = CredentialStore.isSingleProduct(context) ? "" : "/" + name;
		FTPClient ftpClient = new FTPClient();
		try {
			if (!LoginTask.login(ftpClient)) {
				return false;
			}

			// The product is marked incomplete before any fetch and complete only at the very end,
			// so a failure anywhere leaves it incomplete.
			DownloadPrefs.setDownloadIncomplete(context, name);
			ArrayList<String> pending = DownloadPrefs.loadDownloadList(context, name);
			if (pending == null) {
				pending = new ArrayList<>();
				listRemoteFiles(ftpClient, remoteDir, "", pending);
				DownloadPrefs.saveDownloadList(context, name, pending);
			}
			int total = pending.size();
			// The list is saved after every file, so a file that fails stays first in the saved
			// list and is fetched again on the next run.
			while (!pending.isEmpty()) {
				String file = pending.get(0);
				File local = new File(path, file);
				// Creates the subfolders of nested paths such as img/a.png before the stream
				// opens.
				local.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(local)) {
					if (!ftpClient.retrieveFile(remoteDir + "/" + file, out)) {
						return false;
					}
				}
				pending.remove(0);
				DownloadPrefs.saveDownloadList(context, name, pending);
				// Example: with total 4, the first file gives 1*90/4 = 22. A resumed run counts
				// only the files left, so its bar restarts at 0. An empty list skips the loop, so
				// a total of 0 is never divided by.
				publishProgress((total - pending.size()) * 90 / total);
			}
			ftpClient.logout();

			MagazineConfigParser.loadMagazine(context, path, name, 10, 90, new ProgressListener() {
				public void onProgress(int percent) {
					publishProgress(percent);
				}
			});
			DownloadPrefs.setDownloadComplete(context, name);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				ftpClient.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Adds the path (relative to the product's folder) of every file under remoteDir + "/" + sub. */
	private static void listRemoteFiles(FTPClient ftpClient, String remoteDir, String sub, ArrayList<String> files)
			throws IOException {
		for (FTPFile f : ftpClient.listFiles(remoteDir + "/" + sub)) {
			String relativePath = sub + f.getName();
			if (f.isDirectory()) {
				// Skips the . and .. entries that some servers list, which would otherwise recurse
				// forever.
				if (!f.getName().equals(".") && !f.getName().equals("..")) {
					listRemoteFiles(ftpClient, remoteDir, relativePath + "/", files);
				}
			} else {
				files.add(relativePath);
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean done) {
		progressDialog.dismiss();
		if (!done) {
			AppHelper.showMessageDialog(context, "Error", "Download failed. Please try again.");
			return;
		}
		// The listener runs before the reader opens, so the list row or button reflects the
		// download first.
		listener.onDownloadComplete();
		ProductActions.openReader(context, name, path);
	}
}

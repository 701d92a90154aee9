/*
 * Runs as an AsyncTask. onPreExecute shows the progress dialog, doInBackground does the FTP and
 * file work off the UI thread, and onPostExecute either opens the issue or brings back the login
 * button with an alert. The server's manifest is installed, the config imported and the issue
 * marked complete only after every file has arrived. A failure before that point leaves the
 * pending list saved for the next attempt.
 */
package com.jalrenia.reader;

import android.os.AsyncTask;
import android.view.View;

import com.jalrenia.support.AppConfig;
import com.jalrenia.support.DownloadPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Fetches InitialDataActivity.filesToDownload from the FTP account into the issue folder, keeping the
 * files still to fetch in DownloadPrefs so that an interrupted download resumes where it stopped; then
 * the server's manifest becomes the local one, a fetched issue config is imported, the issue is marked
 * complete and opens in the reader.
 */
public class ContentDownloadTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * A fetched path ending with this name is an issue config; its import needs toc.xml in the
	 * same folder.
	 */
	private static final String CONFIG = "JALRENIA_eMagazineConfig.xml";

	private final InitialDataActivity activity;

	public ContentDownloadTask(InitialDataActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog("Downloading..");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The activity's own list is extended here, so the added toc paths stay in filesToDownload
		// after the task.
		ArrayList<String> files = activity.filesToDownload;
		// The import reads toc.xml beside the config (and deletes both), so a new config brings it along.
		for (int i = 0; i < files.size(); i++) {
			String path = files.get(i);
			if (path.endsWith(CONFIG)) {
				// e.g. "a/JALRENIA_eMagazineConfig.xml" → "a/toc.xml". The added path does not end
				// with the config name, so the growing list still ends the loop.
				String toc = path.substring(0, path.length() - CONFIG.length()) + "toc.xml";
				if (!files.contains(toc)) {
					files.add(toc);
				}
			}
		}
		// A saved list means an earlier run stopped midway and is used as it is. Null means a
		// fresh start, and the full list is saved before any file is fetched.
		ArrayList<String> pending = DownloadPrefs.loadDownloadList(activity, AppConfig.appFolderName);
		if (pending == null) {
			pending = new ArrayList<String>(files);
			DownloadPrefs.saveDownloadList(activity, AppConfig.appFolderName, pending);
		}
		// Counted from what is still pending, so a resumed run starts its bar at 0 again. The
		// division below runs only after a file is removed, so total is at least 1 there.
		int total = pending.size();
		FTPClient ftpClient = new FTPClient();
		try {
			// A failed login returns false; the finally block still disconnects.
			if (!LoginTask.login(ftpClient)) {
				return false;
			}
			for (String path : files) {
				if (!pending.contains(path)) {
					continue; // fetched before the last download stopped
				}
				File file = new File(InitialDataActivity.issuePath, path);
				activity.makeParentDirectories(file.getPath());
				// Opening the stream truncates any partial file left by an interrupted run.
				OutputStream out = new FileOutputStream(file);
				boolean received;
				try {
					received = ftpClient.retrieveFile(path, out);
				} finally {
					out.close();
				}
				// The path stays pending, so the next attempt fetches it again.
				if (!received) {
					return false;
				}
				pending.remove(path);
				// Saved after every file, so an interruption loses at most the file in progress.
				DownloadPrefs.saveDownloadList(activity, AppConfig.appFolderName, pending);
				// Fetching fills the first 90 steps of the bar, the import the last 10.
				activity.progressBase = 90 * (total - pending.size()) / total;
				// Multiplying before dividing keeps small steps, e.g. total 4 after one file:
				// 90*1/4 = 22, after two: 45, after four: 90.
				activity.progressDialog.setProgress(activity.progressBase);
			}
			ftpClient.logout();
			// Cleared only once all files are in, so the next download starts from a full list.
			DownloadPrefs.clearDownloadList(activity, AppConfig.appFolderName);
			// The temporary manifest becomes the real one only now, after every file it lists has
			// arrived.
			new File(InitialDataActivity.issuePath, AppConfig.fileListTempName)
					.renameTo(new File(InitialDataActivity.issuePath, AppConfig.fileListName));
			// Only a config lying directly in the issue folder triggers the import.
			if (new File(InitialDataActivity.issuePath, CONFIG).isFile()) {
				activity.importIssueConfig();
			}
			// Marked last, so any failure above leaves the issue incomplete.
			DownloadPrefs.setDownloadComplete(activity, AppConfig.appFolderName);
			return true;
		} catch (Exception e) {
			// Any exception ends the run as a failure; the pending list keeps the files still to
			// fetch.
			e.printStackTrace();
			return false;
		} finally {
			try {
				// Runs on success and failure alike; an error while disconnecting is only printed.
				ftpClient.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean complete) {
		activity.progressDialog.dismiss();
		if (complete) {
			activity.openIssue();
		} else {
			activity.loginButton.setVisibility(View.VISIBLE);
			activity.enableButtons();
			activity.showAlert("Download failed. Please try again later.");
		}
	}
}

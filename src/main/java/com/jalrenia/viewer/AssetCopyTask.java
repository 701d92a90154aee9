/*
 * Prepares the bundled magazine off the UI thread. The activity's extraction and the config import
 * both report through one ProgressListener, and publishProgress passes each percentage to the
 * activity's dialog. Success opens the magazine; any exception ends in an error dialog.
 */
package com.jalrenia.viewer;

import android.os.AsyncTask;

import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;

import java.io.File;

/**
 * Extracts the bundled magazine (0-90 of the bar), imports its config into the database of its
 * folder's name (90-100), marks it extracted and opens it.
 */
class AssetCopyTask extends AsyncTask<Void, Integer, Boolean> {
	final MagazineExtractActivity activity;

	AssetCopyTask(MagazineExtractActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("Preparing your magazine ...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ProgressListener listener = new ProgressListener() {
			public void onProgress(int percent) {
				publishProgress(percent);
			}
		};
		try {
			activity.extractMagazine(listener);
			String issueFolder = AppConfig.appFolderName;
			MagazineConfigParser.loadMagazine(activity, MagazineExtractActivity.storageDir + File.separator + issueFolder,
					issueFolder, 10, 90, listener);
			// Set last, so a failed extraction or import leaves the issue unmarked.
			PrefsHelper.setIssueExtracted(activity);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// A null dialog skips the update instead of throwing.
		if (activity.progressDialog != null) {
			activity.progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Boolean done) {
		activity.dismissProgress();
		if (done) {
			activity.openMagazine();
		} else {
			AppHelper.showMessageDialog(activity, "Error", "The magazine could not be extracted.");
		}
	}
}

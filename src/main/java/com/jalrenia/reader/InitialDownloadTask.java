/*
 * Runs the first-start unpacking in the background. A progress dialog goes up first, then
 * extractContent and importIssueConfig run in that order off the UI thread. Back on the UI thread
 * the dialog closes, and either the issue opens or an alert shows.
 */
package com.jalrenia.reader;

import android.os.AsyncTask;

/**
 * Offline start: unpacks the issue bundled with the app (the asset zip or the expansion file's
 * expansion/magazine.zip), imports its config and opens it in the reader.
 */
public class InitialDownloadTask extends AsyncTask<Void, Void, Boolean> {

	private final InitialDataActivity activity;

	public InitialDownloadTask(InitialDataActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog("Please wait..");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			activity.extractContent();
			activity.importIssueConfig();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean complete) {
		activity.progressDialog.dismiss();
		if (complete) {
			activity.openIssue();
		} else {
			activity.showAlert("Error getting data.");
		}
	}
}

/*
 * Reuses LoginTask's background work and changes only what the null result, an unreachable server,
 * leads to.
 */
package com.jalrenia.reader;

/**
 * The update check for an issue that is already complete: as LoginTask, but when the server can't be
 * reached the local issue opens, as it does with no network.
 */
public class IssueDownloadTask extends LoginTask {

	public IssueDownloadTask(InitialDataActivity activity) {
		super(activity);
	}

	@Override
	protected void onPostExecute(Boolean loggedIn) {
		// Instead of the no-connection alert, the dialog closes and the local copy opens. TRUE and
		// FALSE behave as in LoginTask.
		if (loggedIn == null) {
			activity.progressDialog.dismiss();
			activity.openIssue();
		} else {
			super.onPostExecute(loggedIn);
		}
	}
}

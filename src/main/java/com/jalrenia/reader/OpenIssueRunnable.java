/*
 * Sets the shared folder name and issue path from the segments, then calls openIssue.
 */
package com.jalrenia.reader;

import android.text.TextUtils;

import com.jalrenia.support.AppConfig;

/** Opens the issue already unpacked offline: its folder, given as path segments, names the issue and its path. */
public class OpenIssueRunnable implements Runnable {

	private final InitialDataActivity activity;
	private final String[] pathSegments;

	public OpenIssueRunnable(InitialDataActivity activity, String[] pathSegments) {
		this.activity = activity;
		this.pathSegments = pathSegments;
	}

	@Override
	public void run() {
		// For segments {"a", "b", "issue"} the folder name is "issue" and the path is "a/b/issue".
		// An empty array throws here.
		AppConfig.appFolderName = pathSegments[pathSegments.length - 1];
		InitialDataActivity.issuePath = TextUtils.join("/", pathSegments);
		activity.openIssue();
	}
}

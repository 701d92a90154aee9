/*
 * Reads issueFolder and issuePath from the activity when run, not when built, and finishes the
 * activity after starting the reader.
 */
package com.jalrenia.viewer;

/** Opens the bundled magazine in the reader and closes the extract screen. */
class LaunchReaderRunnable implements Runnable {
	final MagazineExtractActivity activity;

	LaunchReaderRunnable(MagazineExtractActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ProductActions.openReader(activity, activity.issueFolder, activity.issuePath);
		activity.finish();
	}
}

/*
 * Handles the negative button of the update prompt: it skips the update and opens the already
 * extracted issue in the reader, using the folder, file name, title and id captured when the
 * dialog was built.
 */
package com.jalrenia.shelf;

import android.content.DialogInterface;

import java.io.File;

class DownloadLaterListener implements DialogInterface.OnClickListener {
    final IssueClickListener owner;
    final String path;
    final String name;
    final String title;
    final String issueId;

    DownloadLaterListener(IssueClickListener owner, String folder, String fileName, String title, String issueId) {
        this.owner = owner;
        this.path = folder;
        this.name = fileName;
        this.title = title;
        this.issueId = issueId;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The reader path is folder plus separator plus name, the same path IssueClickListener
        // opens when no update is pending.
        this.owner.host.openReader(this.path + File.separator + this.name, this.title, this.name, this.issueId);
    }
}

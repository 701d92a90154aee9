/*
 * Extends IssueDownloader and keeps the issue id so that onPostExecute can unregister the download
 * from ShelfActivity2 before the parent's completion work runs. holderOf adapts the shelf row's
 * IssueViewHolder into the BookViewHolder the parent asks for.
 */
package com.jalrenia.shelf;

import android.content.Context;
import android.widget.RelativeLayout;

import com.jalrenia.thaipbs.BookViewHolder;
import com.jalrenia.thaipbs.IssueDownloader;

/**
 * The sliding shelf's download of a book (action 33, first install) or of its update (22): the
 * drawer shelf's IssueDownloader on the shelf's own rows, whose tag is an IssueViewHolder, and
 * registered in ShelfActivity2.activeDownloads while it runs.
 */
public class BookDownloadTask extends IssueDownloader {

	private final String issueId;

	public BookDownloadTask(Context context, String issueId, String password, String issueDir,
			RelativeLayout row, int action) {
		super(context, issueId, password, issueDir, row, action);
		this.issueId = issueId;
	}

	/** The update's version, stored with the book once the update is installed. */
	public void setUpdateVersion(String version) {
		setVersion(version);
	}

	/** The shelf row's views under the drawer shelf's names. */
	@Override
	protected BookViewHolder holderOf(RelativeLayout row) {
		// The row's tag must be an IssueViewHolder: any other tag throws ClassCastException, and a
		// missing tag throws NullPointerException on the next use.
		IssueViewHolder shelfRow = (IssueViewHolder) row.getTag();
		// A new holder is built on each call and only these four views are copied into it.
		BookViewHolder holder = new BookViewHolder();
		holder.cover = shelfRow.coverImage;
		holder.status = shelfRow.statusText;
		holder.progress = shelfRow.progressBar;
		holder.ribbon = shelfRow.ribbonImage;
		return holder;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Unregistering first frees the id even if the parent's completion work then throws.
		ShelfActivity2.unregisterDownload(issueId);
		super.onPostExecute(result);
	}
}

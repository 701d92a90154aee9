/*
 * Handles the confirm button of a download dialog for one shelf cell. It dims the cell, starts an
 * IssueDownloader on the cell's layout with the book's download URI and page URL, and registers
 * the task with DrawerHomeActivity under the book id.
 */
package com.jalrenia.thaipbs;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

class DownloadClickListener implements DialogInterface.OnClickListener {

	final View view;
	final String bookId;
	final String version;
	final String pageUrl;
	final Uri downloadUri;
	final String bookName;
	final String issueDir;

	final ShelfItemClickListener itemListener;

	
	DownloadClickListener(ShelfItemClickListener itemListener, View view, String issueId, String bookName, String issueDir, String version, Uri downloadUri, String pageUrl) {
			this.itemListener = itemListener;
			this.view = view;
			this.bookId = issueId;
		    this.bookName = bookName;
		    this.issueDir = issueDir;
			this.version = version;
			this.downloadUri = downloadUri;
			this.pageUrl = pageUrl;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The view's tag must be a BookViewHolder, and the cast below requires the view to be a
		// RelativeLayout.
		BookViewHolder holder = (BookViewHolder) view.getTag();
		holder.ribbon.setVisibility(View.GONE);
		holder.cover.setAlpha(.5f);
		// Set disabled download effect when click OK button.
		IssueDownloader task = new IssueDownloader(itemListener.activity.getActivity(), bookId, bookName, issueDir, (RelativeLayout) view, 22); 
		task.setVersion(version);
        // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets
        // several downloads run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
				downloadUri + "", pageUrl
			});
		} else {
			task.execute(new String[] {
				downloadUri + "", pageUrl
			});
		}
		DrawerHomeActivity.addCallback(bookId, task);
	}
	
}

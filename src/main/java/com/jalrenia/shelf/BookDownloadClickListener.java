/*
 * Starts a book download when a dialog button is pressed. The values captured at construction go
 * to a new BookDownloadTask, and the shelf row is dimmed with its ribbon hidden. The task is then
 * registered with ShelfActivity2 under the book id, so that later row bindings can find it and
 * reattach it.
 */
package com.jalrenia.shelf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

class BookDownloadClickListener
	implements DialogInterface.OnClickListener {
	final 	String bookId;
	final 	String bookTitle;
	final 	String bookFolder;
	final 	String updateVersion;
	final	IssueClickListener owner;
	final   Uri downloadUri;
	final    View itemView;
	final    String pageContentLink;

	BookDownloadClickListener(
		IssueClickListener owner, View item, String bookId, String bookTitle,
		String bookFolder, String updateVersion, Uri downloadUri, String pageContentLink) {
		this.owner = owner;
		itemView = item;
		this.bookId = bookId;
		this.bookTitle = bookTitle;
		this.bookFolder = bookFolder;
		this.updateVersion = updateVersion;
		this.downloadUri = downloadUri;
		this.pageContentLink  = pageContentLink;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row's tag is expected to be the IssueViewHolder that BookShelfAdapter.getView
		// attaches to each row.
		IssueViewHolder holder = (IssueViewHolder) itemView.getTag();
		holder.ribbonImage.setVisibility(View.GONE);
		holder.coverImage.setAlpha(.5f);
		
		BookDownloadTask task  = new  BookDownloadTask(owner.host,bookId,bookTitle,bookFolder, (RelativeLayout)itemView, 22);
		task.setUpdateVersion(updateVersion);
		// From Honeycomb on, a plain execute runs tasks one at a time, so the thread pool executor
		// lets this download run beside other tasks; the URI is passed as a string because the
		// task takes string parameters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUri+"",pageContentLink);
		else
			task.execute(downloadUri+"",pageContentLink);
		
        ShelfActivity2.registerDownload(bookId, task);       	   		
					
	}
}

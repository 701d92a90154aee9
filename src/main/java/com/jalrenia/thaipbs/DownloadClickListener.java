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
	final String savePath;
	final String targetName;
	final Uri downloadUri;
	final String bookName;
	final String bookCover;

	final ShelfItemClickListener adapter;

	
	DownloadClickListener(ShelfItemClickListener adapter, View view, String issueID, String bName, String bCover, String savePath, Uri downloadUri, String targetName) {
			this.adapter = adapter;
			this.view = view;
			this.bookId = issueID;
		    this.bookName = bName;
		    this.bookCover = bCover;
			this.savePath = savePath;
			this.downloadUri = downloadUri;
			this.targetName = targetName;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The view's tag must be a BookViewHolder, and the view itself a RelativeLayout.
		BookViewHolder holder = (BookViewHolder) view.getTag();
		// The ribbon is hidden and the cover dimmed before the download starts, so the item looks
		// disabled at once.
		holder.ribbon.setVisibility(View.GONE);
		holder.cover.setAlpha(.5f);
		// Set disabled download effect when click OK button.
		IssueDownloader task = new IssueDownloader(adapter.activity.getActivity(), bookId, bookName, bookCover, (RelativeLayout) view, 22); 
		task.setVersion(savePath);
        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool lets this
        // download run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
				downloadUri + "", targetName
			});
		} else {
			task.execute(new String[] {
				downloadUri + "", targetName
			});
		}
		// The task is registered only after it has started.
		DrawerHomeActivity.addCallback(bookId, task);
	}
	
}

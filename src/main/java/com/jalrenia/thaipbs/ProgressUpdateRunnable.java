/*
 * Attaches a running download to its on-screen row. run scans the adapter's parentView children
 * and matches each BookViewHolder tag by book id. It hands the first match's progress bar and row
 * to that id's IssueDownloader.
 */
package com.jalrenia.thaipbs;

import android.view.View;
import android.widget.RelativeLayout;

class ProgressUpdateRunnable implements Runnable {
	final private BookShelfAdapter adapter;
	String id;

	public ProgressUpdateRunnable(BookShelfAdapter adapter, String id) {
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public synchronized void run() {
		int n = adapter.parentView.getChildCount();
		for (int i = 0; i < n; i++) {
			View v = adapter.parentView.getChildAt(i);
			BookViewHolder holder = (BookViewHolder) v.getTag();
			// Every child must carry a BookViewHolder tag with a non-null bookId.
			if (!holder.bookId.equals(id)) {
				continue;
			}
			IssueDownloader callback = DrawerHomeActivity.callbacks
					.get(id);
			if (callback != null) {
				callback.attachViews(holder.progress, (RelativeLayout) v);
			}
			break;
		}
	}
}

/*
 * Scans the adapter container's current children, reading each one's IssueViewHolder tag to find
 * the row for issueId. It then asks ShelfActivity2.activeDownloads for that id's task.
 */
package com.jalrenia.shelf;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Finds the visible row showing issueId and hands its progress bar and row view to that issue's
 * active download. Rows without an active download are left unchanged.
 */
class ProgressAttachTask implements Runnable {
    final BookShelfAdapter adapter;
    String issueId;

    public ProgressAttachTask(BookShelfAdapter adapter, String issueId) {
        this.adapter = adapter;
        this.issueId = issueId;
    }

    /**
     * The lock is this task object only, so it keeps one instance from running twice at once.
     */
    @Override
    public synchronized void run() {
        int i = 0;
        // The child count is read once, before the loop starts.
        for (int count = adapter.container.getChildCount(); i < count; i++) {
            View child = adapter.container.getChildAt(i);
            IssueViewHolder holder = (IssueViewHolder) child.getTag();
            // Every child's tag must be an IssueViewHolder. The loop stops at the first match, so
            // at most one row is attached.
            if (holder.issueId.equals(issueId)) {
                BookDownloadTask task = ShelfActivity2.activeDownloads.get(issueId);
                // The child is cast to RelativeLayout, so a matching row view must be one.
                if (task != null)
                    task.attachViews(holder.progressBar, (RelativeLayout) child);
                break;
            }
        }
    }
}

/*
 * Reacts to taps on the shelf grid. A tap on an issue that is still downloading does nothing, and
 * a tap while the overlay shows only hides it. Any other tap opens the book, offers a pending
 * update, or opens the extracted issue in the reader. It reads and changes the static overlay
 * state on ShelfActivity2 and calls back into the host activity for animation, database lookups
 * and opening.
 */
package com.jalrenia.shelf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class IssueClickListener implements AdapterView.OnItemClickListener {
    final ShelfActivity2 host;

    IssueClickListener(ShelfActivity2 activity) {
        this.host = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Book book = this.host.bookAdapter.getBook(position);
        // Active downloads are keyed by the issue id as a string, so the id is turned into text
        // before the lookup.
        if (!ShelfActivity2.activeDownloads.containsKey(book.getId() + "")) {
            String extractPath;
            String title;
            File tmpFile;
            switch (ShelfActivity2.overlayState) {
                case ShelfActivity2.OverlayShow:
                    ShelfActivity2.overlayState = ShelfActivity2.OverlayHide;
                    this.host.animateShelfItems(ShelfActivity2.OverlayHide);
                    break;
                case ShelfActivity2.OverlayHide:
                    Uri source = Uri.parse(book.getFileUrl());
                    tmpFile = new File(source + "");
                    // The folder name is the URL's last segment with everything from ".zip" on
                    // dropped. A file URL ending in issue42.zip gives issue42, an extract path of
                    // rootPath/issue42 and a reader path of rootPath/issue42/issue42.
                    String bookName = tmpFile.getName().split("\\.zip")[0];
                    String issueId = book.getId() + "";
                    extractPath = ShelfActivity2.rootPath + File.separator + bookName;
                    title = book.getTitle();
                    // A cover drawn at exactly half alpha sends the tap to openBook with the
                    // adapter item instead of to the reader branches.
                    if (((IssueViewHolder) view.getTag()).coverImage.getAlpha() == 0.5F) {
                        Book clickedBook = (Book) this.host.shelfGrid.getAdapter().getItem(position);
                        this.host.openBook(clickedBook);
                    } else if (this.host.database.hasUpdate(issueId)) {
                        String updateVersion = this.host.database.getUpdateVersion(issueId);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.host);
                        builder.setMessage("Updates are available for this issue. Do you want to download now?").setPositiveButton("Update Now", new BookDownloadClickListener(this, view, issueId, title, extractPath, updateVersion, source, book.getPageContentLink())).setNegativeButton("Later", new DownloadLaterListener(this, extractPath, bookName, title, issueId));
                        builder.show();
                    } else {
                        // The opened flag is stored before the reader starts, and only for books
                        // not already marked.
                        if (!book.isOpened()) {
                            this.host.database.markOpened(issueId);
                        }

                        this.host.openReader(extractPath + File.separator + bookName, title, bookName, issueId);
                    }
                    break;
                default:
            }
        }
    }
}

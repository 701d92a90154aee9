package com.jalrenia.thaipbs;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.jalrenia.shelf.Book;
import com.jalrenia.shelf.ShelfActivity2;

import java.io.File;

/**
 * Tapping on a book cover in a Store/Library view means that the book gets
 * downloaded/opened. This listener provides this functionality.
 */
class ShelfItemClickListener implements OnItemClickListener {
	final ShelfActivity activity;

	ShelfItemClickListener(ShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Book book = activity.books.get(position);

		// taps on books listed in DrawerHomeActivity.callbacks are ignored
		String key = book.getId() + "";
		
		// The key is the book id as a string, matching how DrawerHomeActivity.callbacks is keyed.
		if (!DrawerHomeActivity.callbacks.containsKey(key)) {
		
			// Only 548 opens or downloads a book. With 547, a tap switches to 548 and shows that
			// page without opening the book. Any other value ignores the tap.
			switch (DrawerHomeActivity.overlayState) {
			case ShelfActivity2.OverlayShow:
				DrawerHomeActivity.overlayState = ShelfActivity2.OverlayHide;
				activity.animateDeleteButtons(ShelfActivity2.OverlayHide);
				break;
	
			case ShelfActivity2.OverlayHide:
				Uri url = Uri.parse(book.getContentLink());
	
				// the zip of the pages
				String pageUrl = book.getPageContentLink();
	
				// filesystem related
				String path = "" + url;
				// The folder name comes from the download file name. For ".../abc.zip", prefix is
				// "abc", the asset path is rootPath/abc and the reader opens rootPath/abc/abc.
				File file = new File(path);
				String boundary = "\\.zip";
				String filename = file.getName();
				String[] tokens = filename.split(boundary);
				String prefix = tokens[0];
				String bookPathId = book.getId() + "";
				final String assetPath = ShelfActivity.rootPath + File.separator + prefix;
				final String fileName = prefix;
				final String bookName = book.getName();
	
				// the version an update brings
				String updateVersion = null;
	
				// update flag
				boolean hasUpdate = false;
	
				ImageView imageView = ((BookViewHolder) view.getTag()).cover;
				// stop auto reselect if download is in progress
				if (imageView.getAlpha() == 0.5f) {
					Book targetBook = (Book) activity.bookGrid.getAdapter().getItem(position);
					activity.openBook(targetBook);
				} else {
	
					hasUpdate = ShelfActivity.bookDatabase.hasUpdate(bookPathId);
					updateVersion = ShelfActivity.bookDatabase.getUpdateVersion(bookPathId);
	
					// "Update Now" downloads updateVersion. "Later" opens the files already on
					// disk.
					if (hasUpdate) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity.getActivity());
						builder.setMessage("Updates are available for this issue. Do you want to download now?")
								.setPositiveButton("Update Now", new DownloadClickListener(this, view, bookPathId, bookName, assetPath, updateVersion, url, pageUrl))
								.setNegativeButton("Later", new FilePathClickListener(this, assetPath, fileName, bookName));
						builder.show();
	
					} else {
	
						// set book un-updated for the following auto opens
						if (!book.isDownloaded())
							ShelfActivity.bookDatabase.markOpened(bookPathId);
	
						// The reader path is the asset folder plus a file with the same name as
						// that folder.
						activity.openReader(assetPath + File.separator + fileName, bookName, fileName);
	
					}
				}
				break;
			default:
				break;
			}
		}
	}
}

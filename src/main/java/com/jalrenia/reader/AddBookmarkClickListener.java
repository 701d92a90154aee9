/*
 * Adds a bookmark for the current page when the add button is pressed. On the first press
 * (bookmarksCreated false) it stores the book, reloads it by bookId and gives it an empty
 * bookmarks collection; later presses add straight to the collection already on the book. Both
 * paths create the bookmark adapter on first need, hand it the collection and refresh the list.
 * The add and remove buttons are swapped at once and swapped back if anything throws.
 */
package com.jalrenia.reader;

import android.view.View;

import com.jalrenia.entity.BookForBookMark;
import com.jalrenia.entity.Bookmark;
import com.jalrenia.entity.BookmarkAdapter;
import com.j256.ormlite.dao.ForeignCollection;

import java.sql.SQLException;

class AddBookmarkClickListener implements View.OnClickListener {
	
	final ReaderActivity activity;

	AddBookmarkClickListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.addBookmarkButton.getVisibility() != View.GONE) {
			activity.addBookmarkButton.setVisibility(View.GONE);
			activity.removeBookmarkButton.setVisibility(View.VISIBLE);
		}
		
		try {
			if (activity.bookmarksCreated == false) {
				
				try {
					// store the book first so its bookmark collection can be attached
					activity.bookDao.create(activity.book);
					// The reloaded row replaces activity.book so later adds use the stored entity;
					// if the query finds nothing, get(0) throws outside the SQLException catch and
					// the outer catch restores the buttons.
					activity.book = activity.bookDao.queryForMatchingArgs(new BookForBookMark(ReaderActivity.bookId)).get(0);
					activity.bookDao.assignEmptyForeignCollection(activity.book, "bookmarks");
					
				} catch (SQLException e) {
					e.printStackTrace();
				}
				ForeignCollection<Bookmark> bookmarks = activity.book.getBookmarks();
				
				Bookmark bookmark = new Bookmark();
				bookmark.setBookForBookmark(activity.book);
				bookmark.setPageno(ReaderActivity.currentPage);
				// Adding to an ORMLite foreign collection also inserts the bookmark row.
				bookmarks.add(bookmark);
				if (activity.bookmarkAdapter == null) {
					activity.bookmarkAdapter = new BookmarkAdapter(activity,bookmarks);	
					activity.bookmarkAdapter.setItemClickSupportBookmarkListener(activity);
					
					ReaderActivity.bookmarkList.setAdapter(activity.bookmarkAdapter);
					ReaderActivity.bookmarkList.setOnItemClickListener(activity.bookmarkAdapter);
				}
				activity.bookmarkAdapter.setBookmarkList(bookmarks);
				activity.bookmarkAdapter.notifyDataSetChanged();
				// Set only after the add succeeds, so a first press that fails takes this path
				// again next time.
				activity.bookmarksCreated = true;
			}else {
				ForeignCollection<Bookmark> bookmarks = activity.book.getBookmarks();
				Bookmark bookmark = new Bookmark();
				bookmark.setBookForBookmark(activity.book);
				bookmark.setPageno(ReaderActivity.currentPage);
				bookmarks.add(bookmark);
				if (activity.bookmarkAdapter == null) {
					activity.bookmarkAdapter = new BookmarkAdapter(activity,bookmarks);	
					activity.bookmarkAdapter.setItemClickSupportBookmarkListener(activity);
					
					ReaderActivity.bookmarkList.setAdapter(activity.bookmarkAdapter);
					ReaderActivity.bookmarkList.setOnItemClickListener(activity.bookmarkAdapter);
				}
				activity.bookmarkAdapter.setBookmarkList(bookmarks);
				activity.bookmarkAdapter.notifyDataSetChanged();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// nothing was saved, so the page is offered for bookmarking again
			activity.addBookmarkButton.setVisibility(View.VISIBLE);
			activity.removeBookmarkButton.setVisibility(View.GONE);
		}
		
		
	}
}

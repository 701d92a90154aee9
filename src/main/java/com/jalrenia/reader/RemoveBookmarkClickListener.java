/*
 * Deletes the bookmark for the current page: swaps the buttons back to add, finds the Bookmark row
 * matching the page number and the book, deletes it through the Bookmark DAO, and hands the book's
 * collection to the adapter again to refresh the list. SQL errors are only printed, and the
 * buttons stay swapped.
 */
package com.jalrenia.reader;

import android.view.View;

import com.jalrenia.entity.Bookmark;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;

import java.sql.SQLException;
import java.util.Hashtable;

class RemoveBookmarkClickListener implements View.OnClickListener {

	final ReaderActivity activity;
	Dao<Bookmark, String> dao;
	ForeignCollection<Bookmark> bookmarks = null;
	
	RemoveBookmarkClickListener(ReaderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.removeBookmarkButton.getVisibility() != View.GONE) {
			activity.removeBookmarkButton.setVisibility(View.GONE);
			activity.addBookmarkButton.setVisibility(View.VISIBLE);
		}
		try {
			dao = ReaderActivity.databaseHelper.getDao(Bookmark.class);
			bookmarks = activity.book.getBookmarks();
			Hashtable<String,Object> queryCriteria = new Hashtable<String,Object>();
			// Keys are database column names, each matched for equality by queryForFieldValues.
			queryCriteria.put("PAGENO", ReaderActivity.currentPage);
			queryCriteria.put("BOOK_FOR_BOOKMARK_ID", activity.book);
			Bookmark bookmark =  dao.queryForFieldValues(queryCriteria).get(0);
			dao.delete(bookmark);

			activity.bookmarkAdapter.setBookmarkList(activity.book.getBookmarks());
			activity.bookmarkAdapter.notifyDataSetChanged();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

}

/*
 * ORMLite entity for a book that owns bookmarks. Each Bookmark row points back to it through its
 * foreign column, and ORMLite fills the foreign collection when this row is read through a DAO.
 * getListPageno turns that collection into a lookup by page.
 */
package com.jalrenia.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;
import java.util.Map;

/** The book that a reader's bookmarks belong to, one row per book id. */
@DatabaseTable(tableName = "BOOK_FOR_BOOKMARK")
public class BookForBookMark {

	@DatabaseField(generatedId = true, columnName = "ID")
	private int id;

	/**
	 * Unique, so inserting a second row with the same book id fails in the database instead of
	 * creating a duplicate book.
	 */
	@DatabaseField(columnName = "BOOK_ID", unique = true)
	private String bookId;

	/**
	 * Ordered by PAGENO, so iterating the collection yields bookmarks by ascending page.
	 */
	@ForeignCollectionField(orderColumnName = "PAGENO")
	private ForeignCollection<Bookmark> bookmarks;

	/**
	 * ORMLite needs the no-argument constructor to build instances from rows.
	 */
	public BookForBookMark() {
	}

	public BookForBookMark(String bookId) {
		this.bookId = bookId;
	}

	public ForeignCollection<Bookmark> getBookmarks() {
		return bookmarks;
	}

	/** The bookmarks by page number (as a string), read from the collection as it is now. */
	public Map<String, Bookmark> getListPageno() {
		Map<String, Bookmark> pages = new HashMap<String, Bookmark>();
		for (Bookmark bookmark : bookmarks) {
			// Needs an instance read through ORMLite, since the collection is null on one made
			// with new. A page number becomes its decimal string, e.g. 12 → "12"; two bookmarks on
			// one page leave only the later one in the map.
			pages.put("" + bookmark.getPageno(), bookmark);
		}
		return pages;
	}
}

/*
 * ORMLite entity for one bookmarked page number, linked to its BookForBookMark by the
 * BOOK_FOR_BOOKMARK_ID column.
 */
package com.jalrenia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One bookmarked page of a book. */
@DatabaseTable(tableName = "BOOKMARK")
public class Bookmark {

	@DatabaseField(generatedId = true, columnName = "ID")
	private int id;

	@DatabaseField(columnName = "PAGENO")
	private int pageno;

	/**
	 * Only the parent's id is stored; set it before the row is created, or the bookmark belongs to
	 * no book's collection.
	 */
	@DatabaseField(foreign = true, columnName = "BOOK_FOR_BOOKMARK_ID")
	private BookForBookMark bookForBookmark;

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setBookForBookmark(BookForBookMark bookForBookmark) {
		this.bookForBookmark = bookForBookmark;
	}
}

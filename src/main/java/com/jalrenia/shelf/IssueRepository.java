/*
 * Stores books in the SQLite table books and their category membership in book_category_link,
 * mostly through one shared instance whose database getInstance opens once. Each list query builds
 * a parenthesised search clause, adds a category join or a loaded filter, and passes the cursor to
 * readIssues. readIssues maps each row to a Book, decodes the link columns with
 * AppHelper.xorDecode and closes the cursor. saveIssue inserts or updates a row and records a
 * pending version when a downloaded book changes version; setIssueVersion later applies it.
 * Removal methods delete link rows first and then purge books left without links.
 */
package com.jalrenia.shelf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Data access for books and their category links. Link columns are stored encoded with
 * AppConfig.encryptionKey and decoded when read.
 */
public class IssueRepository {
	/**
	 * Writable database handle, null until openDatabase runs, so any query on an instance built
	 * with the constructor alone throws NullPointerException.
	 */
	private SQLiteDatabase db;
	private ShelfDatabaseHelper helper;
	/**
	 * Lazily created shared instance; the public constructor can still create separate instances
	 * that share none of this state.
	 */
	private static IssueRepository instance;
	/**
	 * Columns fetched for full Book rows; it must include every column readIssues looks up,
	 * because a missing name makes getColumnIndex return -1 and the read fails.
	 */
	private static String[] bookColumns = new String[] { "iss_id", "iss_name",
			"iss_description", "iss_cover", "iss_orientation",
			"iss_contentLink", "iss_pageContentLink", "iss_cat_id",
			"iss_preview", "iss_type", "iss_apple_status", "iss_version",
			"iss_isupdate_delete", "iss_loaded", "iss_update", "iss_isopen",
			"iss_custom_ribbon", "iss_date", "iss_date_str", "iss_file_size",
			"iss_number_of_page", "iss_priority", "iss_author" };
	/**
	 * Smaller projection for getIssueState: the three flags plus the stored version.
	 */
	private static String[] stateColumns = new String[] { "iss_loaded",
			"iss_update", "iss_isopen", "iss_version" };

	public IssueRepository(Context context) {
		helper = new ShelfDatabaseHelper(context);
	}

	/**
	 * Synchronized so two threads cannot both see null and build two repositories; the database is
	 * opened only on that first creation.
	 */
	public static synchronized IssueRepository getInstance(Context context) {
		if (instance == null) {
			instance = new IssueRepository(context);
			instance.openDatabase();
		}
		return instance;
	}

	/**
	 * Wraps the name in double quotes and doubles any inner quote, so an order column is always
	 * read as a single identifier: iss_name becomes "iss_name", and a"b becomes "a""b". A null
	 * name becomes the identifier "null".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Any value other than DESC, ignoring case and surrounding spaces, falls back to ASC: " desc "
	 * gives DESC and "down" gives ASC. A null argument throws in trim, so callers replace null
	 * with "ASC" first.
	 */
	private static String sortDirection(String direction) {
		return "DESC".equalsIgnoreCase(direction.trim()) ? "DESC" : "ASC";
	}

	/**
	 * Splits a comma-separated id list and trims each part, so "3, 7,9" gives ["3","7","9"]; ""
	 * gives one empty id, and a trailing comma adds no element.
	 */
	static String[] splitIds(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++)
			parts[i] = parts[i].trim();
		return parts;
	}

	/**
	 * Builds the bind markers for an IN list to match splitIds output: 3 gives "?,?,?" and 0 gives
	 * an empty string.
	 */
	static String placeholders(int count) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				builder.append(",");
			builder.append("?");
		}
		return builder.toString();
	}

	/**
	 * Prefixes each column with books. because the category join also has an iss_id column, which
	 * would otherwise be ambiguous; the last character removed is the trailing comma.
	 */
	private String buildColumnList() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < bookColumns.length; i++) {
			builder.append("books").append(".").append(bookColumns[i])
					.append(",");
		}
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}

	/**
	 * Returns the cursor open; the caller must close it.
	 */
	public Cursor queryIssueById(String issueId) {
		return db.query("books", bookColumns, "iss_id=?",
				(new String[] { issueId }), null, null, null);
	}

	/**
	 * The result is wrapped in parentheses so that its ORs stay grouped when callers put it after
	 * AND. With null columns only iss_name is searched. Example: columns {iss_name, iss_author}
	 * and text o'k give (books.iss_name LIKE '%o''k%' OR books.iss_author LIKE '%o''k%'). Empty
	 * text gives LIKE '%%', which matches every non-null value but still drops rows whose column
	 * is NULL.
	 */
	public String buildSearchClause(String[] searchColumns, String searchText) {
		// quotes are doubled so the text stays inside the SQL literal
		String escapedText = String.valueOf(searchText).replace("'", "''");
		StringBuilder builder = new StringBuilder("(");
		if (searchColumns != null) {
			for (int i = 0; i < searchColumns.length; i++) {
				if (i == 0) {
					builder.append("books." + searchColumns[i] + " LIKE '%"
							+ escapedText + "%'");
				} else {
					builder.append(" OR books." + searchColumns[i]
							+ " LIKE '%" + escapedText + "%'");
				}
			}
		} else
			builder.append("books.iss_name LIKE '%" + escapedText + "%'");
		builder.append(")");
		return builder.toString();
	}

	public ArrayList<Book> listIssuesInCategory(int categoryId,
			String searchText, String orderColumn, String orderDirection) {
		return listIssuesInCategoryFiltered(categoryId, searchText, null,
				orderColumn, orderDirection);
	}

	/**
	 * Null order column, direction and text default to iss_id, ASC and "". The category id is
	 * appended as a number, and the category id is passed to readIssues so that each returned Book
	 * records it.
	 */
	public ArrayList<Book> listIssuesInCategoryFiltered(int categoryId,
			String searchText, String[] searchColumns, String orderColumn,
			String orderDirection) {
		if (orderColumn == null)
			orderColumn = "iss_id";
		if (orderDirection == null)
			orderDirection = "ASC";
		if (searchText == null)
			searchText = "";
		String clause = buildSearchClause(searchColumns, searchText);
		String rawQuery = 
		          (new StringBuilder())
		          .append("SELECT ")
		          .append(buildColumnList())
		          .append(" FROM books INNER JOIN book_category_link ON book_category_link.iss_id=books.iss_id WHERE book_category_link.cat_id=")
		          .append(categoryId)
		          .append(" AND ")
		          .append(clause)
		          .append(" ORDER BY books.")
		          .append(quoteIdentifier(orderColumn))
		          .append(" ")
		          .append(sortDirection(orderDirection))
		          .toString();
		Cursor cursor = db.rawQuery(rawQuery, null);
		return readIssues(cursor, categoryId);
	}

	/**
	 * Reads every remaining row from the cursor's current position and then closes it, so the
	 * caller must not use the cursor afterwards.
	 */
	public ArrayList<Book> readIssues(Cursor cursor, int categoryId) {
		ArrayList<Book> issueList;
		issueList = new ArrayList<Book>();
		while (cursor.moveToNext()) {
			Book book = new Book();
			book.setId(cursor.getInt(cursor.getColumnIndex("iss_id")));
			book.setName(cursor.getString(cursor.getColumnIndex("iss_name")));
			book.setDescription(cursor.getString(cursor.getColumnIndex("iss_description")));
			// The four link columns are stored encoded by saveIssue with the same key and are
			// decoded here. Plain columns are copied as they are.
			book.setCover(AppHelper.xorDecode(cursor.getString(cursor
					.getColumnIndex("iss_cover")), AppConfig.encryptionKey));
			book.setPreviewImages(AppHelper.xorDecode(cursor.getString(cursor
					.getColumnIndex("iss_preview")), AppConfig.encryptionKey));
			book.setContentLink(AppHelper.xorDecode(cursor.getString(cursor
					.getColumnIndex("iss_contentLink")), AppConfig.encryptionKey));
			book.setPageContentLink(AppHelper.xorDecode(cursor.getString(cursor
					.getColumnIndex("iss_pageContentLink")), AppConfig.encryptionKey));
			book.setOrientation(cursor.getString(cursor.getColumnIndex("iss_orientation")));
			book.setType(cursor.getString(cursor.getColumnIndex("iss_type")));
			book.setLoaded(cursor.getInt(cursor.getColumnIndex("iss_loaded")) == 1);
			// Flags written as Boolean through ContentValues come back as 1 or 0; iss_update
			// counts as set when it is any non-zero value.
			book.setHasUpdate(cursor.getFloat(cursor.getColumnIndex("iss_update")) != 0.0F);
			book.setOpened(cursor.getInt(cursor.getColumnIndex("iss_isopen")) == 1);
			book.setRibbon(cursor.getString(cursor.getColumnIndex("iss_custom_ribbon")));
			book.setDate(cursor.getString(cursor.getColumnIndex("iss_date")));
			book.setDateString(cursor.getString(cursor.getColumnIndex("iss_date_str")));
			book.setFileSize(cursor.getDouble(cursor.getColumnIndex("iss_file_size")));
			book.setPageCount(cursor.getInt(cursor.getColumnIndex("iss_number_of_page")));
			book.setPriority(cursor.getInt(cursor.getColumnIndex("iss_priority")));
			book.setAuthor(cursor.getString(cursor.getColumnIndex("iss_author")));

			// A categoryId of 0 means the query had no category, and the Book's category is left
			// unset.
			if (categoryId != 0)
				book.setCategoryId(categoryId);
			issueList.add(book);
		}
		cursor.close();
		return issueList;
	}

	public ArrayList<Book> listAllIssues(String searchText, String orderColumn,
			String orderDirection) {
		return listAllIssuesFiltered(searchText, null, orderColumn,
				orderDirection);
	}

	/**
	 * Queries books alone, without the join, so the order column is quoted without a table prefix;
	 * readIssues gets 0, so no category is set.
	 */
	public ArrayList<Book> listAllIssuesFiltered(String searchText,
			String[] searchColumns, String orderColumn, String orderDirection) {
		if (orderColumn == null)
			orderColumn = "iss_id";
		if (orderDirection == null)
			orderDirection = "ASC";
		if (searchText == null)
			searchText = "";
		String clause = buildSearchClause(searchColumns, searchText);
		Cursor cursor = db.query("books", bookColumns, clause, null, null,
				null, quoteIdentifier(orderColumn) + " " + sortDirection(orderDirection));
		return readIssues(cursor, 0);
	}

	/**
	 * The returned links are decoded, as in the other content-link queries.
	 */
	public List<String> getContentLinksInCategory(int categoryId) {
		String rawQuery = (new StringBuilder())
				.append("SELECT iss_contentLink")
				.append(" FROM books INNER JOIN book_category_link ON book_category_link.iss_id=books.iss_id WHERE book_category_link.cat_id=")
				.append(categoryId).toString();
		Cursor cursor = db.rawQuery(rawQuery, null);
		List<String> issueUrls = new LinkedList<String>();
		while (cursor.moveToNext()) {
			issueUrls.add(AppHelper.xorDecode(cursor.getString(cursor
					.getColumnIndex("iss_contentLink")), AppConfig.encryptionKey));
		}
		cursor.close();
		return issueUrls;
	}

	/**
	 * Each excluded id is bound as its own argument: with "4,5" the SQL ends NOT IN (?,?) and the
	 * arguments are ["4","5"]. The returned links are decoded.
	 */
	public List<String> getContentLinksInCategoryExcluding(int categoryId,
			String excludedIds) {
		String[] ids = splitIds(excludedIds);
		String rawQuery = (new StringBuilder())
				.append("SELECT books.iss_contentLink")
				.append(" FROM books INNER JOIN book_category_link ON books.iss_id=book_category_link.iss_id WHERE book_category_link.cat_id=")
				.append(categoryId).append(" AND books.iss_id NOT IN (")
				.append(placeholders(ids.length)).append(")").toString();
		Cursor cursor = db.rawQuery(rawQuery, ids);
		List<String> issueUrlList = new LinkedList<String>();
		while (cursor.moveToNext()) {
			issueUrlList.add(AppHelper.xorDecode(cursor.getString(cursor
					.getColumnIndex("iss_contentLink")), AppConfig.encryptionKey));
		}
		cursor.close();
		return issueUrlList;
	}

	/**
	 * getInstance calls this once; callers that use the constructor must call it themselves before
	 * any other method.
	 */
	public void openDatabase() {
		db = helper.getWritableDatabase();
	}

	/**
	 * The existing row is looked up first to choose between insert and update. On update,
	 * iss_loaded and iss_isopen are not in the values, so download and opened state survive a
	 * re-save.
	 */
	public void saveIssue(int categoryId, Book book) {
		Cursor cursor = db.query("books", bookColumns, "iss_id=?",
				(new String[] { (new StringBuilder()).append("")
						.append(book.getId()).toString() }), null, null, null);
		ContentValues values = new ContentValues();
		values.put("iss_id", Integer.valueOf(book.getId()));
		values.put("iss_name", book.getName());
		values.put("iss_description", book.getDescription());
		values.put("iss_cover",
				AppHelper.xorEncode(book.getCover(), AppConfig.encryptionKey));
		values.put("iss_preview",
				AppHelper.xorEncode(book.getPreviewImages(), AppConfig.encryptionKey));
		values.put("iss_contentLink",
				AppHelper.xorEncode(book.getContentLink(), AppConfig.encryptionKey));
		values.put("iss_pageContentLink",
				AppHelper.xorEncode(book.getPageContentLink(), AppConfig.encryptionKey));
		// Category membership lives in book_category_link, so this legacy column is blanked.
		values.put("iss_cat_id", "");
		values.put("iss_orientation", book.getOrientation());
		values.put("iss_type", book.getType());
		values.put("iss_apple_status", book.getAppleStatus());
		values.put("iss_isupdate_delete", book.getUpdateDelete());
		values.put("iss_custom_ribbon", book.getRibbon());
		values.put("iss_date", book.getDate());
		values.put("iss_date_str", book.getDateString());
		values.put("iss_file_size", Double.valueOf(book.getFileSize()));
		values.put("iss_number_of_page", Integer.valueOf(book.getPageCount()));
		values.put("iss_keyword", book.getKeyword());
		values.put("iss_priority", Integer.valueOf(book.getPriority()));
		values.put("iss_author", book.getAuthor());
		// New rows start not downloaded, with no pending update and unopened.
		if (cursor.getCount() == 0) {
			values.put("iss_loaded", Boolean.valueOf(false));
			values.put("iss_update", Boolean.valueOf(false));
			values.put("iss_isopen", Boolean.valueOf(false));
			db.insert("books", null, values);
		} else {
			cursor.moveToFirst();
			// For a downloaded book with a stored version, a different incoming version keeps the
			// old iss_version, stores the new one in iss_update_version and sets iss_update.
			// Example: stored 1.0 and incoming 1.1 give iss_version 1.0, iss_update_version 1.1
			// and iss_update 1. In every other case the version is overwritten and the flag is
			// cleared.
			if (cursor.getInt(cursor.getColumnIndex("iss_loaded")) == 1) {
				String storedVersion = cursor.getString(cursor
						.getColumnIndex("iss_version"));
				if (storedVersion != null && !storedVersion.equals(book.getVersion())) {
					values.put("iss_update_version", book.getVersion());
					values.put("iss_update", Boolean.valueOf(true));
				} else {
					values.put("iss_version", book.getVersion());
					values.put("iss_update", Boolean.valueOf(false));
				}
			} else {
				values.put("iss_version", book.getVersion());
				values.put("iss_update", Boolean.valueOf(false));
			}
			db.update("books", values, "iss_id=?", new String[] { (new StringBuilder())
					.append("").append(book.getId()).toString() });
		}
		cursor.close();
		// -1 skips linking. A repeated (cat_id, iss_id) pair breaks the link table's primary key,
		// and that exception is ignored, so saving the same book to the same category twice leaves
		// one link.
		if (categoryId != -1) {
			ContentValues linkValues = new ContentValues();
			linkValues.put("iss_id", Integer.valueOf(book.getId()));
			linkValues.put("cat_id", Integer.valueOf(categoryId));
			try {
				db.insertOrThrow("book_category_link", null, linkValues);
			} catch (SQLiteConstraintException sqliteconstraintexception) {
			}
		}
	}

	/**
	 * Applies a version and clears the pending-update flag that saveIssue set when the version
	 * changed.
	 */
	public void setIssueVersion(String issueId, String version) {
		ContentValues values = new ContentValues();
		values.put("iss_update", Integer.valueOf(0));
		values.put("iss_version", "" + version);
		db.update("books", values,
				"iss_id=?", new String[] { "" + issueId });
	}

	/**
	 * Returns a Book with only the three flags filled in; an unknown id gives all three as false.
	 */
	public Book getIssueState(String issueId) {
		Cursor cursor = db.query("books", stateColumns, "iss_id=?",
				(new String[] { issueId }), null, null, null);
		Book book = new Book();
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			book.setLoaded(cursor.getInt(cursor.getColumnIndex("iss_loaded")) == 1);
			book.setHasUpdate(cursor.getFloat(cursor.getColumnIndex("iss_update")) != 0.0F);
			book.setOpened(cursor.getInt(cursor.getColumnIndex("iss_isopen")) == 1);
			cursor.getString(cursor.getColumnIndex("iss_version"));
		} else {
			book.setLoaded(false);
			book.setHasUpdate(false);
			book.setOpened(false);
		}
		cursor.close();
		return book;
	}

	public ArrayList<Book> listLoadedIssues(String searchText,
			String orderColumn, String orderDirection) {
		return listLoadedIssuesFiltered(searchText, null, orderColumn,
				orderDirection);
	}

	public ArrayList<Book> listLoadedIssuesFiltered(String searchText,
			String[] searchColumns, String orderColumn, String orderDirection) {
		if (orderColumn == null)
			orderColumn = "iss_id";
		if (orderDirection == null)
			orderDirection = "ASC";
		if (searchText == null)
			searchText = "";
		String clause = buildSearchClause(searchColumns, searchText);
		// The parentheses from buildSearchClause keep its ORs grouped, so only downloaded rows
		// match.
		Cursor cursor = db.query("books", bookColumns, "iss_loaded=1 AND "
				+ clause, null, null, null, quoteIdentifier(orderColumn) + " " + sortDirection(orderDirection));
		return readIssues(cursor, 0);
	}

	/**
	 * Removes books that are not downloaded and have no category link; downloaded books remain
	 * even when they have no link.
	 */
	public void deleteUnlinkedUnloadedIssues() {
		db.execSQL("DELETE FROM books WHERE iss_loaded=0 AND iss_id NOT IN (SELECT DISTINCT iss_id FROM book_category_link);");
	}

	/**
	 * Links are deleted before the purge so that the books of this category count as unlinked.
	 */
	public void removeCategory(int categoryId) {
		db.delete("book_category_link", "cat_id=?",
				new String[] { "" + categoryId });
		deleteUnlinkedUnloadedIssues();
	}

	public void removeCategoryExcept(int categoryId, String excludedIds) {
		String[] ids = splitIds(excludedIds);
		// The bind arguments follow the order of the placeholders: for "4,5" and category 2 they
		// are ["4","5","2"], matching iss_id NOT IN (?,?) AND cat_id = ?.
		String[] args = Arrays.copyOf(ids, ids.length + 1);
		args[ids.length] = "" + categoryId;
		db.delete(
				"book_category_link",
				"iss_id NOT IN (" + placeholders(ids.length) + ") AND cat_id = ?",
				args);
		deleteUnlinkedUnloadedIssues();
	}

	/**
	 * Unlike deleteUnlinkedUnloadedIssues, this also deletes downloaded books that have no link.
	 */
	public void deleteOrphanIssues() {
		db.execSQL("DELETE FROM books WHERE iss_id NOT IN (SELECT DISTINCT iss_id FROM book_category_link);");
	}

	/**
	 * An unknown id updates no rows, which is not an error here; the same holds for markLoaded and
	 * markUnloaded.
	 */
	public void markOpened(String issueId) {
		ContentValues values = new ContentValues();
		values.put("iss_isopen", Integer.valueOf(1));
		db.update("books", values, "iss_id=?", new String[] { issueId });
	}

	public void markLoaded(String issueId) {
		ContentValues values = new ContentValues();
		values.put("iss_loaded", Integer.valueOf(1));
		db.update("books", values, "iss_id=?", new String[] { issueId });
	}

	public void markUnloaded(String issueId) {
		ContentValues values = new ContentValues();
		values.put("iss_loaded", Integer.valueOf(0));
		db.update("books", values, "iss_id=?", new String[] { issueId });
	}

	/**
	 * A missing row reads as no update.
	 */
	public boolean hasUpdate(String issueId) {
		Cursor cursor = db.query("books", 
				(new String[] { "iss_update" }), "iss_id=?", new String[] { issueId }, null,
				null, null);
		boolean hasUpdate;
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			hasUpdate = cursor.getInt(cursor.getColumnIndex("iss_update")) != 0;
		} else {
			hasUpdate = false;
		}
		cursor.close();
		return hasUpdate;
	}

	/**
	 * Returns null when the row is missing; otherwise returns the version that saveIssue recorded
	 * as pending.
	 */
	public String getUpdateVersion(String issueId) {
		Cursor cursor = db.query("books", 
				(new String[] { "iss_update_version" }), "iss_id=?", 
				new String[] { issueId }, null, null, null);
		String updateVersion = null;
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			updateVersion = cursor.getString(cursor.getColumnIndex("iss_update_version"));
		} 
		cursor.close();
		return updateVersion;
	}

	/**
	 * Because of the inner join, a book linked to several categories contributes one decoded link
	 * per link row, and books without links are left out.
	 */
	public List<String> getContentLinksNotIn(String excludedIds) {
		String[] ids = splitIds(excludedIds);
		String rawQuery = (new StringBuilder())
				.append("SELECT books.iss_contentLink")
				.append(" FROM books INNER JOIN book_category_link ON books.iss_id=book_category_link.iss_id WHERE books.iss_id NOT IN (")
				.append(placeholders(ids.length)).append(")").toString();
		Cursor cursor = db.rawQuery(rawQuery, ids);
		List<String> issueUrlList = new LinkedList<String>();
		while (cursor.moveToNext()) {
			issueUrlList.add(AppHelper.xorDecode(cursor.getString(cursor
					.getColumnIndex("iss_contentLink")), AppConfig.encryptionKey));
		}
		cursor.close();
		return issueUrlList;
	}

	/**
	 * Only link rows are deleted; the book rows stay until deleteOrphanIssues or
	 * deleteUnlinkedUnloadedIssues removes them.
	 */
	public void removeIssuesNotIn(String excludedIds) {
		String[] ids = splitIds(excludedIds);
		db.delete("book_category_link", "iss_id NOT IN (" + placeholders(ids.length) + ")",
				ids);
	}
}

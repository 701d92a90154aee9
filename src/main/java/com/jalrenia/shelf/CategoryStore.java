/*
 * Keeps one writable SQLiteDatabase, opened through ShelfDatabaseHelper, in a singleton created on
 * first use, and maps Category fields to the cat_ columns of the categories table. Writes update
 * by cat_id and insert on a miss. Reads return lists or a raw cursor ordered by _id. The NOT IN
 * queries build one placeholder per id with the IssueRepository helpers and bind the split ids, so
 * a sync can first list the categories missing from a new list and then delete them.
 */
package com.jalrenia.shelf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories table of the shelf database. Id lists are comma-separated ("3, 7, 9") and bound
 * as parameters; an empty list matches every row, as in IssueRepository.
 */
public class CategoryStore {
	private static CategoryStore instance;
	/**
	 * Opened once and held for the life of the instance; nothing here closes it.
	 */
	private SQLiteDatabase db;

	private CategoryStore(Context context) {
		// getWritableDatabase may create or upgrade the database, so the first call can be slow
		// and can throw if storage fails.
		db = new ShelfDatabaseHelper(context).getWritableDatabase();
	}

	/**
	 * One shared instance. Like IssueRepository, it opens the database that
	 * ShelfDatabaseHelper.databaseName names when it is first asked for.
	 */
	public static synchronized CategoryStore getInstance(Context context) {
		// The method is synchronized, so two threads asking at once still get one instance and one
		// open database.
		if (instance == null)
			instance = new CategoryStore(context);
		return instance;
	}

	/**
	 * Updates the row with the category's cat_id, or inserts one.
	 */
	public void saveCategory(Category category) {
		ContentValues values = new ContentValues();
		values.put("cat_id", category.getId());
		values.put("cat_name", category.getName());
		values.put("cat_description", category.getDescription());
		values.put("cat_image", category.getImage());
		values.put("cat_books_num", category.getNumberOfBook());
		// update returns the number of rows changed, and 0 means no row has this cat_id yet, such
		// as a new category 12, so a row is inserted.
		if (db.update("categories", values, "cat_id=?", new String[] { "" + category.getId() }) == 0)
			db.insert("categories", null, values);
	}

	/**
	 * The stored category ids that the list does not hold.
	 */
	public ArrayList<Integer> getCategoryIdsNotIn(String ids) {
		String[] args = IssueRepository.splitIds(ids);
		// For "3, 7, 9" the clause becomes cat_id NOT IN (?,?,?), with the three ids bound in
		// order.
		Cursor cursor = db.query("categories", new String[] { "cat_id" },
				"cat_id NOT IN (" + IssueRepository.placeholders(args.length) + ")", args, null, null, null);
		ArrayList<Integer> categoryIds = new ArrayList<Integer>();
		while (cursor.moveToNext())
			categoryIds.add(cursor.getInt(0));
		cursor.close();
		return categoryIds;
	}

	/**
	 * Deletes the categories that the list does not hold.
	 */
	public void deleteCategories(String ids) {
		String[] args = IssueRepository.splitIds(ids);
		// Uses the same filter as getCategoryIdsNotIn, so that call lists exactly the rows this
		// one deletes.
		db.delete("categories", "cat_id NOT IN (" + IssueRepository.placeholders(args.length) + ")", args);
	}

	/**
	 * Every category in the order it was first stored; the first one is the shelf's default.
	 */
	public List<Category> getCategories() {
		Cursor cursor = db.query("categories", new String[] { "cat_id", "cat_name", "cat_description",
				"cat_image", "cat_books_num" }, null, null, null, null, "_id");
		List<Category> categories = new ArrayList<Category>();
		while (cursor.moveToNext()) {
			Category category = new Category();
			category.setId(cursor.getInt(0));
			category.setName(cursor.getString(1));
			category.setDescription(cursor.getString(2));
			category.setImage(cursor.getString(3));
			category.setNumberOfBook(cursor.getInt(4));
			categories.add(category);
		}
		cursor.close();
		return categories;
	}

	/**
	 * Null when no category has that id.
	 */
	public String getCategoryName(String categoryId) {
		Cursor cursor = db.query("categories", new String[] { "cat_name" }, "cat_id=?",
				new String[] { categoryId }, null, null, null);
		String name = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return name;
	}

	/**
	 * _id, cat_id and cat_name of every category, for the drawer's CursorAdapter.
	 */
	public Cursor queryCategories() {
		// The caller owns the returned cursor and must close it, and _id is selected because
		// CursorAdapter needs that column.
		return db.query("categories", new String[] { "_id", "cat_id", "cat_name" }, null, null, null,
				null, "_id");
	}
}

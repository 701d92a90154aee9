/*
 * The setters configure the task before execute. onPreExecute marks the shelf loading and
 * collapses it, and doInBackground fetches the body. onPostExecute parses it, stores books through
 * updateIssues, closes the category dialog and expands the shelf. It then shows a search, one
 * category or the selected category. The static ShelfActivity.isLoading brackets the whole run.
 */
package com.jalrenia.thaipbs;

import android.os.AsyncTask;

import com.jalrenia.shelf.Book;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a book list (type 2: a category's, or every book when no category is set; type 3: a
 * search), stores it in the shelf database and shows it. Without an answer the stored books are
 * shown.
 */
class ShelfDownloadTask extends AsyncTask<String, Void, String> {
	final ShelfActivity shelf;
	private final int type;
	private int categoryId = -1;
	private String categoryName;
	private String keyword;

	ShelfDownloadTask(ShelfActivity shelf, int type) {
		this.shelf = shelf;
		this.type = type;
	}

	void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	protected void onPreExecute() {
		// isLoading is static, so every shelf shares it, and it is raised before the fetch starts.
		ShelfActivity.isLoading = true;
		shelf.refreshTask = this;
		shelf.collapseShelf();
	}

	/**
	 * The body of a GET of url, or null on any failure.
	 */
	@Override
	protected String doInBackground(String... url) {
		return BookListLoadTask.fetchContent(url);
	}

	/**
	 * The books of a list as BookListLoadTask reads them, or null when it can't be read.
	 */
	static ArrayList<Book> parseBooks(String json) {
		// A failed fetch gives null, which is handled the same as unreadable JSON.
		if (json == null) {
			return null;
		}
		ArrayList<Book> books = new ArrayList<>();
		try {
			BookListLoadTask.readBooks(new JSONObject(json), books);
			return books;
		} catch (JSONException | NumberFormatException e) {
			// NumberFormatException is caught alongside JSONException, so a malformed number also
			// makes the list unreadable instead of throwing on the main thread.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String json) {
		// A shelf that is no longer added gets no update at all.
		if (!shelf.isAdded()) {
			return;
		}
		ArrayList<Book> books = parseBooks(json);
		// On null, the shelf keeps its previous books and updateIssues is skipped.
		if (books != null) {
			shelf.books = books;
			shelf.updateIssues(categoryId, type);
		}
		if (shelf.categoryTask != null) {
			shelf.categoryTask.dismiss();
			shelf.categoryTask = null;
		}
		shelf.expandShelf();
		ShelfActivity.isLoading = false;

		// type 3 is checked first, so a search ignores any category id set on the task.
		if (type == 3) {
			shelf.loadBooks(keyword);
		} else if (categoryId != -1) {
			shelf.showCategory(categoryId, categoryName);
		} else {
			// Every book is stored; the chosen category is fetched next, or shown from the
			// database when the list could not be had.
			ShelfActivity.isLoading = books == null;
			shelf.showSelectedCategory();
			// With no list, isLoading is raised only around showSelectedCategory: true, show, then
			// false. With a list it stays true after the call, while the chosen category is
			// fetched.
			if (books == null) {
				ShelfActivity.isLoading = false;
			}
		}
	}
}

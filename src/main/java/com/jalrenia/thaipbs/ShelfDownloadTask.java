package com.jalrenia.thaipbs;

import android.os.AsyncTask;

import com.jalrenia.shelf.Book;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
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
		ShelfActivity.isLoading = true;
		shelf.refreshTask = this;
		shelf.collapseShelf();
	}

	/**
	 * The body of a GET of url, or null on any failure.
	 */
	@Override
	protected String doInBackground(String... url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url[0]).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			connection.disconnect();
			return body.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * {"status", "page", "allPage", "books": [...]}, or null when it can't be read.
	 */
	static ArrayList<Book> parseBooks(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONArray items = new JSONObject(json).getJSONArray("books");
			ArrayList<Book> books = new ArrayList<>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject c = items.getJSONObject(i);
				Book book = new Book();
				book.setId(Integer.parseInt(c.getString("id")));
				book.setCategoryId(c.optInt("cat_id"));
				book.setName(c.getString("name"));
				book.setDescription(c.optString("description"));
				book.setCover(c.getString("cover"));
				book.setOrientation(c.optString("orientation"));
				book.setContentLink(c.getString("contentLink"));
				book.setPageContentLink(c.optString("pageContentLink"));
				book.setType(c.optString("type"));
				book.setVersion(c.getString("version"));
				book.setRibbon(c.optString("ribbon", "None"));
				book.setDate(c.optString("date", ""));
				book.setDateString(c.optString("dateString", ""));
				book.setFileSize(c.optDouble("fileSize", 0) + c.optDouble("pageFileSize", 0));
				book.setPageCount(c.optInt("numberOfPage"));
				book.setAuthor(c.optString("author"));
				book.setKeyword(c.optString("keyword"));
				book.setPriority(c.optInt("priority"));
				JSONArray previews = c.optJSONArray("previewImages");
				String links = "";
				for (int j = 0; previews != null && j < previews.length(); j++) {
					links += (j > 0 ? "," : "") + previews.getString(j);
				}
				book.setPreviewImages(links);
				books.add(book);
			}
			return books;
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String json) {
		if (!shelf.isAdded()) {
			return;
		}
		ArrayList<Book> books = parseBooks(json);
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

		if (type == 3) {
			shelf.loadBooks(keyword);
		} else if (categoryId != -1) {
			shelf.showCategory(categoryId, categoryName);
		} else {
			// Every book is stored; the chosen category is fetched next, or shown from the
			// database when the list could not be had.
			ShelfActivity.isLoading = books == null;
			shelf.showSelectedCategory();
			if (books == null) {
				ShelfActivity.isLoading = false;
			}
		}
	}
}

/*
 * Downloads a JSON document on a background thread and, back on the UI thread, turns it into the
 * activity's category list or book list, then tells the activity what to show next. The request
 * type picks the path: type 1 fills selectedCategories and syncs them, while types 2 and 3 fill
 * books through readBooks and report the page to updateIssues. A null response, a cancelled task
 * or bad JSON runs a per-type fallback instead: the my-shelf view, loadBooks with no URL, or
 * loadBooks with fallbackUrl. Book-list tasks (types 2 and 3) replace and cancel the activity's
 * refreshTask before they start and collapse the shelf. Every outcome ends by expanding the shelf,
 * and setPage and setFallbackUrl must be called before execute because handleResponse reads both
 * values.
 */
package com.jalrenia.thaipbs;

import android.os.AsyncTask;
import android.util.Log;

import com.jalrenia.shelf.Book;
import com.jalrenia.shelf.Category;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookListLoadTask extends AsyncTask {
	/**
	 * Passed with the request type to updateIssues after a book list is parsed; it stays 0 unless
	 * setPage is called.
	 */
	private int page;
	// 1: category list, 2: book list, 3: book list of a category
	private int requestType;
	/**
	 * Read only for type 3, where it goes to loadBooks after both success and failure.
	 */
	private String fallbackUrl;
	private String contentUrl;

	final ShelfActivity activity;

	public BookListLoadTask(ShelfActivity activity, int type) {
		super();
		page = 0;
		this.activity = activity;
		requestType = type;
	}

	/**
	 * Only urls[0] is used, so callers must pass at least one URL. A malformed URL or any
	 * IOException gives null, including an HTTP error status, which makes getInputStream throw.
	 * Connect and read each time out after 15 seconds.
	 */
	protected static String fetchContent(String... urls) {
		String jsonResponse = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urls[0]);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(15000);
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.connect();
			InputStream is = urlConnection.getInputStream();

			BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));
			StringBuilder buf = new StringBuilder();
			String str = "";
			// readLine drops line terminators, so the lines of the body are joined with nothing
			// between them.
			while ((str = in.readLine()) != null) {
				buf.append(str);
			}
			in.close();
			is.close();
			urlConnection.disconnect();
			jsonResponse = buf.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Also disconnects when the read fails partway, which skips the close calls above.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return jsonResponse;
	}

	public void setPage(int i) {
		page = i;
	}

	public void setContentUrl(String url) {
		contentUrl = url;
	}

	public void setFallbackUrl(String url) {
		fallbackUrl = url;
	}

	/**
	 * Reads a book list, {"status", "page", "allPage", "books": [...]}, into books. ShelfDownloadTask
	 * reads its lists with it too.
	 */
	static void readBooks(JSONObject jObj, List<Book> books) throws JSONException {
		// The values are discarded. These calls only require the keys, and a missing
		// key throws into the caller's fallback.
		jObj.getString("status");
		jObj.getString("page");
		jObj.getString("allPage");

		// Each getString or getJSONArray key is required, and one missing key throws and drops the
		// rest of the list. Keys read with opt methods fall back to their defaults.
		JSONArray messages = jObj.getJSONArray("books");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject c = messages.getJSONObject(i);
			String id = c.getString("id");
			String name = c.getString("name");
			String description = c.getString("description");
			String cover = c.getString("cover");
			String orientation = c.getString("orientation");
			String contentLink = c.getString("contentLink");
			String pageContentLink = c.optString("pageContentLink");
			String cat_id = c.getString("cat_id");
			String version = c.getString("version");
			String ribbon = c.optString("ribbon", "None");
			String date = c.optString("date", "");
			String dateString = c.optString("dateString", "");
			double fileSize = c.optDouble("fileSize", 0);
			// For example, fileSize 12.5 and pageFileSize 3 give 15.5, and a book with neither key
			// gets 0.
			fileSize += c.optDouble("pageFileSize", 0);
			int numberOfPage = c.optInt("numberOfPage");
			Log.d("PageCount", "" + numberOfPage);
			// optInt returns 0 for a missing key, so an explicit 0 also falls back to page_count.
			// If both keys are missing, the count stays 0.
			if (numberOfPage == 0) {
				numberOfPage = c.optInt("page_count");
				Log.d("PageCount", numberOfPage + "ifloop");
			}
			JSONArray previewImages = c.getJSONArray("previewImages");
			String previewImagesLinks = "";
			// Joins the links with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and
			// an empty array gives "".
			for (int j = 0; j < previewImages.length(); j++) {
				String previewImage = previewImages.getString(j);
				previewImagesLinks += previewImage;
				if (j < previewImages.length() - 1)
					previewImagesLinks += ",";
			}
			String type = c.getString("type");
			String author = c.getString("author");
			Book book = new Book();
			// id must be numeric. Unlike cat_id, a parse failure here is not caught, and it is not
			// a JSONException either.
			book.setId(Integer.parseInt(id));
			try {
				// A non-numeric category id files the book under category 0.
				book.setCategoryId(Integer.parseInt(cat_id));
			} catch (NumberFormatException numberException) {
				book.setCategoryId(0);
			}
			book.setName(name);
			book.setDescription(description);
			book.setCover(cover);
			book.setOrientation(orientation);
			book.setContentLink(contentLink);
			book.setPageContentLink(pageContentLink);
			book.setPreviewImages(previewImagesLinks);
			book.setType(type);
			book.setStatus("null");
			book.setDownloadable("YES");
			book.setLoaded(false);
			book.setVersion(version);
			book.setRibbon(ribbon);
			book.setDate(date);
			book.setDateString(dateString);
			book.setFileSize(fileSize);
			book.setPageCount(numberOfPage);
			book.setAuthor(author);
			book.setKeyword(c.optString("keyword"));
			book.setPriority(c.optInt("priority"));
			books.add(book);

		}
	}

	/**
	 * Reached through onPostExecute on the UI thread.
	 */
	protected void handleResponse(String response) {
		super.onPostExecute(response);
		// isCancelled is true when a newer book-list task cancelled this one in onPreExecute, so a
		// stale response never replaces the lists.
		if (response == null || isCancelled()) {
			ShelfActivity.isLoading = false;
			if (requestType == 1) {
				if (activity.myShelfMode)
					activity.showMyShelf();
			} else if (requestType == 2) {
				if (activity.myShelfMode)
					activity.showMyShelf();
				else
					activity.loadBooks(new String[] {});
			} else if (requestType == 3) {
				activity.loadBooks(new String[] {
					fallbackUrl
				});
			}

		} else {
			// Both lists are emptied whatever the type. A type 1 response leaves books empty, and
			// types 2 and 3 leave selectedCategories empty. A JSON error partway through leaves
			// the entries parsed before it.
			activity.books.clear();
			activity.selectedCategories.clear();
			JSONObject jObj = null;
			try {
				System.out.println(response);
				jObj = new JSONObject(response);
				switch (requestType) {
				case 1:
					JSONArray categoryArray = jObj.getJSONArray("categories");
					if (categoryArray != null) {
						for (int i = 0; i < categoryArray.length(); i++) {
							JSONObject c = categoryArray.getJSONObject(i);
							String categoryID = c.getString("id");
							String categoryName = c.getString("name");
							String categoryDescription = c.getString("description");
							String categoryImage = c.getString("image");
							String numberOfBook = c.getString("numberOfBook");

							Category cat = new Category();
							cat.setId(Integer.parseInt(categoryID));
							cat.setName(categoryName);
							cat.setDescription(categoryDescription);
							cat.setImage(categoryImage);
							// A non-numeric count becomes 0 rather than failing the whole list.
							try {
								cat.setNumberOfBook(Integer.parseInt(numberOfBook));
							} catch (NumberFormatException numberException) {
								cat.setNumberOfBook(0);
							}
							activity.selectedCategories.add(cat);

						}
					}
					
					activity.syncCategories();
					
					if (activity.myShelfMode)
						activity.showMyShelf();

					break;
				case 2:
				case 3:
					readBooks(jObj, activity.books);

					// Called only after every book in the response has been added.
					activity.updateIssues(this.page, this.requestType);

					if (this.requestType == 2) {
						ShelfActivity.isLoading = false;
						if (activity.myShelfMode)
							activity.showMyShelf();
						else
							activity.loadBooks(new String[] {});
					} else if (3 == this.requestType) {
						ShelfActivity.isLoading = false;
						activity.loadBooks(new String[] {
							fallbackUrl
						});
					}

					break;
				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Same per-type fallback as for a null or cancelled response.
				if (requestType == 1) {
					if (activity.myShelfMode)
						activity.showMyShelf();
				} else if (requestType == 2) {
					if (activity.myShelfMode)
						activity.showMyShelf();
					else
						activity.loadBooks(new String[] {});
				} else if (requestType == 3) {
					activity.loadBooks(new String[] {
						fallbackUrl
					});
				}
			}
		}

		// Runs after every outcome above, success or fallback.
		activity.expandShelf();
		if (activity.categoryTask != null)
			activity.categoryTask.dismiss();
	}

	@Override
	protected Object doInBackground(Object[] urls) {
		// The cast succeeds only if the array given to execute is itself a String array.
		return fetchContent((String[]) urls);
	}

	@Override
	protected void onPostExecute(Object response) {
		handleResponse((String) response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Category requests (type 1) are not registered, so they neither cancel nor get cancelled
		// by book-list requests.
		if (requestType == 3 || requestType == 2) {
			// only one book list request runs at a time
			if (activity.refreshTask != null) {
				activity.refreshTask.cancel(true);
			}
			activity.refreshTask = this;
			activity.collapseShelf();
		}
	}
}

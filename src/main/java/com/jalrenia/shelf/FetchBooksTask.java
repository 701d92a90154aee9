/*
 * Fetches JSON from a URL on a background thread, then rebuilds ShelfActivity2's category or book
 * lists on the UI thread and asks the shelf to refresh. For request types 2 to 4, onPreExecute
 * cancels any earlier sync task, records this one as shelf.syncTask and shows the loading bar.
 * parseResponse clears both lists, parses categories or books, syncs or deletes stored books, and
 * reloads the matching view. On a null response or a JSON error, the same reload calls run without
 * any syncing.
 */
package com.jalrenia.shelf;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that fetches categories or books and updates the shelf.
 * Request type 1 loads categories; 2, 3 and 4 load books (listing, search
 * and clearing a search).
 */

public class FetchBooksTask extends AsyncTask {
	final ShelfActivity2 shelf;
	/**
	 * Set through the setters before execute: categoryId and categoryName feed type 2 and
	 * syncBooks, and searchKey feeds type 3.
	 */
	private int categoryId;
	private String categoryName;
	private String searchKey;
	private int requestType;

	public FetchBooksTask(ShelfActivity2 shelf, int requestType) {
		this.shelf = shelf;
		this.requestType = requestType;
	}

	protected String fetchJson(String... params) {

		// Get http client
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Connecting times out after 5 s and socket reads after 10 s; TCP_NODELAY turns off Nagle
		// buffering.
		int timeoutConnection = 5000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
			timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		String result = null;

		// params[0] is the request URL; with no argument the access throws before the try block.
		HttpGet httpGet = new HttpGet(params[0]);

		try {

			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();

			result = EntityUtils.toString(entity);
			entity.consumeContent();

		} catch (Exception e) {
			// Any failure, including a timeout, is logged and leaves result null, which
			// parseResponse handles as the no-data path.
			Log.e("log_tag", "Error converting result " + e.toString());

		}

		return result;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	protected void parseResponse(String result) {
		super.onPostExecute(result);

		// Both lists are cleared on any non-null response before the type is checked, so a type 1
		// response also empties the books list.
		if (result != null) {
			shelf.books.clear();
			shelf.categories.clear();
			try {
				JSONObject jObject = new JSONObject(result);

				switch (requestType) {
					case 1: {
						// A missing key throws JSONException and control goes to the fallback
						// below; a numberOfBook that is not an integer becomes 0, so "12" gives 12
						// and "n/a" gives 0.
						JSONArray json = jObject.getJSONArray("categories");
						if (json != null) {
							for (int i = 0; i < json.length(); i++) {
								JSONObject cat = json.getJSONObject(i);

								String id = cat.getString("id");
								String name = cat.getString("name");
								String description = cat
									.getString("description");
								String image = cat.getString("image");
								String numberOfBook = cat
									.getString("numberOfBook");

								Category category = new Category();
								category.setId(Integer.parseInt(id));
								category.setName(name);
								category.setDescription(description);
								category.setImage(image);
								try {
									category.setNumberOfBook(Integer
										.parseInt(numberOfBook));
								} catch (NumberFormatException e) {
									category.setNumberOfBook(0);
								}
								shelf.categories.add(category);

							}
						}
						// Stored categories are deleted first; loadCategories runs only when the
						// menu is enabled.
						shelf.deleteCategories();
						if (ShelfActivity2.menuEnabled)
							shelf.loadCategories();
						break;
					}
					case 2:
					case 3:
					case 4: {
						// These three keys are required; if any is missing, a JSONException sends
						// control to the fallback branch.
						String status = jObject.getString("status");
						String pageCount = jObject.getString("page");
						String allPage = jObject.getString("allPage");
						JSONArray json = jObject.getJSONArray("books");

						for (int i = 0; i < json.length(); i++) {
							JSONObject bk = json.getJSONObject(i);
							String id = bk.getString("id");
							String name = bk.getString("name");
							String description = bk.getString("description");
							String cover = bk.getString("cover");
							String orientation = bk.getString("orientation");
							String contentLink = bk.getString("contentLink");
							// Optional fields take defaults: ribbon "None", date and dateString
							// "", and both sizes 0. pageContentLink, keyword, numberOfPage and
							// priority take the org.json defaults ("" or 0).
							String pageContentLink = bk.optString("pageContentLink");
							String catId = bk.getString("cat_id");
							String version = bk.getString("version");
							String ribbon = bk.optString("ribbon", "None");
							String date = bk.optString("date","");
							String dateString = bk.optString("dateString","");
							double fileSize = bk.optDouble("fileSize", 0);
							double pageFileSize = bk.optDouble("pageFileSize", 0);
							// The stored size is the sum of both sizes, so a fileSize of 12.5 and
							// a pageFileSize of 3.0 give 15.5.
							double fileSizeTotal = fileSize + pageFileSize;
							int numberOfPage = bk.optInt("numberOfPage");
							String keyword = bk.optString("keyword");
							int priority = bk.optInt("priority");
							JSONArray jArr = bk.getJSONArray("previewImages");

							// Preview URLs are joined with commas and no trailing comma:
							// ["a","b","c"] becomes "a,b,c", and an empty array gives "".
							String previewArr = "";

							for (int j = 0; j < jArr.length(); j++) {
								String prev = jArr.getString(j);
								previewArr += prev;
								if (j < jArr.length() - 1)
									previewArr += ",";
							}

							String type = bk.getString("type");
							Book book = new Book();
							book.setId(Integer.parseInt(id));
							try {
								// A cat_id that is not numeric falls back to category 0.
								book.setCategoryId(Integer.parseInt(catId));

							} catch (NumberFormatException e) {
								book.setCategoryId(0);
							}

							book.setName(name);

							book.setDescription(description);
							book.setCover(cover);
							book.setOrientation(orientation);
							book.setContentLink(contentLink);
							book.setPageContentLink(pageContentLink);
							book.setPreviewImages(previewArr);
							book.setType(type);
							// Each fetched book starts downloadable and not loaded, with the
							// literal string "null" as its status.
							book.setStatus("null");
							book.setDownloadable("YES");
							book.setLoaded(false);
							book.setVersion(version);
							book.setRibbon(ribbon);
							book.setDate(date);
							book.setDateString(dateString);
							book.setFileSize(fileSizeTotal);
							book.setPageCount(numberOfPage);
							book.setAuthor(bk.getString("author"));
							book.setKeyword(keyword);
							book.setPriority(priority);
							System.out
								.println("Shelfactivity onpostexcecute priority " + priority);
							System.out.println("Shelfactivity bookname " + name);

							shelf.books.add(book);
						}

						// Clearing a search (4) deletes books; listing and search pass the category on
						// to syncBooks.
						if (requestType == 4)
							shelf.deleteBooks();
						else
							shelf.syncBooks(categoryId, requestType);

						// Each book request sets syncing before it reloads. Type 2 shows the
						// category, or all books through an empty term list when the menu is off.
						// Type 3 reruns the search with searchKey, and type 4 clears the search.
						if (requestType == 2) {
							ShelfActivity2.syncing = true;
							if (ShelfActivity2.menuEnabled)
								shelf.loadBooks(categoryId, categoryName);
							else
								shelf.searchBooksByTerms(new String[0]);
						} else if (requestType == 3) {
							ShelfActivity2.syncing = true;
							shelf.searchBooksByTerms(new String[]{this.searchKey});
						} else if (requestType == 4) {
							ShelfActivity2.syncing = true;
							shelf.clearSearch();
						}

						break;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// On malformed JSON the matching reload still runs, but syncing is not set and
				// nothing is synced. The lists were already cleared above.
				if (requestType == 1) {
					if (ShelfActivity2.menuEnabled)
						shelf.loadCategories();
				} else if (requestType == 2) {
					if (ShelfActivity2.menuEnabled)
						shelf.loadBooks(categoryId, categoryName);
					else
						shelf.searchBooksByTerms(new String[0]);
				} else if (requestType == 3) {
					shelf.searchBooksByTerms(new String[]{this.searchKey});
				} else if (requestType == 4)
					shelf.clearSearch();

			}
		} else {
			// A null result sets syncing and reloads, and the lists are left untouched.
			ShelfActivity2.syncing = true;
			if (requestType == 1) {
				if (ShelfActivity2.menuEnabled)
					shelf.loadCategories();
			} else if (requestType == 2) {
				if (ShelfActivity2.menuEnabled)
					shelf.loadBooks(categoryId, categoryName);
				else
					shelf.searchBooksByTerms(new String[0]);
			} else if (requestType == 3) {
				shelf.searchBooksByTerms(new String[]{this.searchKey});
			} else if (requestType == 4)
				shelf.clearSearch();
		}

		shelf.fadeOutLoadingBar();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// params must be a String[] whose first element is the URL.
		return fetchJson((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		parseResponse((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only book requests take over shelf.syncTask: a newer one cancels the older, so the older
		// task's onPostExecute never runs. Category loads run alongside.
		if (requestType == 2
			|| requestType == 3
			|| requestType == 4) {

			if (shelf.syncTask != null)
				shelf.syncTask.cancel(true);

			shelf.syncTask = this;
			shelf.showLoadingBar();
		}
	}
}

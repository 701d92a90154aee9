/*
 * Fetches a JSON document with an HTTP GET in the background, then parses it on the main thread
 * into the drawer fragment's category list. doInBackground treats the first parameter as the URL
 * for fetchUrl, and onPostExecute hands the body to parseCategories. Only type 1 is parsed. Its
 * "categories" array fills fragment.selectedItems, after which syncCategories runs, and then
 * restartLoader when DrawerFragment.showCategories is set. A null body, meaning the fetch failed,
 * skips parsing, sets DrawerFragment.loggedIn, and for type 1 still reloads the list.
 */
package com.jalrenia.thaipbs;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalrenia.shelf.Category;

/**
 * This is a raw AsyncTask, so parameters and result travel as Object and are cast to String in
 * both callbacks.
 */
class CategoryLoadTask extends AsyncTask {
    final DrawerFragment fragment;
    /**
     * Picks how the response is parsed; only the value 1 has a branch.
     */
    private int type;

    public CategoryLoadTask(DrawerFragment drawerFragment, int type) {
        this.fragment = drawerFragment;
        this.type = type;
    }

    /**
     * Reads the whole body line by line with no separators kept, since readLine strips them. It
     * returns null on a malformed URL or any IOException, which includes HTTP error statuses,
     * where getInputStream throws. Connect and read each get 15 seconds.
     */
    protected String fetchUrl(String... urls) {
        Log.d("DrawerFragment ", "DrawerFragment " + urls[0]);
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(urls[0]).openConnection();
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuilder.append(readLine);
                } else {
                    bufferedReader.close();
                    inputStream.close();
                    httpURLConnection.disconnect();
                    return stringBuilder.toString();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block also disconnects on the error paths.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    protected void parseCategories(String json) {
        int i = 0;
        super.onPostExecute(json);
        if (json != null) {
            // The list is cleared before parsing. If an item fails partway through, the items
            // added before it stay in the list.
            this.fragment.selectedItems.clear();
            try {
                JSONObject root = new JSONObject(json);
                switch (this.type) {
                    case 1:
                        JSONArray categories = root.getJSONArray("categories");
                        if (categories != null) {
                            while (i < categories.length()) {
                                JSONObject item = categories.getJSONObject(i);
                                // getString throws JSONException when a key is missing, which ends
                                // the loop at that item. Numeric JSON values come back as their
                                // text.
                                String id = item.getString("id");
                                String name = item.getString("name");
                                String description = item.getString("description");
                                String image = item.getString("image");
                                String numberOfBook = item.getString("numberOfBook");
                                Category category = new Category();
                                category.setId(Integer.parseInt(id));
                                category.setName(name);
                                category.setDescription(description);
                                category.setImage(image);
                                // A book count that is not an integer, such as "" or "12 books",
                                // is stored as 0.
                                try {
                                    category.setNumberOfBook(Integer.parseInt(numberOfBook));
                                } catch (NumberFormatException e) {
                                    category.setNumberOfBook(0);
                                }
                                this.fragment.selectedItems.add(category);
                                i++;
                            }
                        }
                        // Runs only after the whole array has been added.
                        this.fragment.syncCategories();
                        if (DrawerFragment.showCategories) {
                            this.fragment.restartLoader();
                        }
                        return;
                    default:
                        return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (this.type == 1 && DrawerFragment.showCategories) {
                    this.fragment.restartLoader();
                    return;
                }
                return;
            }
        }
        // Reached only when the fetch returned null.
        DrawerFragment.loggedIn = true;
        if (this.type == 1 && DrawerFragment.showCategories) {
            this.fragment.restartLoader();
        }
    }

    protected Object doInBackground(Object[] params) {
        return fetchUrl((String) params[0]);
    }

    protected void onPostExecute(Object result) {
        parseCategories((String) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}

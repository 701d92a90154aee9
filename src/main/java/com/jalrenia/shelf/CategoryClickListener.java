/*
 * On a category click, reads the id and name from the row's CategoryViewHolder and records the id
 * in ShelfActivity2.categoryId. With a network it fetches that category's books, and offline it
 * has the host load the stored ones.
 */
package com.jalrenia.shelf;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.jalrenia.support.AppHelper;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final ShelfActivity2 host;

    CategoryClickListener(ShelfActivity2 activity) {
        this.host = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CategoryViewHolder catInfo = (CategoryViewHolder) view.getTag();
        // The adapter stores the id as a decimal string such as "7", which parses back to 7.
        int catId = Integer.parseInt(catInfo.categoryId);
        ShelfActivity2.categoryId = catId;
        String catName = catInfo.nameView.getText().toString();
        if (AppHelper.isNetworkAvailable(this.host)) {
            FetchBooksTask task = new FetchBooksTask(this.host, 2);
            task.setCategoryId(catId);
            task.setCategoryName(catName);
            // The thread-pool executor lets this fetch run beside other AsyncTasks instead of
            // queuing behind them, and the URL is categoryUrl with the id appended.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ShelfActivity2.categoryUrl + catId});
        } else {
            this.host.loadBooks(catId, catName);
        }

    }
}

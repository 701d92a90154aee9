/*
 * Queries the shared book database for the issue whose id is the activity's openBookId turned into
 * a string; loadInBackground just runs that same query.
 */
package com.jalrenia.thaipbs;

import android.content.Context;
import android.database.Cursor;

/** Load books asynchronously from local database. */
class ShelfCursorLoader extends CursorLoaderBase {
	final ShelfActivity activity;

	ShelfCursorLoader(ShelfActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public Cursor queryCursor() {
		return ShelfActivity.bookDatabase.queryIssueById(activity.openBookId + "");
	}

	@Override
	public Cursor loadInBackground() {
		return queryCursor();
	}
}

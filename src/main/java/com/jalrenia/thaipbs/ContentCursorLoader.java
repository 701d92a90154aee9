/*
 * Runs the activity's shelfManager query on the loader's worker thread; CursorLoaderBase decides
 * when the cursor is closed.
 */
package com.jalrenia.thaipbs;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

/**
 * Loader 222 of the drawer home: the stored book whose id args hold under "bookId".
 */
class ContentCursorLoader extends CursorLoaderBase {
	final MetroFragmentActivity activity;
	final Bundle args;

	ContentCursorLoader(MetroFragmentActivity activity, Context context, Bundle args) {
		super(context);
		this.activity = activity;
		this.args = args;
	}

	@Override
	public Cursor queryCursor() {
		// A missing bookId becomes the string "-1", and the query still runs with it.
		return activity.shelfManager.queryIssueById("" + args.getInt("bookId", -1));
	}
}

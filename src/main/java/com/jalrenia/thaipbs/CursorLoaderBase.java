/*
 * Subclasses supply only queryCursor. loadInBackground calls it on the worker thread, and the
 * lifecycle overrides decide when to deliver, reload and close.
 */
package com.jalrenia.thaipbs;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads one cursor off the main thread from queryCursor(). The loader owns the cursor: it closes
 * the one it replaces and the last one on reset.
 */
abstract class CursorLoaderBase extends AsyncTaskLoader<Cursor> {
	private Cursor cursor;

	CursorLoaderBase(Context context) {
		super(context);
	}

	public abstract Cursor queryCursor();

	@Override
	public Cursor loadInBackground() {
		return queryCursor();
	}

	@Override
	public void deliverResult(Cursor data) {
		// A result that arrives after reset has no one to receive it, so it is closed at once.
		if (isReset()) {
			if (data != null) {
				data.close();
			}
			return;
		}
		// The new cursor is kept even while stopped, so onStartLoading can deliver it later.
		Cursor old = cursor;
		cursor = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
		// The old cursor is closed only after the new one has been handed on, and never when the
		// same object is being delivered again.
		if (old != null && old != data && !old.isClosed()) {
			old.close();
		}
	}

	@Override
	protected void onStartLoading() {
		// A kept cursor is delivered again at once. A new load starts only when content has
		// changed or nothing is kept.
		if (cursor != null) {
			deliverResult(cursor);
		}
		if (takeContentChanged() || cursor == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	public void onCanceled(Cursor data) {
		// A canceled load's cursor never reaches deliverResult, so it is closed here.
		if (data != null && !data.isClosed()) {
			data.close();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		cursor = null;
	}
}

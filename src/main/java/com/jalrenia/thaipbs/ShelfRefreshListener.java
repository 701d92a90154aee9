package com.jalrenia.thaipbs;

/**
 * Callback for the book removal event; refreshes the shelf so it shows the
 * updated book list.
 */
class ShelfRefreshListener implements BookRemovedListener {
	final ShelfActivity activity;

	ShelfRefreshListener(ShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBookRemoved() {
		// After a removal the shelf is refreshed so the list matches the database.
		activity.refresh();
	}
}

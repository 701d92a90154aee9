package com.jalrenia.thaipbs;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.f.a_2;

/**
 * Flips the row from its placeholder to the cover once a load finishes.
 */
class CoverLoadListener implements a_2 {
	final private BookShelfAdapter adapter;
	final private BookViewHolder holder;

	CoverLoadListener(BookShelfAdapter owner, BookViewHolder h) {
		adapter = owner;
		holder = h;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void b(String str, View v) {
		// The remaining callbacks all show child 1, so the row leaves its placeholder whatever the
		// load outcome.
		holder.flipper.setDisplayedChild(1);
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		holder.flipper.setDisplayedChild(1);
	}

	@Override
	public void a(String str, View v, com.b.a.b.a.b_2 err) {
		holder.flipper.setDisplayedChild(1);
	}
}

package com.jalrenia.shelf;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loaded, failed and b outcomes all highlight the row and flip it to child 1; the two-argument a
 * callback does nothing.
 */
class CoverLoadListener
  implements  com.b.a.b.f.a_2 {
	final BookShelfAdapter adapter;
	final IssueViewHolder holder;

	CoverLoadListener(BookShelfAdapter adapter, IssueViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void a(String imageUri, View view) {
		
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		adapter.highlight(holder);
		// Flips only from child 0, so repeated callbacks leave a flipped row as it is.
		if (holder.flipper.getDisplayedChild() == 0)
			holder.flipper.setDisplayedChild(1);
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b_2 failReason) {
		adapter.highlight(holder);
		if (holder.flipper.getDisplayedChild() == 0)
			holder.flipper.setDisplayedChild(1);
		
	}

	@Override
	public void b(String imageUri, View view) {
		adapter.highlight(holder);
		if (holder.flipper.getDisplayedChild() == 0)
			holder.flipper.setDisplayedChild(1);
	}

}

/*
 * Keeps a pager, a position and the object its adapter returned for that position, so that object
 * can be handed back instead of being built again.
 */
package com.jalrenia.reader;

import android.view.ViewGroup;

/** A gallery page kept in its pager for reuse when the pager destroys it. */
class CachedPage {

	final ViewGroup pager;
	final int position;
	final Object object;

	CachedPage(ViewGroup pager, int position, Object object) {
		this.pager = pager;
		this.position = position;
		this.object = object;
	}
}

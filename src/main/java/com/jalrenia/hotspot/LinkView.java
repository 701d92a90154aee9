/*
 * A View that draws nothing; it carries the link and its type to the link hotspot listener.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.view.View;

/**
 * A link hotspot's target: its tag holds the link as the issue gives it. Type 1 is a page of the
 * issue folder (html/...), type 2 a web address.
 */
public class LinkView extends View {

	private final int type;

	public LinkView(Context context, String link) {
		super(context);
		setTag(link);
		type = link.contains("://") ? 2 : 1;
	}

	public int getType() {
		return type;
	}
}

/*
 * Binds each cursor row to a toc_item view. The row's page_no goes into a PageTag on the view, the
 * title and description go into two TextViews, and the thumbnail file name is resolved against
 * basePath and decoded into the image. The cursor needs an _id column, as CursorAdapter requires.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.support.AppHelper;

/** Rows of the table of contents (table toc): thumbnail, title and description, tagged with their page. */
class TocAdapter extends CursorAdapter {

	final String basePath;

	TocAdapter(Context context, Cursor toc, String basePath) {
		// Flags 0 turn off auto-requery and content observers, so the rows change only when the
		// caller changes or swaps the cursor.
		super(context, toc, 0);
		this.basePath = basePath;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.toc_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Column indexes are looked up by name on each bind, so the query may return its columns
		// in any order.
		view.setTag(new PageTag(cursor.getInt(cursor.getColumnIndex("page_no"))));
		((TextView) view.findViewById(R.id.tocText)).setText(cursor.getString(cursor.getColumnIndex("title")));
		((TextView) view.findViewById(R.id.tocDescription)).setText(cursor.getString(cursor.getColumnIndex("description")));
		((ImageView) view.findViewById(R.id.tocImage)).setImageBitmap(AppHelper.decodeSampledBitmap(
				basePath + "/" + cursor.getString(cursor.getColumnIndex("thumbnail")), 60, 80));
	}
}

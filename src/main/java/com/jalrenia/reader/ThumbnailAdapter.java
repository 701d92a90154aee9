/*
 * Shows one thumbnail per page, taking the count from ReaderActivity.totalPages on every call.
 * Each page image is loaded from basePath as "page<N>" plus ReaderActivity.pageExtension and
 * downsampled by AppHelper.decodeSampledBitmap with 60 and 80.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.support.AppHelper;

/** The strip of page thumbnails (position 0 is page 1), each with its page number. */
class ThumbnailAdapter extends BaseAdapter {

	final Context context;
	final String basePath;

	ThumbnailAdapter(Context context, String basePath) {
		this.context = context;
		this.basePath = basePath;
	}

	@Override
	public int getCount() {
		return ReaderActivity.totalPages;
	}

	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its old contents, so both the label and the image are set again
		// below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.thumbnail_item, parent, false);
		}
		// Position 4 gives page 5, whose file is basePath + "/page5" + the extension.
		int page = position + 1;
		((TextView) convertView.findViewById(R.id.description)).setText("" + page);
		((ImageView) convertView.findViewById(R.id.thumbnailImage)).setImageBitmap(AppHelper.decodeSampledBitmap(
				basePath + "/page" + page + ReaderActivity.pageExtension, 60, 80));
		return convertView;
	}
}

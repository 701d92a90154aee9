/*
 * Shows a book's bookmarks in a list and also serves as the list's item-click listener, so it must
 * be installed as both. The ORMLite collection is copied into an ArrayList so rows can be fetched
 * by position. The copy does not follow the database, so after adding or deleting a bookmark call
 * setBookmarkList again, then notifyDataSetChanged.
 */
package com.jalrenia.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.ForeignCollection;
import com.jalrenia.R;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.support.AppHelper;

import java.util.ArrayList;
import java.util.List;

/** Rows of a book's bookmarks (page thumbnail and number); a tap hands the page to the listener. */
public class BookmarkAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	/** Told which bookmarked page was picked. */
	public interface ItemClickSupportBookmarkListener {
		void onBookmarkSelected(int pageno);
	}

	private final Context context;
	private List<Bookmark> bookmarks;
	/**
	 * May stay null; clicks are then ignored.
	 */
	private ItemClickSupportBookmarkListener listener;

	public BookmarkAdapter(Context context, ForeignCollection<Bookmark> bookmarks) {
		this.context = context;
		setBookmarkList(bookmarks);
	}

	public void setItemClickSupportBookmarkListener(ItemClickSupportBookmarkListener listener) {
		this.listener = listener;
	}

	/** Reads the collection again, so the rows show what the database holds now. */
	public void setBookmarkList(ForeignCollection<Bookmark> bookmarks) {
		// Copying iterates the collection once, which for a lazy ORMLite collection reads the rows
		// as they are at this moment.
		this.bookmarks = new ArrayList<Bookmark>(bookmarks);
	}

	@Override
	public int getCount() {
		return bookmarks.size();
	}

	@Override
	public Bookmark getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across a reload of the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; both its text and its image are rewritten below, so it
		// never shows the previous row's page.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.book_mark, parent, false);
		}
		// The thumbnail path is built from the page number, e.g. page 7 → imageDir + "/page7" +
		// pageExtension, decoded down to about 60 by 80 pixels.
		int page = getItem(position).getPageno();
		((TextView) convertView.findViewById(R.id.bookmark_description)).setText("Page " + page);
		((ImageView) convertView.findViewById(R.id.book_mark_image)).setImageBitmap(AppHelper.decodeSampledBitmap(
				ReaderActivity.imageDir + "/page" + page + ReaderActivity.pageExtension, 60, 80));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The listener gets the bookmarked page number, not the row position.
			listener.onBookmarkSelected(getItem(position).getPageno());
		}
	}
}

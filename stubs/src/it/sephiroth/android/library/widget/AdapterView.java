package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * A small replacement for the horizontal list library's AdapterView: a sideways scrolling view of an
 * adapter's items that tells its OnItemClickListener which item was tapped.
 */
public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener onItemClickListener;

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setAdapter(T adapter);

	public abstract void setSelection(int position);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** Tells the listener, if there is one, that the item at position was tapped. */
	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null) {
			return false;
		}
		// The library also plays the click sound and sends an accessibility event before telling
		// the listener.
		onItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}

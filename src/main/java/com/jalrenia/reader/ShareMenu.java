/*
 * Builds a focusable popup with one text item per target, each tagged with its index. showAt
 * records the anchor's id and drops the popup below it, and a click dismisses the popup and
 * reports that id and the item's index to the listener.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A popup list of share targets shown below a view; a pick closes it and goes to the listener. */
class ShareMenu implements View.OnClickListener {

	final PopupWindow window;
	final ShareTargetListener listener;
	/**
	 * Stays 0 until showAt runs, and each later showAt overwrites it.
	 */
	int button;

	ShareMenu(Context context, String[] targets, ShareTargetListener listener) {
		this.listener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout items = (LinearLayout) inflater.inflate(R.layout.menu_vertical, null);
		for (int i = 0; i < targets.length; i++) {
			TextView item = (TextView) inflater.inflate(R.layout.menu_item, items, false);
			item.setText(targets[i]);
			// Boxed as an Integer tag, which onClick casts back; the third target carries 2.
			item.setTag(i);
			item.setOnClickListener(this);
			items.addView(item);
		}
		// The last argument makes the window focusable, and with outside touch on, a touch outside
		// closes it without a pick.
		window = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
	}

	void showAt(View anchor) {
		button = anchor.getId();
		window.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View item) {
		window.dismiss();
		listener.onShareTargetSelected(this, button, (Integer) item.getTag());
	}
}

/*
 * A ViewFlipper whose child 0 is the normal icon and child 1 the active one. setActive always
 * changes the activated state and the shown child together. The generated id lets the flipper be
 * found again with findViewById when a full-screen hotspot returns.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A hotspot's button on the page: shows its icon, or its active icon while switched on. Each click
 * switches it and tells its listener.
 */
public class HotspotFlipper extends ViewFlipper implements View.OnClickListener {

	private final HotspotListener listener;

	public HotspotFlipper(Context context, View icon, View activeIcon, HotspotListener listener) {
		super(context);
		this.listener = listener;
		addView(icon);
		addView(activeIcon);
		setId(View.generateViewId());
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Toggles first, then reports the new state, so the listener sees the value after the
		// click.
		setActive(!isActivated());
		listener.onActivated(this, isActivated());
	}

	/** Switches the flipper without telling its listener, as when a full-screen hotspot comes back. */
	public void setActive(boolean active) {
		setActivated(active);
		setDisplayedChild(active ? 1 : 0);
	}
}

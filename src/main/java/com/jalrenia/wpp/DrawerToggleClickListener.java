/*
 * Checks only the start-side drawer; when it is open, every open drawer is closed, and otherwise
 * the start-side drawer opens.
 */
package com.jalrenia.wpp;

import android.support.v4.view.GravityCompat;
import android.view.View;

/**
 * The drawer button beside the title: opens the drawer, or closes it when it is open.
 */
class DrawerToggleClickListener implements View.OnClickListener {
	final ShelfBannerFragment fragment;

	DrawerToggleClickListener(ShelfBannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// GravityCompat.START is the left side in left-to-right layouts and the right side in
		// right-to-left ones.
		if (fragment.drawerLayout.isDrawerOpen(GravityCompat.START)) {
			fragment.drawerLayout.closeDrawers();
		} else {
			fragment.drawerLayout.openDrawer(GravityCompat.START);
		}
	}
}

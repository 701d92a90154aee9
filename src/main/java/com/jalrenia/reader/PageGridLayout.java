/*
 * Expects its rows to be ViewGroups of ImageViews. setTiles walks them and crops the matching
 * rectangle for each one out of a single page bitmap.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

/** The 4x4 grid of tile views over a page: each tile shows its part of the page image at full detail. */
class PageGridLayout extends TableLayout {

	PageGridLayout(Context context) {
		super(context);
	}

	/** Cuts the page image into the grid's tiles, row by row; null empties them. */
	void setTiles(Bitmap page) {
		for (int row = 0; row < getChildCount(); row++) {
			ViewGroup tiles = (ViewGroup) getChildAt(row);
			for (int col = 0; col < tiles.getChildCount(); col++) {
				Bitmap tile = null;
				if (page != null) {
					// Each edge is index * size / 4, and each width is the next edge minus this
					// one, so the tiles meet exactly. For a 1002-wide page the columns start at 0,
					// 250, 501 and 751 and are 250, 251, 250 and 251 wide.
					int left = col * page.getWidth() / 4, top = row * page.getHeight() / 4;
					tile = Bitmap.createBitmap(page, left, top, (col + 1) * page.getWidth() / 4 - left,
							(row + 1) * page.getHeight() / 4 - top);
				}
				((ImageView) tiles.getChildAt(col)).setImageBitmap(tile);
			}
		}
	}
}

/*
 * Holds one page's size, image path and coarse-image task, and switches its child layers, which it
 * finds by tag. When the page becomes current, loadTiles decodes the full image once into the tile
 * grid and render shows the tiles and the hotspots. clear hides them again and empties the tiles,
 * so only the pages between loadTiles and clear keep detailed bitmaps. tilesLoaded makes repeated
 * calls do no extra work.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrenia.support.AppHelper;

/**
 * One page in the pager: the coarse page image (tag "overlay"), the grid of detailed tiles ("table")
 * and the hotspot layer ("hotspot"), all of the page's fitted size, centred.
 */
public class PageView extends RelativeLayout {

	private int pageWidth, pageHeight;
	private String path;
	private PageImageLoadTask backgroundTask;
	/**
	 * True while the tile grid holds bitmaps; loadTiles sets it and clear resets it.
	 */
	private boolean tilesLoaded;

	public PageView(Context context) {
		super(context);
		// a tap on the page shows or hides the reader's controls
		setOnClickListener(new ControlClickListener((ReaderActivity) context));
	}

	public int getPageWidth() {
		return pageWidth;
	}

	public void setPageWidth(int pageWidth) {
		this.pageWidth = pageWidth;
	}

	public int getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(int pageHeight) {
		this.pageHeight = pageHeight;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * The task must be set before the view is detached, because onDetachedFromWindow cancels it
	 * without checking for null.
	 */
	public void setBackgroundTask(PageImageLoadTask backgroundTask) {
		this.backgroundTask = backgroundTask;
	}

	/** Decodes the page image at the page's size into the tiles, once. */
	void loadTiles() {
		// The decode runs on the calling thread, at the page's fitted size rather than the
		// screen's.
		if (!tilesLoaded) {
			((PageGridLayout) findViewWithTag("table")).setTiles(AppHelper.decodeSampledBitmap(path, pageWidth, pageHeight));
			tilesLoaded = true;
		}
	}

	/** Shows the tiles and the hotspot layer over the coarse image. */
	public void render() {
		setLayers(View.VISIBLE);
	}

	/** Hides the tiles and hotspots of a page that is no longer the current one, and frees the tiles. */
	void clear() {
		setLayers(View.INVISIBLE);
		// setTiles(null) gives every tile view a null bitmap, so the tiles drop their images.
		if (tilesLoaded) {
			((PageGridLayout) findViewWithTag("table")).setTiles(null);
			tilesLoaded = false;
		}
	}

	private void setLayers(int visibility) {
		findViewWithTag("table").setVisibility(visibility);
		View hotspots = findViewWithTag("hotspot");
		// A page may have no hotspot layer, so its absence is allowed. The table layer must be
		// present.
		if (hotspots != null) {
			hotspots.setVisibility(visibility);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// a page taken out of the pager needs its image no longer
		backgroundTask.cancel(true);
		super.onDetachedFromWindow();
	}
}

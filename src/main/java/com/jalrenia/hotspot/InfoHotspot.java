/*
 * Immutable value built by the provider from a row: title from asset_attr, description from asset,
 * and x and y from the icon position already scaled to layer pixels.
 */
package com.jalrenia.hotspot;

/** An info hotspot's text, and where on the page its popup opens (pixels of the hotspot layer). */
public class InfoHotspot {

	private final String title;
	private final String description;
	private final int x;
	private final int y;

	public InfoHotspot(String title, String description, int x, int y) {
		this.title = title;
		this.description = description;
		this.x = x;
		this.y = y;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}

/*
 * Holds one shared, mutable tile edge that stays 0 until some code assigns it.
 */
package com.jalrenia.reader;

/** Edge of a page tile in pixels, for AppHelper.splitIntoTiles (the reader cuts its tiles in PageGridLayout). */
public class TileConfig {
	public static int tileSize;
}

package com.jalrenia.reader;

/** The edge, in pixels, of the tiles that AppHelper.splitIntoTiles cuts a page image into. */
public class TileConfig {

	public static int tileSize;
}

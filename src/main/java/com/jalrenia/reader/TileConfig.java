package com.jalrenia.reader;

/** Edge of a page tile in pixels, set by the reader before AppHelper.splitIntoTiles runs. */
public class TileConfig {
	public static int tileSize;
}

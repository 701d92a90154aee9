/*
 * A single callback with no arguments; the class that implements it decides what a tap does.
 */
package com.jalrenia.reader;

/** The host of a zoomable gallery page (PageTouchListener), told of a tap that neither moved nor zoomed. */
interface TouchCallback {
	void onSingleTap();
}

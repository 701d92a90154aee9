/*
 * Declares the one callback a ShareMenu makes after it closes on a pick.
 */
package com.jalrenia.reader;

/** Told which item of a ShareMenu was picked; button is the id of the view the menu was shown at. */
interface ShareTargetListener {
	void onShareTargetSelected(ShareMenu menu, int button, int item);
}

/*
 * Holds the page number for a contents row, fixed when the tag is made.
 */
package com.jalrenia.reader;

/** Tag of a contents row: the page it leads to. */
class PageTag {
	final int pageNumber;

	PageTag(int pageNumber) {
		this.pageNumber = pageNumber;
	}
}

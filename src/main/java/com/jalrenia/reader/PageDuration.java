/*
 * A plain holder for one page number and its duration, with no checks; both stay 0 until they are
 * set.
 */
package com.jalrenia.reader;

/** How long one page is shown, from the config's page_duration (table mypage). */
public class PageDuration {

	private int pageNumber;
	private int duration;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}

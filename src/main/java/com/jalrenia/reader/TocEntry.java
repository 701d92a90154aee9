/*
 * A mutable holder for one contents row: page number, title, description and thumbnail name. Each
 * is set and read through its own accessor with no checks, so the page stays 0 and the strings
 * stay null until set.
 */
package com.jalrenia.reader;

/** One row of an issue's table of contents (toc.xml, table toc). */
public class TocEntry {

	private int pageNumber;
	private String title;
	private String description;
	private String thumbnail;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}

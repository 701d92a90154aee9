package com.sun.pdfview;

/**
 * A small replacement for the PDF library's page: its size in points, as PDFFile read it with Apache
 * PDFBox.
 */
public class PDFPage {

	/**
	 * Only the size is kept; the library's page can also render itself.
	 */
	private final float width;
	private final float height;

	PDFPage(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}

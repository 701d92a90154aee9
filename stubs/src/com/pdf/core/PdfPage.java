package com.pdf.core;

/**
 * A small replacement for the PDF library's page: its size in points, as PdfFile read it with Apache
 * PDFBox.
 */
public class PdfPage {

	private final float width;
	private final float height;

	PdfPage(float width, float height) {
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

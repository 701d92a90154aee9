package com.sun.pdfview;

import java.io.IOException;

import net.sf.andpdf.nio.ByteBuffer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * A small replacement for the PDF library's document: it hands the reading on to Apache PDFBox and
 * keeps the size of each page.
 */
public class PDFFile {

	private final PDFPage[] pages;

	/** Reads the document; a buffer that holds no readable PDF throws an IOException. */
	public PDFFile(ByteBuffer buffer) throws IOException {
		try (PDDocument document = PDDocument.load(buffer.array())) {
			pages = new PDFPage[document.getNumberOfPages()];
			for (int i = 0; i < pages.length; i++) {
				PDPage page = document.getPage(i);
				PDRectangle box = page.getCropBox();
				// A page turned a quarter is shown with its width and height swapped.
				boolean turned = page.getRotation() % 180 != 0;
				pages[i] = new PDFPage(turned ? box.getHeight() : box.getWidth(), turned ? box.getWidth() : box.getHeight());
			}
		}
	}

	/** The page with the given number, counted from 1. */
	public PDFPage getPage(int pageNumber) {
		return pages[pageNumber - 1];
	}
}

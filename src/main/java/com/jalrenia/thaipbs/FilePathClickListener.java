/*
 * Opens the reader on one file when the dialog button is pressed, passing its full path, label and
 * bare file name.
 */
package com.jalrenia.thaipbs;

import android.content.DialogInterface;

import java.io.File;

class FilePathClickListener implements DialogInterface.OnClickListener {

	final String directory;
	final String fileName;
	final String label;

	final ShelfItemClickListener itemListener;
	

	FilePathClickListener(ShelfItemClickListener itemListener, String dir, String file, String label) {
			this.itemListener = itemListener;
			this.directory = dir;
			this.fileName = file;
			this.label = label;
	}

	public void onClick(DialogInterface dialog, int which) {
		// For example, directory "/books/12" and file "a.pdf" give "/books/12/a.pdf".
		itemListener.activity.openReader(directory + File.separator + fileName, label, fileName);
	}
}

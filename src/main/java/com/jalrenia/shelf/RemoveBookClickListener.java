/*
 * Asks the user to confirm removal of one shelf book. On confirm, ConfirmRemoveClickListener reads
 * the folder, file name, row holder and id captured by BookShelfAdapter.getView; Cancel only
 * closes the dialog.
 */
package com.jalrenia.shelf;

import android.app.AlertDialog;
import android.view.View;

class RemoveBookClickListener
	implements View.OnClickListener {
	final BookShelfAdapter adapter;
	final String title;
	final String folder;
	final String fileName;
	final IssueViewHolder holder;
	final String bookId;

	RemoveBookClickListener(BookShelfAdapter adapter,String title,String folder,String fileName, IssueViewHolder holder,String id) {
		this.adapter = adapter;
		this.title = title;
		this.folder = folder;
		this.fileName = fileName;
		this.holder = holder;
		this.bookId = id;
	}

	@Override
	public void onClick(View v) {
		// The book title is placed into the prompt text unchanged.
		AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
		alert
			.setMessage("Do you want to remove " + title + "?")
			.setPositiveButton("Remove", new ConfirmRemoveClickListener(this))
			.setNegativeButton("Cancel", new CancelClickListener(this));
		alert.show();
	}

}

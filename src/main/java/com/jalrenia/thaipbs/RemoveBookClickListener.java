/*
 * Delete-button handler for one shelf row. It keeps the row's adapter, holder, book, id and paths
 * so ConfirmRemoveListener can delete and restyle that row. onClick asks for confirmation naming
 * the book's title; Cancel only dismisses the dialog.
 */
package com.jalrenia.thaipbs;

import android.app.AlertDialog;
import android.view.View;

import com.jalrenia.shelf.Book;

class RemoveBookClickListener implements View.OnClickListener {
	final BookShelfAdapter adapter;
	final BookViewHolder holder;
	final String folder;
	final String filename;
	final String bookTitle;
	final Book book;
	final String id;

	RemoveBookClickListener(BookShelfAdapter adapter,
			String bookTitle, final String folder, final String filename,
			final BookViewHolder holder,
			final Book book,
			final String id) {
		this.adapter = adapter;
		this.bookTitle = bookTitle;
		this.folder = folder;
		this.filename = filename;
		this.holder = holder;
		this.book = book;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				adapter.context);
		builder.setMessage("Do you want to remove " + bookTitle + "?")
				.setPositiveButton("Remove",
						new ConfirmRemoveListener(this))
				.setNegativeButton("Cancel",
						new CancelDialogListener(this));
		builder.show();

	}
}

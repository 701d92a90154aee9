/*
 * Deletes a book after the user confirms its removal. While a non-cancellable spinner shows, it
 * removes the book's folder and the database named after its file name, then resets the row to its
 * not-loaded look. Finally it marks the book unloaded in the repository and prunes orphan issues.
 * Every input is read from the parent RemoveBookClickListener.
 */
package com.jalrenia.shelf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.jalrenia.support.AppHelper;

import java.io.File;

class ConfirmRemoveClickListener
	implements DialogInterface.OnClickListener {
	final RemoveBookClickListener parentListener;
			

	ConfirmRemoveClickListener(
		RemoveBookClickListener parent) {
		parentListener = parent;
	}

	@Override
	public void onClick(
		DialogInterface dialog,
		int which) {

		final	ProgressDialog	progressDialog = new ProgressDialog(
			parentListener.adapter.context);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Removing files....please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();			
		AppHelper.deleteRecursively(new File(parentListener.folder+ File.separator+parentListener.fileName));						
				
		// Removes the app database whose name equals the book's file name.
		parentListener.adapter.context.deleteDatabase(parentListener.fileName);
		Toast.makeText(parentListener.adapter.context,
			"Issue deleted successfully", Toast.LENGTH_SHORT).show();
		parentListener.holder.deleteButton.setVisibility(View.GONE);
		parentListener.holder.ribbonImage.setVisibility(View.GONE);
		parentListener.holder.coverImage.setAlpha(.5f);
		progressDialog.dismiss();
				
		// The repository is updated only after the row has been reset (alpha 0.5, no ribbon or
		// delete button).
		parentListener.adapter.database.markUnloaded(parentListener.bookId);
		parentListener.adapter.database.deleteOrphanIssues();
	}

}

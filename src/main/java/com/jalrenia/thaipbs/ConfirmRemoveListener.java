/*
 * Runs when removal is confirmed. It shows a blocking spinner and deletes on a pool thread. Back
 * on the UI thread it restyles the row as not loaded, updates IssueRepository and notifies the
 * adapter's BookRemovedListener.
 */
package com.jalrenia.thaipbs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.jalrenia.support.AppHelper;

import java.io.File;

/**
 * Carries out a confirmed removal: deletes files and the database named after filename off the
 * UI thread, then resets the row.
 */
class ConfirmRemoveListener implements DialogInterface.OnClickListener {
	final private RemoveBookClickListener parent;

	ConfirmRemoveListener(RemoveBookClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ProgressDialog progressDialog = new ProgressDialog(
				parent.adapter.context);
		// Not cancelable, so the user cannot close the spinner before onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Removing files....please wait");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Runs on the thread pool executor, so the deletion can run alongside other AsyncTasks
		// instead of queueing behind them on the default serial executor.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The target path is parent.folder joined with parent.filename.
				AppHelper.deleteRecursively(new File(parent.folder + File.separator
						+ parent.filename));
				parent.adapter.context.deleteDatabase(parent.filename);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Toast.makeText(parent.adapter.context, "Issue deleted successfully",
						Toast.LENGTH_SHORT).show();
				parent.holder.deleteButton.setVisibility(View.GONE);
				parent.holder.ribbon.setVisibility(View.GONE);
				// Catalogue ribbons are restored only when DrawerHomeActivity.configFlag is set.
				if (DrawerHomeActivity.configFlag) {
					String flag = parent.book.getFlag().toLowerCase();
					if (flag.equals("new")) {
						parent.holder.ribbon.setVisibility(View.VISIBLE);
						parent.holder.ribbon.setImageResource(DrawableResources.new_ribbon);
					} else if (flag.equals("hot")) {
						parent.holder.ribbon.setVisibility(View.VISIBLE);
						parent.holder.ribbon.setImageResource(DrawableResources.hot_ribbon);
					}
				}
				// Half opacity matches how getView draws a book that is not loaded.
				parent.holder.cover.setAlpha(0.5f);
				progressDialog.dismiss();
				// Marking it unloaded makes the next getView read isLoaded as false.
				parent.adapter.shelfManager.markUnloaded(parent.id);
				if (parent.adapter.listener != null) {
					parent.adapter.listener.onBookRemoved();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}

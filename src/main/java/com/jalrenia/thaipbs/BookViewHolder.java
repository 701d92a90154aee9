/*
 * Caches one shelf row's child views plus the book id bound to it; BookShelfAdapter stores it as
 * the row's tag.
 */
package com.jalrenia.thaipbs;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class BookViewHolder {
	public String bookId;
	public ViewFlipper flipper;
	public ImageView cover;
	public TextView status;
	public ProgressBar progress;
	public ImageView ribbon;
	public ImageView deleteButton;
	public TextView title;
}

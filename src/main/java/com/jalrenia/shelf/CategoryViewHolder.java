/*
 * Plain holder set as a category row's tag; both fields are public and mutable.
 */
package com.jalrenia.shelf;

import android.widget.TextView;

/**
 * Tag of a category row of CategoryListAdapter: the category's id and its name view.
 */
public class CategoryViewHolder {
	public String categoryId;
	public TextView nameView;
}

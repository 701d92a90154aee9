/*
 * Adapts a list of Category objects to shelf_category_item rows. The first call for a row caches
 * its name TextView in a CategoryViewHolder set as the view's tag, and every call then refreshes
 * the holder's id text and the shown name.
 */
package com.jalrenia.shelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.ViewIds;

import java.util.List;

/**
 * The shelf's list of categories: one row a category, tagged with a CategoryViewHolder.
 */
public class CategoryListAdapter extends ArrayAdapter<Category> {

	public CategoryListAdapter(Context context, String rootPath, List<Category> categories) {
		super(context, LayoutIds.shelf_category_item, categories);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.shelf_category_item, parent, false);
			holder = new CategoryViewHolder();
			holder.nameView = (TextView) convertView.findViewById(ViewIds.text);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder made above, so findViewById is not repeated.
			holder = (CategoryViewHolder) convertView.getTag();
		}
		Category category = getItem(position);
		// Set on every call because a recycled row's holder still holds the previous category's
		// id, and CategoryClickListener reads the id from this holder.
		holder.categoryId = "" + category.getId();
		holder.nameView.setText(category.getName());
		return convertView;
	}
}

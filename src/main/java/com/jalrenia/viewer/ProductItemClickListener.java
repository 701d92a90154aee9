/*
 * Passes the tapped row's position to selectProduct; the view and row id are ignored, so selection
 * rests on position alone.
 */
package com.jalrenia.viewer;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final SelectProductActivity activity;

	ProductItemClickListener(SelectProductActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectProduct(position);
	}
}

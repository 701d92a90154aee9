/*
 * Shows product names in a list, with one row selected by position and -1 meaning none. getView
 * reuses row views through a ProductViewHolder stored as the view's tag. It styles each row by
 * whether a folder for that product exists under SelectProductActivity.externalDir, then applies
 * the selection highlight on top.
 */
package com.jalrenia.viewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.support.AppHelper;

import java.io.File;
import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> items;
    /**
     * -1 means no row is selected; getSelectedItem returns null in that case.
     */
    int selectedPosition = -1;

    public ProductListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * notifyDataSetChanged redraws the rows so the highlight moves to the new position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * The position is not checked against the list size, so it must still be valid for the current
     * items.
     */
    public String getSelectedItem() {
        String selectedItem = null;
        if (this.selectedPosition != -1) {
            selectedItem = this.items.get(this.selectedPosition);
        }
        return selectedItem;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    public long getItemId(int pos) {
        // Every row reports the same id, 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ProductViewHolder holder = null;
        // Inflates and caches the child views only when no recycled row is supplied; a recycled
        // row already carries its holder as its tag.
        if (vi == null) {
            vi = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.view_it_now_product_item, null);
            holder = new ProductViewHolder();
            holder.productName = (TextView) vi.findViewById(R.id.productName);
            holder.statusIcon = (ImageView) vi.findViewById(R.id.statusIcon);
            vi.setTag(holder);
        } else {
            holder = (ProductViewHolder) vi.getTag();
        }

        String item = items.get(position);
        holder.productName.setText(item);

        String rootPath = SelectProductActivity.externalDir + File.separator;
        String productPath = rootPath + item;

        // Installed products are shown bold with a status icon.
        if (AppHelper.isDirectory(productPath)) {
            // Both branches set visibility, typeface and colour, because a recycled row still
            // carries the previous row's styling.
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.productName.setTypeface(null, Typeface.BOLD);
            holder.productName.setTextColor(context.getResources().getColor(R.color.vin_pressed_color));
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            holder.productName.setTypeface(null, Typeface.NORMAL);
            holder.productName.setTextColor(Color.WHITE);
            holder.productName.setTextColor(Color.WHITE);
        }

        // Runs after the install styling, so a selected row gets white text on the highlight
        // colour and an unselected row clears any old background.
        if (position == this.selectedPosition) {
            vi.setBackgroundResource(R.color.vin_pressed_color);
            holder.productName.setTextColor(Color.WHITE);
        } else {
            vi.setBackgroundResource(android.R.color.transparent);
        }

        return vi;
    }
}

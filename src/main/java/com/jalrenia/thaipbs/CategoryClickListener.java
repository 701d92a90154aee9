/*
 * Routes a tap in the drawer's category list to the fragment's categoryListener and, when the
 * static dataSource is set, passes it the category's stored name as the title.
 */
package com.jalrenia.thaipbs;

import android.view.View;
import android.widget.AdapterView;

import com.jalrenia.shelf.CategoryStore;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final DrawerFragment fragment;

    CategoryClickListener(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    /**
     * The selection callback always runs before the title lookup, so a listener sees the new
     * category before the title changes.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tag is read as an Integer id. Its string form is the key for looking up the category
        // name shown as the title.
        this.fragment.categoryListener.onCategorySelected(((Integer) view.getTag()).intValue());
        // dataSource is static and may be unset; the title update is then skipped, but the
        // selection has already gone through.
        if (DrawerFragment.dataSource != null) {
            DrawerFragment.dataSource.onTitleSelected(CategoryStore.getInstance(this.fragment.getActivity()).getCategoryName(String.valueOf(view.getTag())));
        }
    }
}

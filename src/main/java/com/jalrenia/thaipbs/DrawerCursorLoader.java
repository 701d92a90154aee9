/*
 * Supplies the drawer's cursor by running the categories query on the fragment's shelfRepository
 * each time queryCursor is called.
 */
package com.jalrenia.thaipbs;

import android.content.Context;
import android.database.Cursor;

class DrawerCursorLoader extends CursorLoaderBase {
    final DrawerFragment fragment;

    DrawerCursorLoader(DrawerFragment drawerFragment, Context context) {
        super(context);
        this.fragment = drawerFragment;
    }

    public Cursor queryCursor() {
        return fragment.shelfRepository.queryCategories();
    }
}

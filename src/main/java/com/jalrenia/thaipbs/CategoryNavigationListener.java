/*
 * Handles clicks on drawer rows. It passes the row's Integer tag to fragment.menuListener, then,
 * if DrawerFragment.dataSource is set, sends it a fixed Thai title for tags 3, 4 and 6. Any other
 * tag sends no title.
 */
package com.jalrenia.thaipbs;

import android.view.View;
import android.widget.AdapterView;

class CategoryNavigationListener implements AdapterView.OnItemClickListener {
    final DrawerFragment fragment;

    CategoryNavigationListener(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row's tag must be a non-null Integer, as the list adapter sets it; any other tag
        // throws here.
        this.fragment.menuListener.onDrawerItemSelected(((Integer) view.getTag()).intValue());
        if (DrawerFragment.dataSource != null) {
            switch (((Integer) view.getTag()).intValue()) {
                case 3:
                    DrawerFragment.dataSource.onTitleSelected("หนังสือทั้งหมด");
                    return;
                case 4:
                    DrawerFragment.dataSource.onTitleSelected("หนังสือของฉัน");
                    return;
                case 6:
                    DrawerFragment.dataSource.onTitleSelected("ข้อความ");
                    return;
                default:
                    return;
            }
        }
    }
}

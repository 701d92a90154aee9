/*
 * Click listener whose onClick does nothing with the clicked view or with the fragment it holds.
 */
package com.jalrenia.thaipbs;

import android.view.View;

class DrawerNoOpClickListener implements View.OnClickListener {
    final DrawerFragment fragment;

    DrawerNoOpClickListener(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    public void onClick(View view) {
    }
}

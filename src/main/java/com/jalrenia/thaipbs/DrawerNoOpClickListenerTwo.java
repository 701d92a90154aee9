package com.jalrenia.thaipbs;

import android.view.View;

class DrawerNoOpClickListenerTwo implements View.OnClickListener {
    final DrawerFragment fragment;

    DrawerNoOpClickListenerTwo(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    /**
     * Attaching this makes a view clickable, but the click has no effect.
     */
    public void onClick(View view) {
    }
}

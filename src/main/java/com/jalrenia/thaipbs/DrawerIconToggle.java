/*
 * Drawer toggle that switches an ImageView between two images as the drawer moves. Any slide
 * offset above zero shows the close image, and an offset of zero shows the open image and calls
 * the onDrawerClosed hook. The same two resource ids are also passed to the superclass
 * constructor.
 */
package com.jalrenia.thaipbs;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.ImageView;

public class DrawerIconToggle extends ActionBarDrawerToggle {
    private int closeIconRes;
    private ImageView icon;
    private int openIconRes;

    public DrawerIconToggle(Activity activity, DrawerLayout drawerLayout, int id, int open_res, int close_res) {
        super(activity, drawerLayout, open_res, close_res);
        // The icon is looked up in the activity's current layout, so the content view must be set
        // before this toggle is built.
        this.icon = (ImageView) activity.findViewById(id);
        this.openIconRes = open_res;
        this.closeIconRes = close_res;
    }

    public void onDrawerSlide(View v, float slideOffset) {
        super.onDrawerSlide(v, slideOffset);
        // Even the smallest opening counts as open, so the icon flips as soon as the drawer starts
        // to move.
        if (slideOffset > 0.0f) {
            onSlideOffset(slideOffset);
            this.icon.setImageResource(this.closeIconRes);
            return;
        }
        onDrawerClosed();
        this.icon.setImageResource(this.openIconRes);
    }

    public void onDrawerViewClosed(View drawerView) {
        onDrawerClosed();
    }

    /**
     * Empty hook, called from onDrawerSlide at offset zero and from onDrawerViewClosed.
     */
    public void onDrawerClosed() {
    }

    private void onSlideOffset(float slideOffset) {
    }
}

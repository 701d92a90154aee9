/*
 * Shows each category row of the drawer list from a cursor and sizes its text to the screen.
 * bindView reads the display metrics and then picks one of four binders, by orientation and by
 * whether the smallest screen side is over 600 dp. Every binder does the same three things. It
 * puts the "cat_name" column in the row's text view, sets a pixel text size from AppHelper, and
 * tags the row view with the "cat_id" column as an Integer, which CategoryNavigationListener reads
 * back on click.
 */
package com.jalrenia.thaipbs;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrenia.support.AppHelper;

public class CategoryListAdapter extends CursorAdapter {
    final DrawerFragment fragment;
    private boolean useAltLayout = false;

    public CategoryListAdapter(DrawerFragment drawerFragment, Context context, Cursor cursor, int flags, boolean useAltLayout) {
        super(context, cursor, flags);
        this.fragment = drawerFragment;
        this.useAltLayout = useAltLayout;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // attachToRoot is false because the list view adds the returned row itself.
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.drawer_list_item, viewGroup, false);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display comes from DrawerHomeActivity's static window manager, which must be set
        // before any row binds.
        DrawerHomeActivity.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        // smallest screen side in dp; above 600 the tablet text sizes are used
        float min = Math.min(((float) widthPixels) / density, ((float) heightPixels) / density);
        // The orientation comes from the context's configuration, while the size comes from the
        // display. Example: a 1080x1920 display at density 3.0 is 360x640 dp, so min is 360 and a
        // landscape configuration goes to bindLandscapeText.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (min > 600.0f) {
                bindTabletLandscapeText(view, cursor);
                return;
            } else {
                bindLandscapeText(view, cursor);
                return;
            }
        }
        // Any orientation that is not landscape, including an undefined one, ends up here and is
        // treated as portrait.
        if (min > 600.0f) {
            bindTabletText(view, cursor);
        } else {
            bindPhoneText(view, cursor);
        }
    }

    /**
     * Phone portrait uses AppHelper.widthPercent with 5.0. COMPLEX_UNIT_PX makes the result a raw
     * pixel size, with no scaling for density or font scale.
     */
    public void bindPhoneText(View view, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        textView.setText(cursor.getString(cursor.getColumnIndex("cat_name")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelper.widthPercent(this.fragment.getActivity(), 5.0f));
        // The tag must stay a boxed Integer, because the click listener casts getTag() straight to
        // Integer.
        view.setTag(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("cat_id"))));
    }

    /**
     * Phone landscape uses the height-based helper with the same 5.0 factor as portrait.
     */
    public void bindLandscapeText(View view, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        textView.setText(cursor.getString(cursor.getColumnIndex("cat_name")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelper.heightPercent(this.fragment.getActivity(), 5.0f));
        view.setTag(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("cat_id"))));
    }

    /**
     * Tablet portrait keeps the width basis but uses the smaller 3.5 factor.
     */
    public void bindTabletText(View view, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        textView.setText(cursor.getString(cursor.getColumnIndex("cat_name")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelper.widthPercent(this.fragment.getActivity(), 3.5f));
        view.setTag(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("cat_id"))));
    }

    /**
     * Tablet landscape combines the height basis with the 3.5 factor.
     */
    public void bindTabletLandscapeText(View view, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        textView.setText(cursor.getString(cursor.getColumnIndex("cat_name")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppHelper.heightPercent(this.fragment.getActivity(), 3.5f));
        view.setTag(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("cat_id"))));
    }
}

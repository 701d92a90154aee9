package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

/**
 * A small replacement for the SlidingMenu library's Activity base: once the activity is created, its
 * content (with the action bar, unless setSlidingActionBarEnabled(false) was called) is moved into a
 * SlidingMenu, above the view given to setBehindContentView.
 */
public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;
	private boolean slidingActionBarEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ViewGroup parent = slidingActionBarEnabled ? (ViewGroup) getWindow().getDecorView()
				: (ViewGroup) findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		if (content != null) {
			parent.removeView(content);
			slidingMenu.setContent(content);
		}
		// Runs even with no menu set; the library throws then.
		parent.addView(slidingMenu, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Whether the action bar slides with the content; to be set in onCreate. */
	public void setSlidingActionBarEnabled(boolean enabled) {
		// A late call changes nothing here; the library throws IllegalStateException.
		slidingActionBarEnabled = enabled;
	}
}

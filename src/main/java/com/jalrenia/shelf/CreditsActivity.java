/*
 * Shows one fixed layout and nothing else: it reads no extras and keeps no state.
 */
package com.jalrenia.shelf;

import android.app.Activity;
import android.os.Bundle;

import com.jalrenia.thaipbs.LayoutIds;

/**
 * The credits screen, opened from the sliding menu (ShelfActivity2.goToCredit).
 */
public class CreditsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.shelf_credit);
	}
}

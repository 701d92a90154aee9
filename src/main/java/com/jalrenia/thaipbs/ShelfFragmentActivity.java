/*
 * Shows one shelf fragment at a time in content_frame: a category shelf, a custom shelf page, a
 * single book, or the user's books. onCreate chooses from the intent's extras (myBook first, then
 * customShelf, then a book id, else the category) or from saved state. onSaveInstanceState keeps
 * the category and both flags, so a recreated activity rebuilds the same kind of shelf. Every path
 * builds a ShelfActivity fragment and passes it to showShelfFragment.
 */
package com.jalrenia.thaipbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ShelfFragmentActivity extends DrawerHomeActivity {

	/**
	 * This flag and myBookMode are what onSaveInstanceState keeps, and what onCreate restores.
	 */
	private boolean customShelf = false;
	private boolean myBookMode = false;
	
	/**
	 * showPage sets this and onCategorySelected clears it. showCurrentShelf uses it to rebuild the
	 * current view.
	 */
	private boolean customShelfMode;

	@Override
	public void showPage(int catId) {
		
		customShelfMode = true;
		currentCategory = catId;
		
		String customShelfURL = "http://www.bookshelf.example/shelf/api/list_customshelf.php?uid=21&type=";

		// The custom shelf URL is passed with the category id; -1 means no book.
		Fragment fragment = ShelfActivity.newInstance(settings, externalFilesPath, customShelfURL, catId, -1);
		showShelfFragment(fragment);
	}

	/**
	 * Opens specified <code>Book</code> on <code>ShelfFragmentActivity</code>
	 * 
	 * @param catId id of <code>Category</code> where the book belongs to
	 * @param bkId id of <code>Book</code> which is opened
	 */
	public void openBookShelf(int catId, int bkId) {
		
		currentCategory = catId;
		
		Fragment fragment = ShelfActivity.newInstance(settings, externalFilesPath, null, catId, bkId);
		showShelfFragment(fragment);
		
	}
	
	/**
	 * 
	 * Utility method to show provided fragment in the content frame
	 * 
	 * @param fragment <code>Fragment</code> which should be loaded
	 */
	public void showShelfFragment(Fragment fragment) {
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Replacing under the tag "ShelfFragment" keeps only one shelf fragment in the frame.
		fragmentManager.beginTransaction().replace(ViewIds.content_frame, fragment, "ShelfFragment").commit();
		
		drawerLayout.closeDrawers();
		
		currentFragment = fragment;
		
		// Running the pending transaction at once puts the fragment in place before the method
		// returns.
		fragmentManager.executePendingTransactions();
		
	}	

	
	@Override
	public void onDrawerItemSelected(int position) {
		
		switch(position) {
			
			case 1: {

				// Position 1 clears the category and closes this activity; every other position
				// goes to DrawerHomeActivity.
				currentCategory = -1;
				finish();
				
				break;
			}
			
			default: {
				
				super.onDrawerItemSelected(position);
				
				break;
			}
		
		}
		
	}
	
	@Override
	public void onCategorySelected(int catId) {
		
		System.out.println("ShelfFragmentActivity onCategorySelected "+catId);
		
		currentCategory = catId;
		customShelfMode = false;
		// All modes are cleared, so saved state afterwards restores a plain category shelf.
		customShelf = myBookMode = false;
		Fragment fragment = ShelfActivity.newInstance(settings, externalFilesPath, null, catId, -1);
		showShelfFragment(fragment);
		
	}
	
	
	@Override
	public void showMain() {
		
		currentCategory = -1;
		// Sets myBookMode but leaves customShelfMode as it was.
		myBookMode = true;
		Fragment fragment = ShelfActivity.newMyShelfInstance(settings, externalFilesPath);
		showShelfFragment(fragment);

		
	}
	
	public void showCurrentShelf() {

		// In custom mode, category 5 gives showPage(5) and -1 gives the user's books. Otherwise
		// the category shelf is rebuilt, even for -1.
		if( customShelfMode ) {

			if( currentCategory > -1 ) {
				showPage(currentCategory);
			}
			else {
				//Go to "MyBookShelf"
				showMain();
			}
			
		} else {

			onCategorySelected(currentCategory);
			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
	
		Intent intent = getIntent();
		
		// The category defaults to 0. The book id is read from "bookId" and defaults to -1.
		int catId = intent.getIntExtra("catId", 0);
		int bkId = intent.getIntExtra("bookId", -1);
		customShelf = intent.getBooleanExtra("customShelf", false);
		myBookMode = intent.getBooleanExtra("myBook", false);
		currentCategory = catId;
		
		if( savedInstanceState != null ) {
			
			// Saved state overrides the intent. The book id is dropped, so a recreated activity
			// shows the category shelf rather than the single book again.
			currentCategory = savedInstanceState.getInt("currentCategory");
			customShelf = savedInstanceState.getBoolean("isCustomShelf");
			myBookMode = savedInstanceState.getBoolean("isMyBookShelf");
			bkId = -1;
			
		}
		
		if( myBookMode ) {
			
			showMain();
		}
		else if( customShelf ) {
			
			showPage(currentCategory);
			
		}
		else if( bkId != -1 ) {
			
			openBookShelf(currentCategory, bkId);
			
		}
		else {
			onCategorySelected(currentCategory);
		}
		
	}
	
	@Override
	protected void onPause() {
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
		
		super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		
		outState.putInt("currentCategory", currentCategory);
		outState.putBoolean("isCustomShelf", customShelf);
		outState.putBoolean("isMyBookShelf", myBookMode);
		
	}

}

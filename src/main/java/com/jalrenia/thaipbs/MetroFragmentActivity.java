/*
 * The home screen of the drawer: it opens ShelfFragmentActivity for a category, a custom shelf or
 * the user's books, and always passes the settings along. When started with a "bookId" extra, it
 * runs loader 222 on the intent's extras. The result either opens a downloaded book in the reader
 * or sends message 12345 to messageHandler. An incoming push message is shown once in a dialog.
 */
package com.jalrenia.thaipbs;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.jalrenia.shelf.Book;
import com.jalrenia.support.AppHelper;

import java.io.File;
import java.util.ArrayList;

public class MetroFragmentActivity extends DrawerHomeActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	
	/**
	 * Both ids stay -1 unless the intent supplies them; onLoadFinished falls back to them when no
	 * book is found.
	 */
	int categoryId = -1;
	int bookId = -1;
	
	public Handler messageHandler = new MessageHandler(MetroFragmentActivity.this);
	
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		
		Loader<Cursor> loader = null;
		
		switch(id) {
		
			case 222: {
				
				// Only id 222 gets a loader, a ContentCursorLoader built from the args, which are
				// the intent's extras; every other id returns null.
				loader = new ContentCursorLoader(this, MetroFragmentActivity.this, args);
				break;
			}
			
			default: {
				loader = null;
			}
		
		}
		
		return loader;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
				
		switch(loader.getId()) {
		
			case 222: {
				
				// Only the first book the loader returns is used.
				ArrayList<Book> books = shelfManager.readIssues(data, categoryId);
				
				if( books.size() != 0 ) {
					
					Book book = books.get(0);
					
					if( book.isDownloaded() ) {
					
					
						String url = book.getFileUrl();
						// Takes the file name up to ".zip", so "mag01.zip" gives "mag01".
						String packageName = new File(url).getName().split("\\.zip")[0];
						
						String title = book.getTitle();
						//Target baseDir = packageName folder + main content file
						String baseDir = externalFilesPath+File.separator+packageName+File.separator+packageName;
						
						// The book is marked as opened before the reader starts.
						shelfManager.markOpened(book.getId()+"");
						
						//Ready to load book
						openReader(baseDir, title, packageName);
						
					} else {
	
						// A book that is not downloaded is handed on with its own category and id.
						int catId = book.getCategoryId();
						int bkId = book.getId();
	
						Message message = new Message();
						message.what = 12345;
						message.arg1 = catId;
						message.arg2 = bkId;
						
						messageHandler.sendMessage(message);	
						
						currentCategory = catId;
						
					}
				}
				else {

					// When no book matches, the ids from the intent are sent instead; for example,
					// catId 4 and bookId 17 become arg1 4 and arg2 17.
					Message message = new Message();
					message.what = 12345;
					message.arg1 = this.categoryId;
					message.arg2 = this.bookId;
	
					messageHandler.sendMessage(message);
					
					currentCategory = this.categoryId;
					
				}
			
				break;
			}
			
			default: {
			}
		
		}
		
	}

	@Override
	public void showPage(int catId) {
		
		// Closes the drawer, then opens ShelfFragmentActivity in custom shelf mode.
		drawerLayout.closeDrawers();
		
		openCustomShelf(catId);

	}
	

	public void openShelf(int catId, int bkId) {
		
		Intent intent = new Intent(this, ShelfFragmentActivity.class);
		intent.putExtra("catId", catId);
		intent.putExtra("bookId", bkId);
		intent.putExtra("settings", settings);
		startActivity(intent);
		
	}
	
	@Override
	public void onDrawerItemSelected(int position) {
		
		// Position 1 does nothing here; every other position goes to DrawerHomeActivity.
		switch( position ) {
		
			case 1: {
				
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
		
		drawerLayout.closeDrawers();
		
		openCategory(catId);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		String pushMessage = getIntent().getStringExtra("pushMessage");

		if( pushMessage != null ) {
			
			AppHelper.showMessageDialog(this, "New Message", pushMessage);
			
			//Prevent from showing push message next time
			getIntent().removeExtra("pushMessage");
			
		}

		// A book handed in by id ("catId", "bookId": the extras the shelf is sent) opens in the
		// reader when it is downloaded, else in its shelf, through loader 222.
		categoryId = getIntent().getIntExtra("catId", -1);
		bookId = getIntent().getIntExtra("bookId", -1);
		if( bookId != -1 ) {
			// Without a book id, no loader starts and the screen stays as the parent class built
			// it.
			getSupportLoaderManager().initLoader(222, getIntent().getExtras(), this);
		}

	}
	

	public void openCategory(int categoryId) {
		
		//Open shelf only for category id
		Intent intent = new Intent(this, ShelfFragmentActivity.class);
		
		intent.putExtra("catId", categoryId);
		// A book id of -1 makes ShelfFragmentActivity open the category's shelf rather than a
		// single book.
		intent.putExtra("bookId", -1);
		intent.putExtra("settings", settings);
		
		startActivity(intent);
		
	}

	public void openCustomShelf(int categoryId) {
		
		//Open custom shelf for category id
		Intent intent = new Intent(this, ShelfFragmentActivity.class);
		
		intent.putExtra("catId", categoryId);
		// ShelfFragmentActivity checks this flag after "myBook", and calls showPage for the
		// category when it is set.
		intent.putExtra("customShelf", true);
		intent.putExtra("settings", settings);
		
		startActivity(intent);
		
	}

	
	
	@Override
	public void showMain() {
		
		drawerLayout.closeDrawers();
		
		openMyBooks();
		
	}
	
	public void openMyBooks() {
		
		Intent intent = new Intent(this, ShelfFragmentActivity.class);

		// "myBook" takes precedence over every other extra in ShelfFragmentActivity.onCreate.
		intent.putExtra("myBook", true);
		intent.putExtra("settings", settings);
		
		startActivity(intent);
		
	}

}

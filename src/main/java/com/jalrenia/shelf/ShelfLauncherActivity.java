package com.jalrenia.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrenia.config.AppSettings;

/**
 * Front door of the sliding-menu shelf: builds the shelf's settings, hands them to its splash
 * (SplashScreenActivity, which checks the device against the server's allow-list) and finishes.
 */
public class ShelfLauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shelf id names the shelf's database ("SlideShelf_db") and its stored values' key
		AppSettings settings = new AppSettings("SlideShelf", 21);
		settings.setCategoryListUrl("http://www.bookshelf.example/shelf/api/list_category.php?uid=21");
		settings.setBookListUrl("http://www.bookshelf.example/shelf/api/bookslist.php?uid=21&catId=");
		settings.setSearchUrl("http://www.bookshelf.example/shelf/api/search.php?uid=21&keyword=");
		settings.setStartUrl("http://www.bookshelf.example/shelf/api/allowed_devices.php?uid=21");
		settings.setMenuEnabled(true);
		settings.setCategoryMenuEnabled(true);
		settings.setMenuWidth(240);
		settings.setSearchEnabled(true);

		startActivity(new Intent(this, SplashScreenActivity.class).putExtra("settings", settings));
		finish();
	}
}

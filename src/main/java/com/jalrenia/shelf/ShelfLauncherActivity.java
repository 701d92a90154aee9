/*
 * Reads the launcher entry's meta-data and chooses plain AppSettings or ExpansionSettings. It then
 * fills in the shelf's endpoints and menu options and passes the object on as the "settings"
 * extra.
 */
package com.jalrenia.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrenia.config.AppSettings;
import com.jalrenia.settings.ExpansionSettings;
import com.jalrenia.thaipbs.CustomShelfActivity;

/**
 * Front door of the sliding-menu shelf: builds the shelf's settings, hands them to its splash
 * (SplashScreenActivity, which checks the device against the server's allow-list) and finishes.
 */
public class ShelfLauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launcher entry (this activity or one of its aliases) names its mode in its meta-data
		Bundle entry = CustomShelfActivity.entryMetaData(this);

		// The shelf id names the shelf's database ("SlideShelf_db") and its stored values' key
		AppSettings settings = new AppSettings("SlideShelf", 21);
		// Only the key's presence picks the type. Its boolean value then picks asset or expansion
		// file, so an entry with usesExpansionFile false still gets ExpansionSettings.
		if (entry.containsKey("usesExpansionFile")) {
			// The bundled magazine's entries: read from the app's asset or from the expansion file
			ExpansionSettings magazine = new ExpansionSettings("SlideShelf", 21);
			magazine.setUsesExpansionFile(entry.getBoolean("usesExpansionFile"));
			settings = magazine;
		}
		// The book list and search URLs end with an empty parameter value, ready for a category id
		// or keyword to be appended.
		settings.setCategoryListUrl("http://www.bookshelf.example/shelf/api/list_category.php?uid=21");
		settings.setBookListUrl("http://www.bookshelf.example/shelf/api/bookslist.php?uid=21&catId=");
		settings.setSearchUrl("http://www.bookshelf.example/shelf/api/search.php?uid=21&keyword=");
		settings.setStartUrl("http://www.bookshelf.example/shelf/api/allowed_devices.php?uid=21");
		settings.setMenuEnabled(true);
		settings.setCategoryMenuEnabled(true);
		settings.setMenuWidth(240);
		settings.setSearchEnabled(true);
		// When the entry's meta-data has no startAction int, 2 is used.
		settings.setStartAction(entry.getInt("startAction", 2));
		settings.setWaitForSync(true);

		// DrawerHomeActivity reads the "settings" extra back with getSerializableExtra and casts
		// it to AppSettings, so both settings types must stay serializable.
		startActivity(new Intent(this, SplashScreenActivity.class).putExtra("settings", settings));
		// Finishing takes the launcher off the back stack, so Back from the splash does not land
		// here.
		finish();
	}
}

package com.jalrenia.thaipbs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.jalrenia.config.AppSettings;
import com.jalrenia.shelf.ShelfDatabaseHelper;
import com.jalrenia.support.AppConfig;
import com.jalrenia.thaipbs.c.MetroDatabaseHelper;

public class CustomShelfActivity extends android.support.v4.app.FragmentActivity {
	
	private DrawerLayout drawerLayout = null;
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle = null;
	
	private ListView drawerList = null;
	
	private Class targetClass = null; 
	
	public static String shelfName;
	private AppSettings settings = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		shelfName = "MainShelf";
		
		int uid = 2;
		
		// The launcher entry that started this (the activity itself or one of its aliases) names
		// its door in its meta-data: the home, the start action, the allow-list and the root check
		Bundle entry = entryMetaData(this);

		// uid 2 goes only into the settings. The list URLs carry their own uid parameter.
		settings = new AppSettings(shelfName, uid);
		settings.setCategoryListUrl("http://www.bookshelf.example/shelf/api/list_category.php?uid=21");
		settings.setBookListUrl("http://www.bookshelf.example/shelf/api/bookslist.php?uid=21&catId=");
		settings.setSearchUrl("http://www.bookshelf.example/shelf/api/search.php?uid=21&keyword=");
		settings.setStartUrl(entry.getString("startUrl", ""));
		settings.setStartAction(entry.getInt("startAction", 2));
		settings.setWaitForSync(entry.getBoolean("waitForSync"));
		
		settings.setShowRating(true);
		settings.setShowDownloads(false);
		settings.setShowPublisher(false);
		settings.setAllowDelete(false);
		settings.setUseTagLocator(false);
		settings.setUsePushMessages(false);
		settings.setUseSubscription(false);
		settings.setShowMyBooks(true);
		settings.setOfflineMode(false);
		settings.setUseFacebook(true);
		settings.setShowFixMenu(false);
		settings.setShowCategories(true);
		settings.setShowPreview(true);
		settings.setSyncAfterDelete(false);
		settings.setExtraText("");

		// Storage names derive from shelfName. "MainShelf" gives "MainShelf_db",
		// "MainShelfMetro_db" and folderPrefix + "MainShelf".
		ShelfDatabaseHelper.databaseName = shelfName + "_db";
		MetroDatabaseHelper.databaseName = shelfName + "Metro_db";
	
		
		// DrawerFragment reads these statics when its activity is created, so they must be set
		// before the drawer loads categories.
		DrawerFragment.baseUrl = settings.getCategoryListUrl();
		DrawerFragment.showCategories = settings.isShowCategories();
		DrawerFragment.syncAfterDelete = settings.isSyncAfterDelete();
		DrawerFragment.showFixMenu = settings.isShowFixMenu();
		

		AppConfig.encryptionKey = AppConfig.folderPrefix + shelfName;

		// Each start sets the home, so one entry's choice never carries into the next
		try {
			targetClass = Class.forName(entry.getString("home", MetroFragmentActivity.class.getName()));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		SplashScreenActivity.shelfActivityClass = targetClass;

		Intent intent = new Intent(this, SplashScreenActivity.class);
		intent.putExtra("settings", settings);
		// A push notification's intent carries its message
		intent.putExtra("pushMessage", getIntent().getStringExtra("pushMessage"));
		startActivity(intent);
		finish();
	}

	/** The meta-data of the launcher entry that started the activity (empty when it has none). */
	public static Bundle entryMetaData(Activity launcher) {
		try {
			Bundle metaData = launcher.getPackageManager()
					.getActivityInfo(launcher.getComponentName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? new Bundle() : metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
	
}

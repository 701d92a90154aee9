package com.jalrenia.thaipbs;

import android.content.Intent;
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
		
		// uid 2 goes only into the settings. The list URLs carry their own uid parameter.
		settings = new AppSettings(shelfName, uid);
		settings.setCategoryListUrl("http://www.bookshelf.example/shelf/api/list_category.php?uid=21");
		settings.setBookListUrl("http://www.bookshelf.example/shelf/api/bookslist.php?uid=21&catId=");
		settings.setStartUrl("");
		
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
		MetroDatabaseHelper.defaultText = shelfName + "Metro_db";
	
		
		// DrawerFragment reads these statics when its activity is created, so they must be set
		// before the drawer loads categories.
		DrawerFragment.baseUrl = settings.getCategoryListUrl();
		DrawerFragment.showCategories = settings.isShowCategories();
		DrawerFragment.syncAfterDelete = settings.isSyncAfterDelete();
		DrawerFragment.showFixMenu = settings.isShowFixMenu();
		

		AppConfig.encryptionKey = AppConfig.folderPrefix + shelfName;

		Intent intent = new Intent(this, SplashScreenActivity.class);
		intent.putExtra("settings", settings);
		startActivity(intent);
		finish();
	}
	
}

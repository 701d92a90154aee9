package com.jalrenia.thaipbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalrenia.config.AppSettings;
import com.jalrenia.shelf.CategoryStore;
import com.jalrenia.shelf.IssueRepository;
import com.jalrenia.shelf.ShelfDatabaseHelper;
import com.jalrenia.stubs.StubServers;
import com.jalrenia.support.AppConfig;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerShelfTest {

	@Before
	public void freshApp() throws Exception {
		StubServers.start();
		for (Class<?> type : new Class<?>[] { IssueRepository.class, CategoryStore.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ShelfActivity.bookDatabase = null;
		ShelfActivity.categoryStore = null;
		MetroFragmentActivity2.callbacks.clear();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	MetroFragmentActivity home() throws Exception {
		AppSettings settings = new AppSettings("MainShelf", 2);
		settings.setCategoryListUrl("http://www.bookshelf.example/shelf/api/list_category.php?uid=21");
		settings.setBookListUrl("http://www.bookshelf.example/shelf/api/bookslist.php?uid=21&catId=");
		settings.setShowCategories(true);
		ShelfDatabaseHelper.databaseName = "MainShelf_db";
		DrawerFragment.baseUrl = settings.getCategoryListUrl();
		DrawerFragment.showCategories = true;
		AppConfig.encryptionKey = AppConfig.folderPrefix + "MainShelf";
		Intent intent = new Intent().putExtra("settings", settings);
		return Robolectric.buildActivity(MetroFragmentActivity.class, intent).setup().get();
	}

	@Test
	public void drawerHomeShowsTheServersCategories() throws Exception {
		MetroFragmentActivity home = home();
		ListView categories = (ListView) home.findViewById(ViewIds.drawer_category_listview);
		waitFor(() -> categories.getAdapter().getCount() == 3);
		View row = categories.getAdapter().getView(1, null, categories);
		categories.performItemClick(row, 1, 0);
		ShelfFragmentActivity shelf = next(home, ShelfFragmentActivity.class);
		ShelfActivity fragment = (ShelfActivity) shelf.getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		waitFor(() -> fragment.bookGrid.getAdapter().getCount() == 2 && !ShelfActivity.isLoading);
		assertEquals("Travel", fragment.categoryTitle.getText().toString());
	}
}

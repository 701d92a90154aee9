/*
 * Robolectric tests that pass AppSettings through an Intent's Parcel, as happens between
 * activities, and check that every value and the runtime subclass survive. handOver writes the
 * intent to a parcel and reads a new intent back from it.
 */
package com.jalrenia.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.jalrenia.settings.ExpansionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsIntentTest {

	// The "settings" extra as the next screen receives it: written to a parcel and read back
	private static AppSettings handOver(AppSettings settings) {
		Intent intent = new Intent().putExtra("settings", settings);
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds to the start; without it, createFromParcel would read from the end of the
		// written data.
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		// Recycled only after the intent is read, since reading needs the parcel's data.
		parcel.recycle();
		return (AppSettings) received.getSerializableExtra("settings");
	}

	@Test
	public void launcherSettingsKeepTheirValuesThroughTheIntent() {
		AppSettings settings = new AppSettings("MainShelf", 2);
		settings.setCategoryListUrl("http://www.bookshelf.example/shelf/api/list_category.php?uid=21");
		settings.setBookListUrl("http://www.bookshelf.example/shelf/api/bookslist.php?uid=21&catId=");
		settings.setStartUrl("");
		settings.setShowCategories(true);
		settings.setSyncAfterDelete(false);
		settings.setOfflineMode(true);

		AppSettings received = handOver(settings);

		// A different object proves the settings were serialized and rebuilt, not passed by
		// reference.
		assertNotSame(settings, received);
		assertEquals("MainShelf", received.getAppName());
		assertEquals(settings.getCategoryListUrl(), received.getCategoryListUrl());
		assertEquals(settings.getBookListUrl(), received.getBookListUrl());
		assertEquals("", received.getStartUrl());
		assertTrue(received.isShowCategories());
		assertFalse(received.isSyncAfterDelete());
		assertTrue(received.isOfflineMode());
		// Nothing sets the start action: the splash opens the shelf
		assertEquals(2, received.getStartAction());
		// Wait-for-sync is never set, so its default comes back false.
		assertFalse(received.isWaitForSync());
	}

	@Test
	public void expansionSettingsStayExpansionSettings() {
		AppSettings received = handOver(new ExpansionSettings("Issue", 1));

		assertTrue(received instanceof ExpansionSettings);
		// The asset file name is never set here, so magazine.zip comes from ExpansionSettings
		// itself.
		assertEquals("magazine.zip", ((ExpansionSettings) received).getAssetFileName());
		assertEquals("Issue", received.getAppName());
	}
}

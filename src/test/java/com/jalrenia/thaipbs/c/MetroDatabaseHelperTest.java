/*
 * Opens MetroDatabaseHelper's database and writes a metro row, then runs onUpgrade from 1 to 2 and
 * expects metro to be empty afterwards and metro_background to take a row.
 */
package com.jalrenia.thaipbs.c;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The metro tables: the helper opens its database, and an upgrade leaves both tables to write to. */
@RunWith(RobolectricTestRunner.class)
public class MetroDatabaseHelperTest {

	@Test
	public void theTablesOpenAndAreThereAfterAnUpgrade() {
		// Built as an empty anonymous subclass through the no-argument constructor.
		MetroDatabaseHelper helper = new MetroDatabaseHelper() {
		};
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("INSERT INTO metro (position, title_en) VALUES (1, 'Home')");
		helper.onUpgrade(db, 1, 2);
		// The row inserted before the upgrade is gone, so the upgrade leaves metro empty rather
		// than keeping its rows.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "metro"));
		db.execSQL("INSERT INTO metro_background (background_url) VALUES ('http://www.bookshelf.example/bg.png')");
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "metro_background"));
	}
}

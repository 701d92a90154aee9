/*
 * SQLite schema helper for two tables. metro rows pair English and Thai titles, image sources and
 * action fields with a position and an order value. metro_background holds a list of background
 * addresses with ids assigned automatically. onCreate builds both tables the first time the
 * database is opened.
 */
package com.jalrenia.thaipbs.c;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MetroDatabaseHelper extends SQLiteOpenHelper {
    public static String databaseName = "";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // In metro, id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of
        // a deleted highest row. metro_background uses AUTOINCREMENT, which never reuses ids.
        String dbCreate = "CREATE TABLE metro " +
                         " ( id INTEGER PRIMARY KEY," +
                         "position INTEGER," +
                         "title_en TEXT," +
                         "title_th TEXT," +
                         "image_source_en TEXT," +
                         "image_source_th TEXT," +
                         "image_order TEXT," +
                         "action_source_en TEXT," +
                         "action_source_th TEXT," +
                         "action_content_en TEXT," +
                         "action_content_th TEXT," +
                         "action_type TEXT );";

        db.execSQL(dbCreate);

        dbCreate = "CREATE TABLE metro_background " +
                "( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "background_url TEST );";

        db.execSQL(dbCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables and creates them anew, so any version change loses all stored rows.
        Log.w(MetroDatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        // Both drops use IF EXISTS, so an upgrade still works when a table is already missing.
        String command = "DROP TABLE IF EXISTS " + "metro";
        db.execSQL(command);

        command = "DROP TABLE IF EXISTS " + "metro_background";
        db.execSQL(command);

        onCreate(db);
    }

    protected MetroDatabaseHelper() {
        // Passes version 1; opening an existing database with a higher version number makes
        // SQLiteOpenHelper call onUpgrade.
        super(null, null, null, 1);
    }


}

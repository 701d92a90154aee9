/*
 * Creates and migrates the shelf SQLite database at schema version 12 under the static
 * databaseName. onCreate builds the books, categories and book_category_link tables and then runs
 * any extra statements. onUpgrade has no breaks in its switch, so a database at version N runs
 * every step from N through 11 in order; for example, version 9 gains iss_keyword,
 * iss_update_version and iss_priority. The step from version 1 encodes plain links, and the step
 * from version 3 creates the link table and fills it from iss_cat_id.
 */
package com.jalrenia.shelf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;

public class ShelfDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read in the constructor, so it must be assigned before the first helper is constructed.
     */
    public static String databaseName = "";

    /**
     * Statements that onCreate runs only when the database is first created; they must be set
     * before that happens.
     */
    private String[] extraStatements;

    public ShelfDatabaseHelper(Context context) {
        super(context, databaseName, null, 12);
    }

    /**
     * Rewrites the three link columns encoded with AppConfig.encryptionKey. Only values matching LIKE
     * 'http%' are rewritten. readIssues decodes these columns with the same key.
     */
    public static void encodeUrlColumns(SQLiteDatabase db) {
        // Each of the three passes selects rows whose value starts with http, matched
        // case-insensitively for ASCII by SQLite LIKE, and rewrites that row by iss_id. Rows whose
        // value does not start with http stay unchanged.
        Cursor cursor = db.rawQuery(
                "SELECT iss_contentLink, iss_id FROM books WHERE iss_contentLink LIKE 'http%'", null);
        while (cursor.moveToNext()) {
            String encoded = AppHelper.xorEncode(
                    cursor.getString(cursor.getColumnIndex("iss_contentLink")),
                    AppConfig.encryptionKey);
            String issueId = cursor.getString(cursor.getColumnIndex("iss_id"));
            ContentValues values = new ContentValues();
            values.put("iss_contentLink", encoded);
            db.update("books", values, "iss_id = " + issueId, null);
        }
        cursor = db.rawQuery(
                "SELECT iss_cover, iss_id FROM books WHERE iss_cover LIKE 'http%'", null);
        while (cursor.moveToNext()) {
            String encoded = AppHelper.xorEncode(
                    cursor.getString(cursor.getColumnIndex("iss_cover")),
                    AppConfig.encryptionKey);
            String issueId = cursor.getString(cursor.getColumnIndex("iss_id"));
            ContentValues values = new ContentValues();
            values.put("iss_cover", encoded);
            db.update("books", values, "iss_id = " + issueId, null);
        }
        cursor = db.rawQuery(
                "SELECT iss_preview, iss_id FROM books WHERE iss_preview LIKE 'http%'", null);
        while (cursor.moveToNext()) {
            String encoded = AppHelper.xorEncode(
                    cursor.getString(cursor.getColumnIndex("iss_preview")),
                    AppConfig.encryptionKey);
            String issueId = cursor.getString(cursor.getColumnIndex("iss_id"));
            ContentValues values = new ContentValues();
            values.put("iss_preview", encoded);
            db.update("books", values, "iss_id = " + issueId, null);
        }
    }

    /**
     * Copies each book's iss_cat_id into one link row. The values object is cleared and reused for
     * each row, and db.insert returns -1 instead of throwing when a pair is already present.
     */
    private void populateCategoryLinks(SQLiteDatabase db) {
        Cursor cursor = db.query("books", new String[] { "iss_id", "iss_cat_id" }, null, null, null,
                null, null);
        if (cursor.getCount() != 0) {
            ContentValues values = new ContentValues();
            while (cursor.moveToNext()) {
                int issueId = cursor.getInt(cursor.getColumnIndex("iss_id"));
                int categoryId = cursor.getInt(cursor.getColumnIndex("iss_cat_id"));
                values.clear();
                values.put("iss_id", issueId);
                values.put("cat_id", categoryId);
                db.insert("book_category_link", null, values);
            }
        }
        cursor.close();
    }

    /**
     * Has effect only when called before onCreate runs.
     */
    public void setExtraStatements(String[] statements) {
        extraStatements = statements;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE books  ( _id INTEGER PRIMARY KEY AUTOINCREMENT, iss_id INTEGER,iss_name TEXT,iss_description TEXT,iss_cover INEGER,iss_orientation TEXT,iss_contentLink TEXT,iss_pageContentLink TEXT,iss_cat_id TEXT,iss_preview TEXT,iss_type TEXT,iss_apple_status TEXT,iss_version TEXT,iss_isupdate_delete BOOLEAN,iss_loaded BOOLEAN,iss_update BOOLEAN,iss_isopen BOOLEAN,iss_update_version TEXT,iss_custom_ribbon TEXT,iss_date_str TEXT,iss_date TEXT,iss_file_size TEXT,iss_number_of_page TEXT,iss_author TEXT,iss_inappid TEXT,iss_publisher TEXT,iss_price TEXT,iss_regular_price TEXT,iss_sale_price TEXT,iss_priority INTEGER,iss_keyword TEXT);");
        db.execSQL(
                "CREATE TABLE categories  ( _id INTEGER PRIMARY KEY AUTOINCREMENT, cat_id INTEGER,cat_name TEXT,cat_description TEXT,cat_image TEXT,cat_books_num INTEGER,cat_iscustom BOOLEAN);");
        // The composite primary key allows each category and book pair only once, which saveIssue
        // depends on to ignore repeated links.
        db.execSQL(
                "CREATE TABLE book_category_link (cat_id INTEGER,iss_id INTEGER,PRIMARY KEY (cat_id,iss_id));");
        if (extraStatements != null)
            for (int i = 0; i < extraStatements.length; i++)
                db.execSQL(extraStatements[i]);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases fall through by design of the switch, so each step builds on the ones before
        // it.
        switch (oldVersion) {
        case 1:
            encodeUrlColumns(db);
        case 2:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_pageContentLink TEXT");
        case 3:
            db.execSQL(
                    "CREATE TABLE book_category_link (cat_id INTEGER,iss_id INTEGER,PRIMARY KEY (cat_id,iss_id));");
            db.execSQL("ALTER TABLE categories ADD COLUMN cat_iscustom BOOLEAN DEFAULT 0");
            populateCategoryLinks(db);
        case 4:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_custom_ribbon TEXT DEFAULT 'None'");
        case 5:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_date TEXT DEFAULT ''");
        case 6:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_date_str TEXT DEFAULT ''");
        case 7:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_file_size TEXT DEFAULT 0");
            db.execSQL("ALTER TABLE books ADD COLUMN iss_number_of_page TEXT DEFAULT 0");
        case 8:
            // If any ALTER in this block fails, for example because the column already exists, the
            // rest of the block is skipped and the upgrade continues at the step for version 9.
            try {
                db.execSQL("ALTER TABLE books ADD COLUMN iss_author TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE books ADD COLUMN iss_inappid TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE books ADD COLUMN iss_publisher TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE books ADD COLUMN iss_price TEXT DEFAULT 0");
                db.execSQL("ALTER TABLE books ADD COLUMN iss_regular_price TEXT DEFAULT 0");
                db.execSQL("ALTER TABLE books ADD COLUMN iss_sale_price TEXT DEFAULT 0");
            } catch (SQLiteException sqliteexception) {
                // do nothing
            }
        case 9:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_keyword TEXT DEFAULT ''");
        case 10:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_update_version TEXT DEFAULT ''");
        case 11:
            db.execSQL("ALTER TABLE books ADD COLUMN iss_priority INTEGER DEFAULT 0");
        }
    }
}

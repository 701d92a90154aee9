/*
 * Creates the four tables of an issue database the first time a given name is opened, at version
 * 1. onUpgrade does nothing, so an existing file is never altered and a schema change here reaches
 * only databases created after it.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One issue's database, named after the issue folder: its hotspots (mymagazine), table of contents
 * (toc), config properties (myproperty) and page durations (mypage). The type, icon, asset and
 * asset_attr columns hold XOR+Base64 text (AppConfig.encryptionKey); delays are in seconds.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/** The name of the issue whose database was last opened by the downloader. */
	public static String rootPath;

	public DatabaseHelper(Context context, String dbName) {
		// Version fixed at 1, so onUpgrade is not called for files this helper created.
		super(context, dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves none
		// of the tables behind.
		db.execSQL("CREATE TABLE mymagazine (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " page_num INTEGER, hotspot_num INTEGER, type TEXT, icon TEXT, icon_coor TEXT,"
				+ " open_delay INTEGER, close_delay INTEGER, asset TEXT, asset_coor TEXT,"
				+ " asset_attr TEXT, asset_autoplay TEXT, asset_ctrl TEXT, email_to TEXT,"
				+ " email_subj TEXT, email_body TEXT, email_atta TEXT, jump_to_page TEXT,"
				+ " gallery_transition TEXT, gallery_duration TEXT, video_type TEXT, repeat TEXT,"
				+ " auto_transition TEXT, transition_style TEXT, transition_duration INTEGER,"
				+ " transition_delay INTEGER, image_indicator TEXT)");
		db.execSQL("CREATE TABLE toc (_id INTEGER PRIMARY KEY AUTOINCREMENT, page_no INTEGER,"
				+ " title TEXT, description TEXT, thumbnail TEXT)");
		// These two tables have no key, so inserting the same values twice stores two rows.
		db.execSQL("CREATE TABLE myproperty (doc_src TEXT, pre_png TEXT, zoom TEXT, orientation TEXT)");
		db.execSQL("CREATE TABLE mypage (page_num INTEGER, page_duration INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

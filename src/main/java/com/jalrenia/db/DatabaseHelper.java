/*
 * Opens one named SQLite file through ORMLite and makes sure a table exists for every entity class
 * handed to the constructor. Creation and upgrade both run the same create-if-missing loop, so a
 * fresh file and an older one end with the same set of tables. Existing tables are left as they
 * are; their columns are never altered.
 */
package com.jalrenia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * ORMLite helper over one database file, creating a table for each entity class it is given.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this makes the helper call onUpgrade on existing files, which only adds tables that
	 * are missing.
	 */
	private static final int DATABASE_VERSION = 1;

	private final List<Class> classes;

	public DatabaseHelper(Context context, String databaseName, List<Class> classes) {
		super(context, databaseName, null, DATABASE_VERSION);
		this.classes = classes;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Old version 0 routes a brand-new file through the same loop as an upgrade.
		onUpgrade(database, connectionSource, 0, DATABASE_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class entity : classes) {
				TableUtils.createTableIfNotExists(connectionSource, entity);
			}
		} catch (SQLException e) {
			// Overrides cannot throw the checked SQLException, so it is wrapped; the failure
			// propagates out of the call that opened the database.
			throw new RuntimeException(e);
		}
	}
}

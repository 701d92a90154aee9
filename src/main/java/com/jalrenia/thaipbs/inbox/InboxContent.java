package com.jalrenia.thaipbs.inbox;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One push message kept in the inbox (wppshelf.db); the drawer's inbox row counts them.
 */
@DatabaseTable
public class InboxContent {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField(columnName = "RECEIVE_DATE")
	private Date receiveDate;
}

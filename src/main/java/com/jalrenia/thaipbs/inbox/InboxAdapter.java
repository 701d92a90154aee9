/*
 * The constructor opens a DAO on wppshelf.db and loads all messages once. getView binds each row's
 * check box to its message id. onCheckedChanged keeps the set of chosen ids and shows or hides the
 * delete control, and deleteChosen removes those ids and reloads. storeMessage writes through its
 * own DAO, so an open adapter shows a new message only after it reloads.
 */
package com.jalrenia.thaipbs.inbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrenia.db.DatabaseHelper;
import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.ViewIds;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The inbox's messages (wppshelf.db), newest first, each with a check box. The delete control
 * shows while a message is checked.
 */
public class InboxAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private final LayoutInflater inflater;
	private final View deleteControl;
	private final Dao<InboxContent, Integer> messageDao;
	private List<InboxContent> messages;
	/**
	 * The set outlives recycled rows, so a row's check state is always restored from here.
	 */
	private final Set<Integer> chosen = new HashSet<Integer>();

	public InboxAdapter(Context context, View deleteControl) {
		this.inflater = LayoutInflater.from(context);
		this.deleteControl = deleteControl;
		this.messageDao = messageDao(context);
		this.messages = queryMessages();
	}

	static Dao<InboxContent, Integer> messageDao(Context context) {
		List<Class> classes = new ArrayList<Class>();
		classes.add(InboxContent.class);
		try {
			// Each call builds a new DatabaseHelper whose class list holds only InboxContent.
			return new DatabaseHelper(context, "wppshelf.db", classes).getDao(InboxContent.class);
		} catch (SQLException e) {
			// A DAO failure is rethrown unchecked, so building the adapter fails instead of
			// showing an empty list.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Keeps a received message in the inbox.
	 */
	public static void storeMessage(Context context, String content) {
		try {
			// The message is stamped with the current time when it is stored.
			messageDao(context).create(new InboxContent(content, new Date()));
		} catch (SQLException e) {
			// A failed write is only logged, and the caller is not told.
			e.printStackTrace();
		}
	}

	private List<InboxContent> queryMessages() {
		try {
			// false means descending, so the newest message comes first.
			return messageDao.queryBuilder().orderBy("RECEIVE_DATE", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
			// A failed query gives an empty inbox instead of throwing.
			return new ArrayList<InboxContent>();
		}
	}

	/**
	 * Deletes the checked messages and shows the rest.
	 */
	public void deleteChosen() {
		try {
			// Even if the delete fails, the choices are cleared and the list reloaded, so the rows
			// come back unchecked.
			messageDao.deleteIds(chosen);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		chosen.clear();
		messages = queryMessages();
		notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
		if (checked) {
			// The tags are the boxed ids set in getView, so remove finds them by equals.
			chosen.add((Integer) checkBox.getTag());
		} else {
			chosen.remove(checkBox.getTag());
		}
		// E.g. check two rows, then uncheck one: the control stays visible. Unchecking the second
		// empties the set and hides it.
		deleteControl.setVisibility(chosen.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return messages.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is set again on each call.
		View view = convertView != null ? convertView : inflater.inflate(LayoutIds.inbox_content, parent, false);
		InboxContent message = messages.get(position);
		CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkbox_messege_inbox);
		// The listener is cleared first, so setting a recycled row's state counts as no choice.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setTag(message.getId());
		checkBox.setChecked(chosen.contains(message.getId()));
		checkBox.setOnCheckedChangeListener(this);
		((TextView) view.findViewById(ViewIds.content_massage_inbox)).setText(message.getContent());
		((TextView) view.findViewById(ViewIds.content_massage_inbox_date)).setText(DateFormat.getDateTimeInstance().format(message.getReceiveDate()));
		return view;
	}
}

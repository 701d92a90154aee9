/*
 * Feeds the navigation drawer with up to three rows from labelIds, each tagged with the matching
 * tagIds value. getView picks one of four bind paths by orientation and by whether the smallest
 * screen side exceeds 600 dp. The paths differ only in text size, a percentage of screen width or
 * height. The inbox row at position 2 appends the InboxContent row count from countMessages,
 * capped at 99+ and coloured red. getCount drops that row when the package name contains itd.
 */
package com.jalrenia.thaipbs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrenia.db.DatabaseHelper;
import com.jalrenia.thaipbs.inbox.InboxContent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DrawerMenuAdapter extends BaseAdapter {

	private boolean tabletLayout = false;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * labelIds and tagIds are parallel; one position indexes both.
	 */
	private int[] labelIds = new int[] {
			StringResources.menu_topdownload, StringResources.menu_mybook,
			StringResources.inbox,
	};
	private int[] tagIds = new int[] {
			3, 4,
			6
	};
	private DatabaseHelper databaseHelper;
	private Dao<InboxContent, Integer> messageDao;
	public static int badgeCount = 0;
	private QueryBuilder<InboxContent, Integer> messageQueryBuilder;

	public DrawerMenuAdapter(Context context, boolean tablet) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tabletLayout = tablet;
	}

	@SuppressWarnings("deprecation")
	private void bindTabletPortraitItem(int position, View v) {
		applyTabletPortraitText(position, v);
	}

	/**
	 * Position 2 is the inbox row. Example: label Inbox with 7 rows gives Inbox(7), with only the
	 * 7 red, because the span runs from just after the opening bracket up to the closing one. 150
	 * rows gives (99+), and a failed query shows -1. Each countMessages call opens the database
	 * and runs the query again.
	 */
	private void applyTabletPortraitText(int position, View view) {
		TextView text = (TextView) view.findViewById(ViewIds.text);
		if (position == 2) {
			text.setText(labelIds[position]);
			String number = String.valueOf(countMessages());
			if (countMessages() >= 100) {
				number = "99+";
			} else {
				number = String.valueOf(countMessages());
			}
			String str = text.getText() + "(" + number + ")";
			SpannableString spannable = new SpannableString(str);
			spannable.setSpan(new ForegroundColorSpan(
					Color.parseColor("#FF1744")), str.indexOf("(") + 1,
					str.indexOf(")"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			text.setText(spannable);
		} else {
			text.setText(labelIds[position]);
		}
		// Tablet portrait text is 3.5% of the screen width.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, toWidthPx((float) 3.5));
	}

	@SuppressWarnings("deprecation")
	private void bindTabletLandscapeItem(int position, View v) {
		applyTabletLandscapeText(position, v);
	}

	private void applyTabletLandscapeText(int position, View view) {
		TextView text = (TextView) view.findViewById(ViewIds.text);
		System.out.println();
		if (position == 2) {
			text.setText(labelIds[position]);
			String number = String.valueOf(countMessages());
			if (countMessages() >= 100) {
				number = "99+";
			} else {
				number = String.valueOf(countMessages());
			}
			String str = text.getText() + "(" + number + ")";
			SpannableString spannable = new SpannableString(str);
			spannable.setSpan(new ForegroundColorSpan(
					Color.parseColor("#FF1744")), str.indexOf("(") + 1,
					str.indexOf(")"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			text.setText(spannable);
		} else {
			text.setText(labelIds[position]);
		}
		// Tablet landscape text is 3.5% of the screen height.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, toHeightPx((float) 3.5));
	}

	@SuppressWarnings("deprecation")
	private void bindPhonePortraitItem(int position, View v) {
		applyPhonePortraitText(position, v);
	}

	private void applyPhonePortraitText(int position, View view) {
		TextView text = (TextView) view.findViewById(ViewIds.text);
		if (position == 2) {
			text.setText(labelIds[position]);
			String number = String.valueOf(countMessages());
			if (countMessages() >= 100) {
				number = "99+";
			} else {
				number = String.valueOf(countMessages());
			}
			String str = text.getText() + "(" + number + ")";
			SpannableString spannable = new SpannableString(str);
			spannable.setSpan(new ForegroundColorSpan(
					Color.parseColor("#FF1744")), str.indexOf("(") + 1,
					str.indexOf(")"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			text.setText(spannable);
		} else {
			text.setText(labelIds[position]);
		}
		// Phone portrait text is 5% of the screen width. Example: 1080 px at density 3.0 is 360
		// dp; 5% gives 18 dp, which is 54 px.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, toWidthPx((float) 5.0));
	}

	@SuppressWarnings("deprecation")
	private void bindPhoneLandscapeItem(int position, View v) {
		applyPhoneLandscapeText(position, v);
	}

	private void applyPhoneLandscapeText(int position, View view) {
		TextView text = (TextView) view.findViewById(ViewIds.text);
		System.out.println();
		if (position == 2) {
			text.setText(labelIds[position]);
			String number = String.valueOf(countMessages());
			if (countMessages() >= 100) {
				number = "99+";
			} else {
				number = String.valueOf(countMessages());
			}
			String str = text.getText() + "(" + number + ")";
			SpannableString spannable = new SpannableString(str);
			spannable.setSpan(new ForegroundColorSpan(
					Color.parseColor("#FF1744")), str.indexOf("(") + 1,
					str.indexOf(")"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			text.setText(spannable);
		} else {
			text.setText(labelIds[position]);
		}
		// Phone landscape text is 5% of the screen height.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, toHeightPx((float) 5.0));
	}

	/**
	 * Counts every InboxContent row in "wppshelf.db"; the ordering has no effect on the count. A
	 * new helper is built and closed on each call, and the result is -1 if the query throws
	 * SQLException.
	 */
	public int countMessages() {
		int messageCount = -1;

		List<Class> classes = new ArrayList<Class>();
		classes.add(InboxContent.class);
		databaseHelper = new DatabaseHelper(context, "wppshelf.db",
				classes);
		try {

			messageDao = databaseHelper.getDao(InboxContent.class);
			messageQueryBuilder = messageDao.queryBuilder();
			messageQueryBuilder.orderBy("RECEIVE_DATE", false);
			messageCount = messageQueryBuilder.query().size();

		}

		catch (SQLException e) {
			e.printStackTrace();
		}
		databaseHelper.close();
		return messageCount;
	}

	/**
	 * Converts a percentage of screen height to pixels through whole dp, with the same rounding as
	 * BookShelfAdapter; the context must be an Activity.
	 */
	public int toHeightPx(float percentageofHeight) {
		float density = context.getResources().getDisplayMetrics().density;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = (int) (((int) (size.y / density + 0.5f))
				* percentageofHeight / 100);
		// converted to pixels
		return (int) ((height * density) + .5f);
	}

	/**
	 * Same conversion as toHeightPx, measured against the screen width.
	 */
	public int toWidthPx(float percentageofWidth) {
		float density = context.getResources().getDisplayMetrics().density;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = (int) (((int) (size.x / density + 0.5f))
				* percentageofWidth / 100);
		return (int) ((width * density) + .5f);
	}

	@Override
	public int getCount() {
		// With itd in the package name, only the first two rows are shown, so the inbox row is
		// left out.
		return context.getPackageName().contains("itd")? 2 : 3;
	}

	@Override
	public Object getItem(int position) {
		return labelIds[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each bind starts from
		// a fresh layout.
		View view = inflater.inflate(LayoutIds.drawer_list_item, null, false);
		DisplayMetrics metrics = new DisplayMetrics();
		DrawerHomeActivity.windowManager.getDefaultDisplay().getMetrics(
				metrics);

		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float scaleFactor = metrics.density;
		float smallestWidthDp = Math
				.min(widthPixels / scaleFactor, heightPixels / scaleFactor);
		// Here only a smallest side strictly above 600 dp counts as a tablet.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) // landscape
		{
			if (smallestWidthDp > 600) {
				// tablet
				bindTabletLandscapeItem(position, view);
			} else {
				// phone
				bindPhoneLandscapeItem(position, view);
			}
		} else {
			if (smallestWidthDp > 600) {
				bindTabletPortraitItem(position, view);
			} else {
				bindPhonePortraitItem(position, view);
			}
		}
		// The tag carries the row's tagIds value (3, 4 or 6) for whatever reads the clicked view.
		view.setTag(tagIds[position]);
		return view;
	}
}

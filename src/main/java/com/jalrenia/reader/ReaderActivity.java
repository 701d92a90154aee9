package com.jalrenia.reader;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The page reader: started with the extras issuePath, bookTitle, magName and magId.
 */
public class ReaderActivity extends FragmentActivity {

	// Reader state shared with the listeners and adapters of this package. Pages count from 1.
	public static int currentPage;
	public static int totalPages;
	public static String magazineId;
	public static String logTag;
	public static String bookId;
	public static SharedPreferences prefs;
	public static ViewPager pageContainer;
	public static Point screenSize = new Point();
	public static TextView pageLabel;
	public static View contentView;
	public static View overlayView;
	public static ListView bookmarkList;
	public static View bookmarkPanel;
	public static boolean listVisible;
	public static boolean reloadRequested;
	public static boolean redrawRequested;
	public static int playState;
	public static String shareUrl;
	public static String cacheDir;
	public static String imageDir;
	public static String pageExtension = ".png";

	// Settings handed in by the screens that open the reader.
	public static boolean navigationEnabled = true;
	public static boolean navigationExpanded = true;
	public static boolean showReaderExtras = true;
	public static boolean flurryEnabled;
	public static boolean resetZoomOnPage;
	public static boolean trackPageViews;
	public static boolean showWebViewMask;
	public static int readerMode;

	protected View rootView;
	protected View bitmap;
	protected String baseDir;

	protected void setupButtonView() {
	}

	public void onLogoClicked() {
	}

	protected void saveBitmap(View view) {
	}

	public void shareImage(String chosenUrl, String[] apps) {
	}

	public static void scrollThumbnails(int page) {
	}

	public static void goToPage(int page, boolean... smooth) {
	}

	public static void closeSidebar() {
	}
}

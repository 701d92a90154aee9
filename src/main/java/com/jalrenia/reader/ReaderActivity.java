/*
 * onCreate reads the extras, counts the pages on disk and builds the pager adapter, the contents,
 * thumbnail and bookmark lists and the controls. It publishes them in static fields that the
 * package's listeners and adapters read. Pages do not load in onCreate: a global layout listener,
 * and after a rotation a posted InitialLoadTask, take that over, while restorePage and loadPages
 * set the current page and attach the adapter. The page reached is saved to the issue's
 * preferences on pause and read back as pendingPage on the next start.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.j256.ormlite.dao.Dao;
import com.jalrenia.entity.BookForBookMark;
import com.jalrenia.entity.Bookmark;
import com.jalrenia.entity.BookmarkAdapter;
import com.jalrenia.support.DownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

/**
 * The page reader: started with the extras issuePath (the issue's folder: page1.png.., magazine.pdf),
 * bookTitle, magName (the issue's database and preferences) and magId. Pages swipe in a pager; a tap
 * shows or hides the controls: contents, share, background music, bookmarks and the thumbnail strip.
 */
public class ReaderActivity extends FragmentActivity implements BookmarkAdapter.ItemClickSupportBookmarkListener {

	// Reader state shared with the listeners and adapters of this package. Pages count from 1.
	public static int currentPage;
	public static int totalPages;
	public static String magazineId;
	public static String logTag;
	public static String bookId;
	public static SharedPreferences prefs;
	public static ViewPager pageContainer;
	public static MagazinePagerAdapter pagerAdapter;
	public static Point screenSize = new Point();
	public static TextView pageLabel;
	public static View contentView;
	public static View overlayView;
	public static ListView bookmarkList;
	public static View bookmarkPanel;
	public static boolean listVisible;
	public static boolean reloadRequested;
	public static boolean redrawRequested;
	/**
	 * 1 while background music plays and 0 otherwise; onResume and onPause touch the player only
	 * when it is 1.
	 */
	public static int playState;
	public static String shareUrl;
	public static String cacheDir;
	public static String imageDir;
	/**
	 * Page images are named page<n> plus this extension, with n counting from 1.
	 */
	public static String pageExtension = ".png";
	public static com.jalrenia.db.DatabaseHelper databaseHelper;
	static ListView tocList;
	static HListView thumbnailList;

	// Settings handed in by the screens that open the reader.
	public static boolean navigationEnabled = true;
	public static boolean navigationExpanded = true;
	public static boolean showReaderExtras = true;
	public static boolean flurryEnabled;
	public static boolean resetZoomOnPage;
	public static boolean trackPageViews;
	public static boolean showWebViewMask;
	public static int readerMode;

	/** The preference of the issue that keeps the page the reader was left at. */
	static final String LAST_PAGE = "lastPage";

	String issuePath;
	String bookTitle;
	HotspotProvider hotspotProvider;
	PageChangeListener pageChangeListener;

	View addBookmarkButton, removeBookmarkButton;
	boolean bookmarksCreated;
	BookForBookMark book;
	Dao<BookForBookMark, Integer> bookDao;
	BookmarkAdapter bookmarkAdapter;

	CountDownTimer dismissHandler;
	/**
	 * Volatile, so its latest value is visible to any thread that reads it. loadPages raises it
	 * before attaching the adapter.
	 */
	volatile boolean loadPending;
	boolean pageLayoutPending;
	int sizeThreshold = 1024;
	int orientation;
	/**
	 * The page saved as LAST_PAGE at the last pause, or 1 when none was saved.
	 */
	int pendingPage;
	MediaPlayer mediaPlayer;
	float scaleX = 1.0f, scaleY = 1.0f, translateX, translateY, offsetX, offsetY;
	PointF zoomPoint = new PointF(1.0f, 1.0f);
	ShareDialog shareDialog;

	protected View rootView;
	protected View bitmap;
	protected String baseDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		issuePath = intent.getStringExtra("issuePath");
		bookTitle = intent.getStringExtra("bookTitle");
		String magName = intent.getStringExtra("magName");
		// Without magId the database name serves as the id, and that id is also the bookmark
		// book's id.
		magazineId = intent.getStringExtra("magId") != null ? intent.getStringExtra("magId") : magName;
		bookId = magazineId;
		logTag = magName;
		prefs = getSharedPreferences(magName, Context.MODE_PRIVATE);
		imageDir = issuePath;
		// The external cache is used when there is one; when it is null the internal cache is
		// used.
		File cache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		cacheDir = cache.getPath();
		baseDir = cacheDir;
		trackPageViews = flurryEnabled;
		totalPages = 0;
		// Counts consecutive page files from page1 up to the first one missing. With page1 to
		// page3 present and page4 absent, totalPages is 3. A gap ends the count early, and no
		// page1 gives 0.
		while (new File(issuePath, "page" + (totalPages + 1) + pageExtension).exists()) {
			totalPages++;
		}
		// The reader starts at 1, and the saved page is kept apart in pendingPage.
		currentPage = 1;
		pendingPage = prefs.getInt(LAST_PAGE, 1);

		// The same view is also published as contentView, and onDestroy compares the two.
		rootView = getLayoutInflater().inflate(R.layout.main_layout, null);
		setContentView(rootView);
		contentView = rootView;
		pageContainer = (ViewPager) findViewById(R.id.switcher);
		// bitmap is the view that shareImage snapshots, which here is the whole pager.
		bitmap = pageContainer;
		overlayView = findViewById(R.id.overlay);
		pageLabel = (TextView) findViewById(R.id.pageIndicator);
		bookmarkPanel = findViewById(R.id.bookmarkPanel);
		bookmarkList = (ListView) findViewById(R.id.bookmarkList);
		addBookmarkButton = findViewById(R.id.addBookmarkbn);
		removeBookmarkButton = findViewById(R.id.removeBookmarkbn);
		tocList = (ListView) findViewById(R.id.tocView);
		thumbnailList = (HListView) findViewById(R.id.thumbnail);

		hotspotProvider = new HotspotProvider(this, issuePath, magName);
		// The adapter is built here but not attached; loadPages attaches it.
		pagerAdapter = new MagazinePagerAdapter(this, hotspotProvider, issuePath, issuePath);
		shareDialog = new ShareDialog(this);
		openBookmarks();

		tocList.setAdapter(new TocAdapter(this, MagazineDatabase.getInstance(getApplicationContext(), magName).getToc(), issuePath));
		tocList.setOnItemClickListener(new PageItemClickListener(this));
		thumbnailList.setAdapter(new ThumbnailAdapter(this, issuePath));
		thumbnailList.setOnItemClickListener(new ThumbnailSelectListener(this));
		setupButtonView();

		pageChangeListener = new PageChangeListener(this);
		pageContainer.addOnPageChangeListener(pageChangeListener);
		pageContainer.setOnHierarchyChangeListener(new ChildAddedListener(this));
		// The pages are left to this layout listener rather than loaded in onCreate.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		if (!navigationExpanded) {
			overlayView.setVisibility(View.INVISIBLE);
			bookmarkPanel.setVisibility(View.INVISIBLE);
		}
		// startMusic may hide the sound button, so it has to run after setContentView.
		startMusic();
	}

	/** Wires the controls; navigation and the extras show only where the settings allow them. */
	protected void setupButtonView() {
		findViewById(R.id.tocbn).setOnClickListener(new ListToggleClickListener(this, tocList));
		ShareMenu shareMenu = new ShareMenu(this, new String[] { "Facebook", "E-mail", "Twitter" }, new ShareTargetHandler(this));
		findViewById(R.id.sharebn).setOnClickListener(new MenuClickListener(this, shareMenu));
		ImageButton soundButton = (ImageButton) findViewById(R.id.soundbn);
		soundButton.setOnClickListener(new PlayPauseClickListener(this, soundButton));
		findViewById(R.id.bookmarkbn).setOnClickListener(new BookmarkListToggleListener(this));
		addBookmarkButton.setOnClickListener(new AddBookmarkClickListener(this));
		removeBookmarkButton.setOnClickListener(new RemoveBookmarkClickListener(this));

		// These static settings are read only here, so they must be set before the reader starts.
		if (!navigationEnabled) {
			findViewById(R.id.tocbn).setVisibility(View.GONE);
			findViewById(R.id.lowerButtons).setVisibility(View.GONE);
		}
		if (!showReaderExtras) {
			findViewById(R.id.sharebn).setVisibility(View.GONE);
			bookmarkPanel.setVisibility(View.GONE);
		}
	}

	/** Opens the bookmark database; a book stored before brings its bookmarks into the list. */
	void openBookmarks() {
		List<Class> classes = new ArrayList<Class>();
		classes.add(BookForBookMark.class);
		classes.add(Bookmark.class);
		// The bookmark database is shared across issues; this issue's book is found by matching a
		// BookForBookMark built from bookId.
		databaseHelper = new com.jalrenia.db.DatabaseHelper(this, "bookmark.db", classes);
		book = new BookForBookMark(bookId);
		try {
			bookDao = databaseHelper.getDao(BookForBookMark.class);
			List<BookForBookMark> stored = bookDao.queryForMatchingArgs(book);
			// With no stored book, bookmarksCreated stays false and the bookmark list gets no
			// adapter.
			if (!stored.isEmpty()) {
				book = stored.get(0);
				bookmarksCreated = true;
				bookmarkAdapter = new BookmarkAdapter(this, book.getBookmarks());
				bookmarkAdapter.setItemClickSupportBookmarkListener(this);
				bookmarkList.setAdapter(bookmarkAdapter);
				bookmarkList.setOnItemClickListener(bookmarkAdapter);
			}
		} catch (SQLException e) {
			// A database error leaves the book unloaded and the list empty, but the reader still
			// opens.
			e.printStackTrace();
		}
	}

	/** Plays the issue's background.mp3 when its config asks for background music. */
	void startMusic() {
		if (prefs.getBoolean("backgroundMusic", false)) {
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(issuePath + "/background.mp3");
				mediaPlayer.setLooping(true);
				// prepare is synchronous, so onCreate waits until the file is ready to play.
				mediaPlayer.prepare();
				mediaPlayer.start();
				playState = 1;
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when music is off or the file failed to load. A player created before the
		// failure stays set and is released in onDestroy.
		playState = 0;
		findViewById(R.id.soundbn).setVisibility(View.GONE);
	}

	/** The size the pages are fitted to: the whole screen, which the reader fills. */
	void updateScreenSize() {
		// getSize writes the display's usable size into the shared screenSize.
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		orientation = getResources().getConfiguration().orientation;
	}

	/** Makes the page current before the pages load; one out of range opens the first page. */
	void restorePage(int page) {
		// Example: with 10 pages, a saved page of 12 or 0 opens page 1, while page 7 stays 7.
		currentPage = page < 1 || page > totalPages ? 1 : page;
		// The pager reports a change away from its first page when loadPages turns to the page, but
		// nothing when the page is the first, so that page is reported here.
		if (currentPage == 1) {
			pageChangeListener.onPageSelected(0);
		}
	}

	/** Gives the pager its pages (again, at the current screen size) and turns to the current page. */
	void loadPages() {
		// Both flags are raised before the adapter is attached, so listeners set off by attaching
		// it see a load in progress.
		loadPending = true;
		pageLayoutPending = true;
		pageContainer.setAdapter(pagerAdapter);
		// Pages count from 1 and pager items from 0. Passing false skips the scroll animation.
		pageContainer.setCurrentItem(currentPage - 1, false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateScreenSize();
		// The reload is posted rather than run at once, so it comes after the messages already
		// queued on the UI thread.
		pageContainer.post(new InitialLoadTask(this));
	}

	void toggleControls() {
		// Any pending auto-hide is cancelled first, so an old timer can't toggle the controls
		// again.
		if (dismissHandler != null) dismissHandler.cancel();
		if (overlayView.getVisibility() == View.VISIBLE) {
			Animation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setDuration(250);
			fadeOut.setAnimationListener(new FadeOutHideListener());
			// The views stay VISIBLE during the 250 ms fade, and the listeners receive its end.
			overlayView.startAnimation(fadeOut);
			if (bookmarkPanel.getVisibility() == View.VISIBLE) {
				Animation panelOut = new AlphaAnimation(1, 0);
				panelOut.setDuration(250);
				panelOut.setAnimationListener(new BookmarkPanelHideListener());
				bookmarkPanel.startAnimation(panelOut);
			}
		} else {
			overlayView.setVisibility(View.VISIBLE);
			// The bookmark panel comes back only when the extras are allowed.
			if (showReaderExtras) bookmarkPanel.setVisibility(View.VISIBLE);
			updateControls();
		}
	}

	/** Shown controls hide by themselves five seconds after they were shown or the page last changed. */
	void updateControls() {
		if (overlayView.getVisibility() == View.VISIBLE) {
			// The interval equals the total time, so onTick has nothing to do. onFinish checks
			// again in case the controls were hidden by hand in the meantime.
			dismissHandler = new CountDownTimer(5000, 5000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					if (overlayView.getVisibility() == View.VISIBLE) toggleControls();
				}
			}.start();
		}
	}

	public static void scrollThumbnails(int position) {
		thumbnailList.setSelection(position);
	}

	public static void goToPage(int page, boolean... smooth) {
		// The vararg makes smooth scrolling optional. goToPage(3) jumps to item 2 with no
		// animation, and goToPage(3, true) scrolls there.
		pageContainer.setCurrentItem(page - 1, smooth.length > 0 && smooth[0]);
	}

	/** Closes the contents list. */
	public static void closeSidebar() {
		// Does nothing unless listVisible marks the contents list as open.
		if (listVisible) {
			tocList.setVisibility(View.INVISIBLE);
			listVisible = false;
		}
	}

	@Override
	public void onBookmarkSelected(int pageno) {
		// The bookmark list is hidden before the jump, so it does not stay over the new page.
		bookmarkList.setVisibility(View.GONE);
		goToPage(pageno);
	}

	/** The logo leads back to the screen that opened the reader. */
	public void onLogoClicked() {
		finish();
	}

	/** Writes a snapshot of the view to attachment.jpg in cacheDir (= baseDir). */
	protected void saveBitmap(View view) {
		// The snapshot takes the view's current size. A view that has not been laid out has a
		// width or height of 0, and createBitmap throws on that.
		Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(snapshot));
		try {
			FileOutputStream out = new FileOutputStream(new File(cacheDir, "attachment.jpg"));
			// JPEG at quality 90 of 100, written over any attachment.jpg from an earlier share.
			snapshot.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Shares a snapshot of the page with the app the user picks; target names the share menu's choice. */
	public void shareImage(String target, String[] apps) {
		saveBitmap(bitmap);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_SUBJECT, bookTitle);
		// This is read from baseDir, which must stay equal to cacheDir for it to be the file
		// saveBitmap just wrote.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(baseDir, "attachment.jpg")));
		// target only appears in the chooser's title; the user still picks from every app that
		// accepts a JPEG.
		startActivity(Intent.createChooser(share, "Share page " + currentPage + " by " + target));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes 155 to 157 belong to the hotspot screens; all others are left to the
		// base class.
		if (requestCode >= 155 && requestCode <= 157) {
			hotspotProvider.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page-view timing resumes only once the pager has its adapter, that is, after the pages
		// have loaded.
		if (pageContainer.getAdapter() != null) DownloadHelper.startPageView(prefs, logTag, currentPage);
		// playState 1 means startMusic created the player and started it.
		if (playState == 1) mediaPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DownloadHelper.endPageView(prefs, logTag, currentPage);
		// commit writes synchronously, so the page is stored before onPause returns.
		prefs.edit().putInt(LAST_PAGE, currentPage).commit();
		if (playState == 1) mediaPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		if (dismissHandler != null) dismissHandler.cancel();
		if (mediaPlayer != null) mediaPlayer.release();
		hotspotProvider.release();
		// the shared fields are this reader's unless a newer reader has taken them over
		if (contentView == rootView) {
			((TocAdapter) tocList.getAdapter()).changeCursor(null);
			// The close is skipped when a newer reader owns the shared helper, since it would
			// close that reader's database.
			databaseHelper.close();
		}
		super.onDestroy();
	}
}

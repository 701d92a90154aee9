/*
 * Subclasses choose the layout through contentLayout and implement showPage and showMain. onCreate
 * reads the "settings" extra and the repository before inflating the layout, then looks up the
 * drawer by id. onDrawerItemSelected maps drawer positions to categories, the main view or contact
 * pages. The reader is started for a result, so its return passes through onActivityResult too.
 * The static fields are shared by every instance and outlive any one activity.
 */
package com.jalrenia.thaipbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.WindowManager;

import com.jalrenia.config.AppSettings;
import com.jalrenia.shelf.IssueRepository;
import com.jalrenia.shelf.ShelfActivity2;

import java.util.HashMap;

/**
 * The drawer home's base: a DrawerLayout with the DrawerFragment beside the content frame. It keeps
 * the running downloads and the shelf mode shared by every shelf screen.
 */
public abstract class DrawerHomeActivity extends FragmentActivity implements CategorySelectedListener, MenuItemSelectedListener {

	/**
	 * Running downloaders by book id, so a re-bound cell finds its download again.
	 */
	public static HashMap<String, IssueDownloader> callbacks = new HashMap<>();

	/**
	 * 547 while the shelf is in shake (delete) mode, 548 otherwise.
	 */
	public static int overlayState = ShelfActivity2.OverlayHide;

	/**
	 * The display the list adapters size their rows from.
	 */
	public static WindowManager windowManager;

	/**
	 * Whether a removed book shows its flag ribbon again.
	 */
	public static boolean configFlag = false;

	protected AppSettings settings;
	protected String externalFilesPath;
	protected IssueRepository shelfManager;
	protected DrawerLayout drawerLayout;
	protected Fragment currentFragment;
	/**
	 * -1 stands for no category; showMain in the subclass sets it back to this.
	 */
	protected int currentCategory = -1;

	public static void addCallback(String bookId, IssueDownloader downloader) {
		// A second downloader for the same book id replaces the first in the map.
		callbacks.put(bookId, downloader);
	}

	public abstract void showPage(int categoryId);

	public abstract void showMain();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each new home activity overwrites the shared reference with its own.
		windowManager = getWindowManager();
		// The cast expects AppSettings or a subclass; without the extra, settings is null.
		settings = (AppSettings) getIntent().getSerializableExtra("settings");
		externalFilesPath = getExternalFilesDir(null).toString();
		shelfManager = IssueRepository.getInstance(this);

		// The layout must be set before the drawer lookup. A layout without drawer_layout leaves
		// drawerLayout null until a subclass sets it.
		setContentView(contentLayout());
		drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
	}

	/**
	 * The layout with content_frame. The drawer home's holds the drawer too; a home whose shelf
	 * fragment brings its own drawer hands it in later.
	 */
	protected int contentLayout() {
		return LayoutIds.activity_main_metro;
	}

	/**
	 * 3 all books (category 3 lists every book), 4 my books, 10 to 13 the contact pages, shown in
	 * the shelf's web page (-3).
	 */
	@Override
	public void onDrawerItemSelected(int position) {
		switch (position) {
			case 3:
				onCategorySelected(3);
				break;
			case 4:
				showMain();
				break;
			case 10:
			case 11:
			case 12:
			case 13:
				// Position 10 maps to index 0 of contact_pages, so the array needs at least four
				// entries: e.g. position 12 reads entry 2.
				ShelfActivity.currentCategoryUrl = getResources().getStringArray(R.array.contact_pages)[position - 10];
				// The URL is stored statically before the call, so whatever shows category -3
				// reads it from there.
				onCategorySelected(-3);
				break;
			// Other positions do nothing here; a subclass handles its own before calling up, as
			// the banner home does with 6.
			default:
				break;
		}
	}

	/**
	 * The Facebook login reports back through the drawer's callback manager.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager is static and may still be null, so results are forwarded only once it
		// exists.
		if (DrawerFragment.callbackManager != null) {
			DrawerFragment.callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Same as ShelfActivity.openReader: the unpacked issue at path, in CustomReaderActivity.
	 */
	public void openReader(String path, String title, String magName) {
		Intent intent = new Intent(this, CustomReaderActivity.class);
		intent.putExtra("issuePath", path);
		intent.putExtra("bookTitle", title);
		intent.putExtra("magName", magName);
		// Starting for a result routes the reader's return through onActivityResult.
		startActivityForResult(intent, 123);
	}
}

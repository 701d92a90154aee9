/*
 * Shared harness and end-to-end tests for the drawer app. freshApp starts StubServers, clears the
 * private static instance of IssueRepository and CategoryStore by reflection, and clears
 * ShelfActivity's static database, its store and the pending DrawerHomeActivity callbacks, so each
 * test starts like a first launch; BannerShelfTest and DrawerAccountsTest call it too. waitFor
 * polls a condition while idling the main looper and sleeping, and fails after 20 seconds. next
 * takes the activity that an earlier one started and builds it. home, openCategory, tap and
 * download chain these into the app's navigation, and the tests then check the files, databases,
 * ribbons and dialogs that the flow leaves behind.
 */
package com.jalrenia.thaipbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenia.Host;
import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.reader.ImageFullScreen;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.shelf.Book;
import com.jalrenia.shelf.CategoryStore;
import com.jalrenia.shelf.IssueRepository;
import com.jalrenia.stubs.StubServers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's main flow against the stub servers, from the launcher through the splash to the drawer
 * home, its shelves, a book's preview, download and reader.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerShelfTest {

	@Before
	public void freshApp() throws Exception {
		StubServers.start();
		// Each singleton keeps itself in a private static field named instance, and clearing that
		// field drops whatever an earlier test left there.
		for (Class<?> type : new Class<?>[] { IssueRepository.class, CategoryStore.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ShelfActivity.bookDatabase = null;
		ShelfActivity.categoryStore = null;
		// callbacks holds downloads still running. download and updateFoundAndApplied wait for it
		// to empty, so a leftover entry would stall them until timeout.
		DrawerHomeActivity.callbacks.clear();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The limit is 20 s of wall time, because the servers and the app's worker threads run in
		// real time.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			// The deadline is checked only while the condition is false, so a condition that is
			// already true always passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// Idling runs posted main-thread work, and the short sleep gives background threads
			// time to post more.
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started activity
		// is consumed once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launcher, through the splash, to the drawer home. */
	static MetroFragmentActivity home() throws Exception {
		// Built without an intent, as a launcher tap would start it.
		CustomShelfActivity launcher = Robolectric.buildActivity(CustomShelfActivity.class).setup().get();
		SplashScreenActivity splash = next(launcher, SplashScreenActivity.class);
		// Two seconds of looper time cover the splash's delay before it starts the home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(splash, MetroFragmentActivity.class);
	}

	/** The home's category at position, opened in the shelf, its books shown. */
	static ShelfActivity openCategory(MetroFragmentActivity home, int position, int books) throws Exception {
		ListView categories = (ListView) home.findViewById(ViewIds.drawer_category_listview);
		// The list fills asynchronously, so the wait lasts until all 3 categories from the servers
		// are listed.
		waitFor(() -> categories.getAdapter().getCount() == 3);
		categories.performItemClick(categories.getAdapter().getView(position, null, categories), position, 0);
		ShelfFragmentActivity host = next(home, ShelfFragmentActivity.class);
		ShelfActivity shelf = (ShelfActivity) host.getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		// books is the exact cell count expected, 2 for either category in these tests.
		waitFor(() -> !ShelfActivity.isLoading && shelf.bookGrid.getChildCount() == books);
		return shelf;
	}

	/** Taps the book's cell. */
	static View tap(ShelfActivity shelf, String id) {
		for (int i = 0; i < shelf.bookGrid.getChildCount(); i++) {
			View cell = shelf.bookGrid.getChildAt(i);
			// Each cell's tag is its BookViewHolder, so cells are matched by bookId, a string, and
			// not by position.
			if (((BookViewHolder) cell.getTag()).bookId.equals(id)) {
				shelf.bookGrid.performItemClick(cell, i, 0);
				return cell;
			}
		}
		throw new AssertionError("no cell for book " + id);
	}

	/** Taps the book, downloads it from its preview and waits for the download to end. */
	static void download(ShelfActivity shelf, String id) throws Exception {
		tap(shelf, id);
		Activity host = shelf.getActivity();
		// The tap starts PreviewActivity for a result, and the request is kept so the result can
		// be delivered back to it.
		Intent request = shadowOf(host).getNextStartedActivity();
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, request).setup().get();
		preview.findViewById(ViewIds.downloadbn).performClick();
		// Pressing download finishes the preview with RESULT_OK and a result intent.
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		// Robolectric does not route results between activities, so the preview's result is handed
		// to the shelf's host by hand, which starts the download.
		shadowOf(host).receiveResult(request, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
		waitFor(() -> DrawerHomeActivity.callbacks.isEmpty());
	}

	@Test
	public void launcherReachesTheDrawerHomeAndACategoryShowsItsBooks() throws Exception {
		MetroFragmentActivity home = home();
		ShelfActivity shelf = openCategory(home, 1, 2);
		// Position 1 is the Travel category, with 2 books, one of them 202.
		assertEquals("Travel", shelf.categoryTitle.getText().toString());
		assertEquals("Island Hopping", holder(shelf, "202").title.getText().toString());

		// The contact addresses: the phone number dials, the e-mail address starts a message
		home.findViewById(ViewIds.contact_address_2).performClick();
		assertEquals("tel:020000000", shadowOf(home).getNextStartedActivity().getDataString());
		home.findViewById(ViewIds.contact_address_4).performClick();
		assertEquals("mailto:contact@bookshelf.example", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void contactPageShownInTheShelfsWebPage() throws Exception {
		MetroFragmentActivity home = home();
		ListView contacts = (ListView) home.findViewById(ViewIds.drawer_about_listview);
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		ShelfFragmentActivity host = next(home, ShelfFragmentActivity.class);
		ShelfActivity shelf = (ShelfActivity) host.getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		// The contact page replaces the grid with a RelativeLayout whose first child is the
		// WebView, so waiting for that type marks the page as shown.
		waitFor(() -> !ShelfActivity.isLoading && shelf.shelfContainer.getChildAt(0) instanceof RelativeLayout);
		WebView page = (WebView) ((RelativeLayout) shelf.shelfContainer.getChildAt(0)).getChildAt(0);
		assertEquals("http://www.bookshelf.example/contact/website.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void bookPreviewedDownloadedAndOpenedInTheReader() throws Exception {
		ShelfActivity shelf = openCategory(home(), 0, 2);
		download(shelf, "101");
		IssueRepository books = IssueRepository.getInstance(shelf.getActivity());
		assertTrue(books.getIssueState("101").isLoaded());
		// Each issue has its own database named after it, read here through the reader's
		// DatabaseHelper: 10 rows in mymagazine and 3 in toc.
		SQLiteDatabase issue = new com.jalrenia.reader.DatabaseHelper(shelf.getActivity(), "issue101").getReadableDatabase();
		assertEquals(10, DatabaseUtils.queryNumEntries(issue, "mymagazine"));
		assertEquals(3, DatabaseUtils.queryNumEntries(issue, "toc"));

		// A tap on a downloaded book opens the reader instead of the preview.
		tap(shelf, "101");
		Intent reader = shadowOf(shelf.getActivity()).getNextStartedActivity();
		assertEquals(CustomReaderActivity.class.getName(), reader.getComponent().getClassName());
		// The issue lives in rootPath/issue101/issue101, with the folder name repeated, and its
		// config file is inside.
		String path = ShelfActivity.rootPath + "/issue101/issue101";
		assertEquals(path, reader.getStringExtra("issuePath"));
		assertEquals("City News", reader.getStringExtra("bookTitle"));
		assertEquals("issue101", reader.getStringExtra("magName"));
		assertTrue(new File(path, "JALRENIA_eMagazineConfig.xml").isFile());
		CustomReaderActivity open = Robolectric.buildActivity(CustomReaderActivity.class, reader).setup().get();
		// pageContainer is static on ReaderActivity, and its adapter holds the issue's 3 pages.
		assertEquals(3, ReaderActivity.pageContainer.getAdapter().getCount());

		// The imported hotspots keep their settings: the e-mail goes to its recipient, the gallery turns by itself
		ReaderActivity.goToPage(3);
		// goToPage is static too; 300 ms lets the page and its hotspot layer be built before the
		// lookup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// hotspot(3, 3) is the fourth flipper on page 3.
		hotspot(3, 3).performClick();
		// The e-mail hotspot starts a chooser, and the mail intent itself travels in EXTRA_INTENT.
		Intent mail = shadowOf(open).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("editor@reader-host.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		ReaderActivity.goToPage(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		hotspot(2, 0).performClick();
		// The gallery hotspot starts ImageFullScreen for a result.
		Intent popup = shadowOf(open).getNextStartedActivityForResult().intent;
		TextView index = (TextView) Robolectric.buildActivity(ImageFullScreen.class, popup).setup().get()
				.findViewById(R.id.previewindicator);
		// Each 3-second idle turns the gallery by one image, 2 / 2 and then back to 1 / 2, so it
		// wraps after the last of its two images.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("2 / 2", index.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("1 / 2", index.getText().toString());
	}

	/** The reader's hotspot on the page, in the config's order. */
	static View hotspot(int page, int position) {
		// Pages are tagged with their number, and each page's hotspot layer is tagged "hotspot".
		ViewGroup layer = (ViewGroup) ReaderActivity.pageContainer.findViewWithTag(page).findViewWithTag("hotspot");
		for (int i = 0; i < layer.getChildCount(); i++) {
			// position counts down only on HotspotFlipper children, so other views in the layer
			// are skipped; with the post-decrement, 0 picks the first flipper.
			if (layer.getChildAt(i) instanceof HotspotFlipper && position-- == 0) {
				return layer.getChildAt(i);
			}
		}
		// By this point position has been reduced by each flipper seen, so the message shows what
		// remained.
		throw new AssertionError("no hotspot " + position);
	}

	static BookViewHolder holder(ShelfActivity shelf, String id) {
		for (int i = 0; i < shelf.bookGrid.getChildCount(); i++) {
			BookViewHolder holder = (BookViewHolder) shelf.bookGrid.getChildAt(i).getTag();
			if (holder.bookId.equals(id)) {
				return holder;
			}
		}
		throw new AssertionError("no cell for book " + id);
	}

	static int ribbon(ShelfActivity shelf, String id) {
		ImageView ribbon = holder(shelf, id).ribbon;
		// Returns 0 when no ribbon is visible, and otherwise the resource id of the ribbon's
		// drawable.
		return ribbon.getVisibility() == View.VISIBLE ? shadowOf(ribbon.getDrawable()).getCreatedFromResId() : 0;
	}

	static AlertDialog dialog() {
		// The latest alert Robolectric saw, which may be one already dismissed.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void confirm() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive button posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bookHandedToTheHomeByIdOpensInItsShelf() throws Exception {
		MetroFragmentActivity home = home();
		openCategory(home, 0, 2);
		// settings is copied from the first home, so this activity starts without the splash.
		// catId and bookId name the book to open.
		Intent intent = new Intent().putExtra("settings", home.settings).putExtra("catId", 1).putExtra("bookId", 102);
		MetroFragmentActivity pushed = Robolectric.buildActivity(MetroFragmentActivity.class, intent).setup().get();
		waitFor(() -> shadowOf(pushed).peekNextStartedActivity() != null);
		ActivityController<ShelfFragmentActivity> shelves = Robolectric.buildActivity(ShelfFragmentActivity.class,
				shadowOf(pushed).getNextStartedActivity()).setup();
		ShelfFragmentActivity host = shelves.get();
		// Once its books load, the shelf starts the preview of book 102 by itself.
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent preview = shadowOf(host).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(102, ((Book) preview.getSerializableExtra("book")).getId());

		// Back from the preview the shelf refreshes and opens the book no more
		ShelfActivity shelf = (ShelfActivity) host.getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		shelves.pause().resume();
		// Waiting for the loaders as well as isLoading makes sure the refresh has ended before
		// checking that nothing was started.
		waitFor(() -> !ShelfActivity.isLoading && !shelf.getLoaderManager().hasRunningLoaders());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void pushedBookWithNoCategoryStoredYetAsksToRetry() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved before it is cleared, so it can be restored later in the
		// test.
		NetworkInfo online = network.getActiveNetworkInfo();
		// Cleared before home, so the splash and the home both run without a connection.
		shadowOf(network).setActiveNetworkInfo(null);
		MetroFragmentActivity home = home();
		// Without its category the pushed book's shelf starts at the first category
		Intent intent = new Intent().putExtra("settings", home.settings).putExtra("bookId", 102);
		MetroFragmentActivity pushed = Robolectric.buildActivity(MetroFragmentActivity.class, intent).setup().get();
		waitFor(() -> shadowOf(pushed).peekNextStartedActivity() != null);
		// next builds the shelf, which shows the offline alert at once.
		next(pushed, ShelfFragmentActivity.class);
		AlertDialog offline = dialog();
		assertEquals("No internet connection.", shadowOf(offline).getMessage());

		// Online, Retry fetches the books, and with no category stored yet asks again
		shadowOf(network).setActiveNetworkInfo(online);
		confirm();
		// Retry replaces the alert, so the wait lasts until a different dialog is the latest.
		waitFor(() -> dialog() != offline);
		assertEquals("No internet connection.", shadowOf(dialog()).getMessage());
	}

	@Test
	public void updateFoundAndApplied() throws Exception {
		MetroFragmentActivity home = home();
		download(openCategory(home, 0, 2), "101");
		IssueRepository books = IssueRepository.getInstance(home);
		// The copy on the device is older than the server's version 1
		books.setIssueVersion("101", "0");

		// Reopening the category makes the shelf compare the stored version with the server's.
		ShelfActivity shelf = openCategory(home, 0, 2);
		assertTrue(books.hasUpdate("101"));
		assertEquals(DrawableResources.update_ribbon, ribbon(shelf, "101"));
		// With an update pending, a tap asks to update instead of opening the reader.
		tap(shelf, "101");
		assertEquals("Updates are available for this issue. Do you want to download now?", shadowOf(dialog()).getMessage());
		confirm();
		// The update runs as a download, so the same empty callbacks mark its end.
		waitFor(() -> DrawerHomeActivity.callbacks.isEmpty());
		assertFalse(books.hasUpdate("101"));
		// 0 means the ribbon is hidden once the update is applied.
		assertEquals(0, ribbon(shelf, "101"));
		assertTrue(books.getIssueState("101").isLoaded());
	}

	@Test
	public void bookRemoved() throws Exception {
		ShelfActivity shelf = openCategory(home(), 0, 2);
		download(shelf, "101");
		// The listener is called directly with position 0 and a null view, which is enough to show
		// the delete buttons.
		shelf.bookGrid.getOnItemLongClickListener().onItemLongClick(shelf.bookGrid, null, 0, 0);
		BookViewHolder holder = holder(shelf, "101");
		assertEquals(View.VISIBLE, holder.deleteButton.getVisibility());
		holder.deleteButton.performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The files go off the UI thread, the progress showing till they are gone
		for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog); i++) {
			// Tasks run one at a time, at most 100, to catch the progress dialog while it still
			// shows; idling everything at once could run past it.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Dialog removing = ShadowDialog.getLatestDialog();
		assertTrue(removing instanceof ProgressDialog && removing.isShowing());
		waitFor(() -> !removing.isShowing());

		assertFalse(new File(ShelfActivity.rootPath + "/issue101/issue101").exists());
		assertFalse(IssueRepository.getInstance(shelf.getActivity()).getIssueState("101").isLoaded());
		// The removed book's cover is dimmed to half opacity.
		assertEquals(0.5f, holder.cover.getAlpha(), 0);
	}

	@Test
	public void myBooksListsTheDownloadedBooks() throws Exception {
		MetroFragmentActivity home = home();
		download(openCategory(home, 1, 2), "202");
		ListView menu = (ListView) home.findViewById(ViewIds.drawer_fixmenu_listview);
		// Row 1 of the fixed menu is My Shelf, which lists only downloaded books.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 0);
		ActivityController<ShelfFragmentActivity> shelves = Robolectric.buildActivity(ShelfFragmentActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		ShelfFragmentActivity host = shelves.get();
		ShelfActivity myBooks = (ShelfActivity) host.getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		// Only 202 was downloaded, so one cell.
		waitFor(() -> myBooks.bookGrid.getChildCount() == 1);
		assertEquals("My Shelf", myBooks.categoryTitle.getText().toString());
		assertEquals("Island Hopping", holder(myBooks, "202").title.getText().toString());

		// A category chosen from the drawer is the one restored when the screen turns
		ListView categories = (ListView) host.findViewById(ViewIds.drawer_category_listview);
		waitFor(() -> categories.getAdapter().getCount() == 3);
		// Switches the open shelf to the category at position 0.
		categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
		waitFor(() -> !ShelfActivity.isLoading);
		// recreate rebuilds the activity and restores the fragment with its saved arguments.
		shelves.recreate();
		ShelfActivity turned = (ShelfActivity) shelves.get().getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		assertFalse(turned.myShelfMode);
		// The category at position 0 is kept as currentCategory 1.
		assertEquals(1, turned.getArguments().getInt("currentCategory"));
		waitFor(() -> turned.bookGrid.getChildCount() > 0);
	}

	@Test
	public void searchOnTheServerAndOffline() throws Exception {
		ShelfActivity shelf = openCategory(home(), 0, 2);
		// Online, searchRemote queries the server.
		shelf.searchRemote("island");
		waitFor(() -> !ShelfActivity.isLoading && shelf.bookGrid.getChildCount() == 1);
		assertEquals("Search results", shelf.categoryTitle.getText().toString());
		assertEquals("Island Hopping", holder(shelf, "202").title.getText().toString());

		// Offline the stored books are searched
		shadowOf((ConnectivityManager) shelf.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shelf.searchRemote("city");
		// Offline, "city" matches two books stored on the device.
		waitFor(() -> shelf.bookGrid.getChildCount() == 2);
	}

	@Test
	public void allowListRefusesADeviceNotListed() throws Exception {
		// A MAC that is not on the allow-list.
		Host.setMac("02:00:00:00:00:00");
		// BannerShelfTest.splash waits until a dialog shows or an activity starts.
		SplashScreenActivity splash = BannerShelfTest.splash(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Your device is not allowed to use this application.", shadowOf(dialog()).getMessage());
		confirm();
		// Confirming the refusal finishes the splash without starting anything.
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void ribbonsAndTheLockedZipsPassword() throws Exception {
		ShelfActivity shelf = openCategory(home(), 0, 2);
		// Not downloaded: the server's flag
		assertEquals(DrawableResources.new_ribbon, ribbon(shelf, "101"));
		assertEquals(DrawableResources.hot_ribbon, ribbon(shelf, "102"));

		// A password other than the title's opens no file of the locked zip: the download fails
		// and leaves no issue folder
		tap(shelf, "102");
		Intent request = shadowOf(shelf.getActivity()).getNextStartedActivity();
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, request).setup().get();
		preview.findViewById(ViewIds.downloadbn).performClick();
		// The mag_title in the result is overwritten, so the zip is opened with a password made
		// from another title.
		Intent result = shadowOf(preview).getResultIntent().putExtra("mag_title", "Another title");
		shadowOf(shelf.getActivity()).receiveResult(request, Activity.RESULT_OK, result);
		waitFor(() -> DrawerHomeActivity.callbacks.isEmpty());
		assertEquals("Error, please try again", shadowOf(dialog()).getMessage());
		assertFalse(new File(ShelfActivity.rootPath + "/issue102/issue102").exists());
		assertFalse(IssueRepository.getInstance(shelf.getActivity()).getIssueState("102").isLoaded());
		// The cell's progress is hidden again after the failure.
		assertEquals(View.GONE, holder(shelf, "102").progress.getVisibility());

		// With the title's hex SHA-256 it opens; downloaded and never opened: new
		download(shelf, "102");
		// The second try keeps the real title, so the config file is unpacked.
		assertTrue(new File(ShelfActivity.rootPath + "/issue102/issue102/JALRENIA_eMagazineConfig.xml").isFile());
		assertEquals(DrawableResources.new_ribbon, ribbon(shelf, "102"));
	}
}

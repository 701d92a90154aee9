/*
 * Drives the sliding-menu shelf app from its launcher. The splash checks the device address, set
 * with Host.setMac, against the stub server's allow-list, then opens ShelfActivity2, which fetches
 * categories, books and search results from the stub server. freshStart resets the repository
 * singletons and ShelfActivity2's static state, because both outlive each test's application.
 * waitFor advances the main looper clock while background fetches finish, and throughSplash and
 * openShelf build on it. Each test therefore starts from either a loaded shelf or a refused
 * splash. The tests cover browsing and search, a book's download, reading, update and deletion,
 * the refusal paths, Back during the check, and the other launcher entries.
 */
package com.jalrenia.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.Host;
import com.jalrenia.settings.ExpansionSettings;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.stubs.StubServers;
import com.jalrenia.thaipbs.PreviewActivity;
import com.jalrenia.thaipbs.ViewIds;
import com.jalrenia.viewer.InitialDataActivity;
import com.jalrenia.viewer.MagazineExtractActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sliding-menu shelf from its launcher: the splash's device check against the stub server's
 * allow-list, then the shelf on the server's categories, books and search.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingShelfTest {

	private Context context;

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Before
	public void freshStart() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Each test has a fresh app: the shelf's singletons and static state start over
		for (Class<?> type : new Class<?>[] { IssueRepository.class, CategoryStore.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Static shelf state from an earlier test would otherwise leak in: the selected category,
		// the sync flag, the overlay and the active downloads.
		ShelfActivity2.categoryId = -1;
		ShelfActivity2.syncing = false;
		ShelfActivity2.overlayState = ShelfActivity2.OverlayHide;
		ShelfActivity2.activeDownloads = new HashMap<>();
		// This address passes the allow-list check, as openShelf relies on. The refusal test swaps
		// in one that doesn't.
		Host.setMac("00:11:22:33:44:55");
	}

	/** The splash's intent, as the launcher entry starts it. */
	private static Intent launch(String entry) throws Exception {
		return Host.start(Host.entry(entry));
	}

	private static Intent launch() throws Exception {
		return launch(ShelfLauncherActivity.class.getName());
	}

	/** Runs the main looper (and its clock) until the condition holds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 400 rounds: 20 s of looper time in 50 ms steps, plus about 10 s of real sleeps
		// that let background threads progress.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** What the splash starts once the device check passed (null if it refused). */
	private static Intent throughSplash(Intent splashIntent) throws Exception {
		final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent)
				.setup().get();
		// A one-slot array, because the lambda can only capture effectively final variables. The
		// wait also ends on an alert, in which case the slot stays null.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		return next[0];
	}

	private static List<String> titles(ShelfActivity2 shelf) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < shelf.bookAdapter.getCount(); i++) {
			titles.add(shelf.bookAdapter.getBook(i).getTitle());
		}
		return titles;
	}

	private static List<String> menu(ShelfActivity2 shelf) {
		ListView list = (ListView) shelf.menuView.findViewById(R.id.list);
		List<String> names = new ArrayList<String>();
		// The menu may have no adapter yet, which gives an empty list instead of an exception.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((Category) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/** The shelf as the splash opens it, with the first category's books fetched. */
	private static ShelfActivity2 openShelf() throws Exception {
		Intent next = throughSplash(launch());
		assertEquals(ShelfActivity2.class.getName(), next.getComponent().getClassName());
		final ShelfActivity2 shelf = Robolectric.buildActivity(ShelfActivity2.class, next).setup().get();
		// Ready means the first category, News, is shown and its books have arrived.
		waitFor(() -> "News".equals(shelf.categoryName.getText().toString()) && shelf.bookAdapter.getCount() > 0);
		return shelf;
	}

	@Test
	public void splashOpensTheShelfWithTheServersCategories_aCategorysBooks_andASearch() throws Exception {
		final ShelfActivity2 shelf = openShelf();
		assertEquals("[News, Travel, Kids]", menu(shelf).toString());
		assertEquals("[City News, City News Extra]", titles(shelf).toString());

		ListView list = (ListView) shelf.menuView.findViewById(R.id.list);
		// Menu position 1 is Travel. Selecting it fetches that category's books.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitFor(() -> "Travel".equals(shelf.categoryName.getText().toString()));
		assertEquals("[Travel Guide, Island Hopping]", titles(shelf).toString());

		// The kids' book was in no list fetched yet: only the server's search finds it, typed on a
		// hardware keyboard as the window hands on its keys, the pre-IME stage first
		View window = shelf.getWindow().getDecorView();
		shelf.searchField.requestFocus();
		for (int key : new int[] { KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_S }) {
			for (KeyEvent event : new KeyEvent[] { new KeyEvent(KeyEvent.ACTION_DOWN, key), new KeyEvent(KeyEvent.ACTION_UP, key) }) {
				// Like the window, each key goes to the pre-IME stage first and reaches normal
				// dispatch only if that stage didn't consume it.
				if (!window.dispatchKeyEventPreIme(event)) {
					window.dispatchKeyEvent(event);
				}
			}
		}
		assertEquals("kids", shelf.searchField.getText().toString());
		// The search action queries the server, and the header switches to "Search results".
		shelf.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "Search results".equals(shelf.categoryName.getText().toString()));
		assertEquals("[Kids Corner]", titles(shelf).toString());
	}

	@Test
	public void bookDownloadedThroughTheDetailScreen_opensInTheReader_andIsRemoved() throws Exception {
		final ShelfActivity2 shelf = openShelf();
		// Waits until both books' cells are laid out in the grid.
		waitFor(() -> shelf.shelfGrid.getChildCount() == 2);
		// The locked zip: its password derives from the title that the detail screen hands back
		View row = shelf.shelfGrid.getChildAt(1);
		IssueViewHolder holder = (IssueViewHolder) row.getTag();
		shelf.shelfGrid.performItemClick(row, 1, 1);
		// Tapping an unloaded book starts the detail screen for a result. The test builds
		// PreviewActivity itself and hands its result back with receiveResult.
		Intent detail = shadowOf(shelf).getNextStartedActivityForResult().intent;
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, detail).setup().get();
		String info = ((TextView) preview.findViewById(ViewIds.bookinfo)).getText().toString();
		assertTrue(info, info.endsWith("Jalrenia Press"));
		preview.findViewById(ViewIds.downloadbn).performClick();
		shadowOf(shelf).receiveResult(detail, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		// The download is registered under id "102" as soon as the result arrives. Waiting until
		// the map is empty waits for it to finish.
		assertTrue(ShelfActivity2.activeDownloads.containsKey("102"));
		waitFor(() -> ShelfActivity2.activeDownloads.isEmpty());
		// The zip is unpacked to rootPath/issue102/issue102.
		File issue = new File(ShelfActivity2.rootPath, "issue102/issue102");
		assertTrue(new File(issue, "page1.png").isFile());
		// A loaded book's cover is fully opaque. After deletion it drops to 0.5.
		assertEquals(1f, holder.coverImage.getAlpha(), 0);

		// A second tap on the now-loaded book opens the reader directly with the book's folder,
		// title, name and id.
		shelf.shelfGrid.performItemClick(row, 1, 1);
		Intent reader = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(issue.getPath(), reader.getStringExtra("issuePath"));
		assertEquals("City News Extra", reader.getStringExtra("bookTitle"));
		assertEquals("issue102", reader.getStringExtra("magName"));
		assertEquals("102", reader.getStringExtra("magId"));

		// The server's version differs from the installed one: the tap offers it, Update Now installs it
		final IssueRepository books = IssueRepository.getInstance(context);
		// Setting the local version to "0" makes it differ from the server's. Re-selecting the
		// first category refetches the list, which raises the update flag.
		books.setIssueVersion("102", "0");
		ListView list = (ListView) shelf.menuView.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor(() -> books.hasUpdate("102") && shelf.shelfGrid.getChildCount() == 2);
		row = shelf.shelfGrid.getChildAt(1);
		holder = (IssueViewHolder) row.getTag();
		shelf.shelfGrid.performItemClick(row, 1, 1);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Updates are available for this issue. Do you want to download now?", shadowOf(offer).getMessage());
		// Confirming downloads the update. Afterwards the flag is cleared and the stored version
		// is the server's "1".
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShelfActivity2.activeDownloads.isEmpty() && !books.hasUpdate("102"));
		Cursor stored = books.queryIssueById("102");
		stored.moveToFirst();
		assertEquals("1", stored.getString(stored.getColumnIndex("iss_version")));
		stored.close();

		// A long press shakes the shelf; a loaded book shows the delete control
		shelf.shelfGrid.getOnItemLongClickListener().onItemLongClick(shelf.shelfGrid, row, 1, 1);
		// The first book isn't loaded, so its delete control stays hidden during the shake.
		assertEquals(View.GONE, ((IssueViewHolder) shelf.shelfGrid.getChildAt(0).getTag()).deleteButton.getVisibility());
		holder.deleteButton.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to remove City News Extra?", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the confirmed deletion run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(issue.exists());
		assertFalse(books.getIssueState("102").isLoaded());
		assertEquals(0.5f, holder.coverImage.getAlpha(), 0);
	}

	@Test
	public void deviceMissingFromTheAllowListIsRefused_andAListThatCantBeFetchedFailsValidation() throws Exception {
		Host.setMac("02:00:00:00:00:00");
		// An address missing from the list: the splash starts nothing and shows the refusal alert.
		assertNull(throughSplash(launch()));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your device is not allowed to use this application.", shadowOf(refused).getMessage());

		// The server can't be reached
		ShadowAlertDialog.reset();
		Host.setMac("00:11:22:33:44:55");
		// The servers are restarted in finally, so later tests still have them even if this
		// assertion fails.
		StubServers.stop();
		try {
			assertNull(throughSplash(launch()));
		} finally {
			StubServers.start();
		}
		// The expected message ends with a space, and the comparison is exact.
		assertEquals("Validation failed. Please connect to the internet and try again. ",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void backOnTheSplashBeforeTheAllowListArrivesOpensNothing() throws Exception {
		final SplashScreenActivity splash;
		// The allow-list's answer reaches the main thread's queue only once Back is pressed
		synchronized (Looper.getMainLooper().getQueue()) {
			splash = Robolectric.buildActivity(SplashScreenActivity.class, launch()).setup().get();
			splash.onBackPressed();
		}
		// pendingUrls is set once the answer has been handled. Three more seconds then show that
		// nothing was started and no alert appeared.
		waitFor(() -> splash.pendingUrls != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void entriesOfModesOneAndThreeOpenTheProductLoginAndTheBundledMagazine() throws Exception {
		// The Products entry leads to the product login. setup only checks that the screen starts
		// from that intent.
		Intent next = throughSplash(launch("com.jalrenia.Products"));
		assertEquals(InitialDataActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(InitialDataActivity.class, next).setup();

		// The Magazine entry leads to the extract screen, with settings that don't use an
		// expansion file.
		next = throughSplash(launch("com.jalrenia.Magazine"));
		assertEquals(MagazineExtractActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(((ExpansionSettings) next.getSerializableExtra("settings")).usesExpansionFile());
		Robolectric.buildActivity(MagazineExtractActivity.class, next).setup();
	}
}

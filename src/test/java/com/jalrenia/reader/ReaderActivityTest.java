/*
 * Tests ReaderActivity and CustomReaderActivity on a sample issue. Before each test the issue is
 * copied into a temporary folder and imported with MagazineConfigParser.loadMagazine. open builds
 * a reader with the same extras the login screen hands on, then idles 300 ms so pages, tiles and
 * thumbnails are laid out. Assertions mostly read the reader's static views and fields, such as
 * pageContainer, pageLabel, tocList, bookmarkList and currentPage. The tests cover turning pages
 * from the contents list and the thumbnails, reopening at the last page, bookmarks across restarts
 * and across two readers, and sharing a page snapshot. They also cover the custom reader's
 * filtered share chooser.
 */
package com.jalrenia.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalrenia.thaipbs.CustomReaderActivity;
import com.jalrenia.viewer.MagazineConfigParser;
import com.jalrenia.viewer.MagazineConfigParserTest;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reader on stubs/data's sample issue, imported as the app imports it. */
@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File issue;

	@Before
	public void importSample() throws Exception {
		issue = MagazineConfigParserTest.copySample(tmp);
		MagazineConfigParser.loadMagazine(RuntimeEnvironment.getApplication(), issue.getPath(), "sample", 10, 90, null);
	}

	private <T extends ReaderActivity> ActivityController<T> open(Class<T> reader) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), reader).putExtra("issuePath", issue.getPath())
				.putExtra("bookTitle", "Sample").putExtra("magName", "sample").putExtra("magId", "7");
		ActivityController<T> controller = Robolectric.buildActivity(reader, intent).setup();
		// setup alone leaves the posted page and tile loading unrun, so the controller is returned
		// only after an idle.
		idle();
		return controller;
	}

	private static void idle() {
		// 300 ms of looper time is what every step here allows for the reader's posted page and
		// tile work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static String label() {
		return ReaderActivity.pageLabel.getText().toString();
	}

	/** The page shows its detailed tiles. */
	private static boolean rendered(int page) {
		// Page views are tagged with their page number, and the tile grid inside with "table". A
		// page counts as rendered once the grid is visible and the fourth cell of its fourth row
		// has a drawable, so the grid must have at least four rows of four.
		View table = ReaderActivity.pageContainer.findViewWithTag(page).findViewWithTag("table");
		ViewGroup lastRow = (ViewGroup) ((ViewGroup) table).getChildAt(3);
		return table.getVisibility() == View.VISIBLE && ((ImageView) lastRow.getChildAt(3)).getDrawable() != null;
	}

	private static void click(ListView list, int position) {
		// The row is built through the adapter rather than taken from the list's children, and the
		// position is passed as the id too.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		idle();
	}

	@Test
	public void showsThePagesAndTurnsFromTheContentsAndTheThumbnails() {
		ReaderActivity reader = open(ReaderActivity.class).get();
		// Three pages in the adapter, and the reader opens on the first.
		assertEquals(3, ReaderActivity.pageContainer.getAdapter().getCount());
		assertEquals("1 of 3", label());
		assertTrue(rendered(1));

		reader.findViewById(R.id.tocbn).performClick();
		idle();
		assertTrue(ReaderActivity.listVisible);
		assertEquals(View.VISIBLE, ReaderActivity.tocList.getVisibility());
		// Position 2 is the third contents entry. Choosing it turns to page 3 and hides the list
		// again.
		click(ReaderActivity.tocList, 2);
		assertEquals("3 of 3", label());
		assertFalse(ReaderActivity.listVisible);
		assertEquals(View.INVISIBLE, ReaderActivity.tocList.getVisibility());

		// The thumbnail scroller's first child holds one thumbnail per page. Tapping the second
		// turns to page 2.
		ViewGroup strip = (ViewGroup) ReaderActivity.thumbnailList.getChildAt(0);
		assertEquals(3, strip.getChildCount());
		strip.getChildAt(1).performClick();
		idle();
		assertEquals(2, ReaderActivity.currentPage);
		assertEquals("2 of 3", label());
	}

	@Test
	public void reopensAtThePageItWasLeftAt() {
		ActivityController<ReaderActivity> first = open(ReaderActivity.class);
		ReaderActivity.goToPage(3);
		idle();
		// Full teardown, so the second reader has to read the saved page instead of any live
		// state.
		first.pause().stop().destroy();
		open(ReaderActivity.class);
		assertEquals("3 of 3", label());
		assertTrue(rendered(3));
	}

	@Test
	public void bookmarksAPageOnceListsItAndRemovesIt() {
		ActivityController<ReaderActivity> first = open(ReaderActivity.class);
		ReaderActivity reader = first.get();
		// The first page is bookmarked once, and the add button hides while that page is shown.
		reader.addBookmarkButton.performClick();
		assertEquals(1, ReaderActivity.bookmarkList.getAdapter().getCount());
		// a marked page offers only its removal, also when the reader comes back to it
		assertEquals(View.GONE, reader.addBookmarkButton.getVisibility());
		ReaderActivity.goToPage(2);
		idle();
		assertEquals(View.VISIBLE, reader.addBookmarkButton.getVisibility());
		// The bookmark must survive destroying the reader.
		first.pause().stop().destroy();

		reader = open(ReaderActivity.class).get();
		ReaderActivity.goToPage(1);
		idle();
		assertEquals(View.GONE, reader.addBookmarkButton.getVisibility());
		assertEquals(View.VISIBLE, reader.removeBookmarkButton.getVisibility());
		ReaderActivity.goToPage(3);
		idle();
		reader.findViewById(R.id.bookmarkbn).performClick();
		assertEquals(View.VISIBLE, ReaderActivity.bookmarkList.getVisibility());
		// The only entry is page 1's bookmark, so choosing it turns back to page 1.
		click(ReaderActivity.bookmarkList, 0);
		assertEquals("1 of 3", label());

		// Removing the bookmark empties the list and offers adding again.
		reader.removeBookmarkButton.performClick();
		assertEquals(0, ReaderActivity.bookmarkList.getAdapter().getCount());
		assertEquals(View.VISIBLE, reader.addBookmarkButton.getVisibility());
	}

	@Test
	public void aBookmarkThatIsNotSavedLeavesThePageOfferedForBookmarking() {
		// two readers of one issue: the second's first bookmark can't store the book the first stored
		ReaderActivity first = open(ReaderActivity.class).get();
		ReaderActivity second = open(ReaderActivity.class).get();
		first.addBookmarkButton.performClick();
		ReaderActivity.goToPage(2);
		idle();
		second.addBookmarkButton.performClick();
		// The failed save must not switch the second reader's buttons to the removal state.
		assertEquals(View.VISIBLE, second.addBookmarkButton.getVisibility());
		assertEquals(View.GONE, second.removeBookmarkButton.getVisibility());
	}

	@Test
	public void sharesASnapshotOfThePageByEmail() {
		ReaderActivity reader = open(ReaderActivity.class).get();
		// The share button opens a popup menu. Its second child is the email entry.
		reader.findViewById(R.id.sharebn).performClick();
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.getChildAt(1).performClick();

		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent: a JPEG snapshot written to attachment.jpg in
		// the reader's cache folder, and it must not be empty.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		File snapshot = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(ReaderActivity.cacheDir, "attachment.jpg"), snapshot);
		assertTrue(snapshot.length() > 0);
	}

	@Test
	public void customReaderSharesOnlyWithTheNamedAppsAndItsLogoCloses() {
		// Registers two apps that answer ACTION_SEND for image/jpeg, so the custom reader has more
		// than one candidate to filter.
		for (String app : new String[] { "com.example.mailer", "com.example.photos" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".Send";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), info);
		}
		CustomReaderActivity reader = open(CustomReaderActivity.class).get();
		// With the filter "mail" the share targets only the mailer package, and no other apps are
		// offered as initial intents.
		reader.shareImage("email", new String[] { "mail" });
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.mailer", share.getPackage());
		assertEquals(0, ((Parcelable[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)).length);
		assertTrue(new File(ReaderActivity.cacheDir, "attachment.jpg").length() > 0);

		// In the custom reader the logo closes the screen.
		reader.findViewById(R.id.logo).performClick();
		assertTrue(reader.isFinishing());
	}
}

/*
 * Runs the sample-issue login screen end to end under Robolectric. Each test reaches
 * InitialDataActivity through the splash, then either signs in against the stub FTP server or
 * starts offline. It then drives the main looper until the screen starts ReaderActivity.
 * freshStart resets the screen's static mode flags and the app folder name before every test,
 * because those statics outlive a test and the offline test changes them. readerStartedBy checks
 * the extras handed to the reader and assertImported checks the database the import leaves behind.
 * The download, update, refusal, offline and expansion-file paths all end at these same checks.
 */
package com.jalrenia.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.jalrenia.Host;
import com.jalrenia.stubs.StubServers;
import com.jalrenia.support.AppConfig;
import com.jalrenia.support.DownloadPrefs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * "View It Now" as the splash starts it (start actions 1 and 3): the sample issue fetched over the
 * stub FTP server's single-issue account "issue"/"3333", or unpacked from the app's own zip.
 */
@RunWith(RobolectricTestRunner.class)
public class InitialDataActivityTest {

	private Context context;
	/**
	 * Folder where the imported issue is expected, under the app's external files directory.
	 * readerStartedBy compares the reader's issuePath with it, and the tests read and write files
	 * inside it.
	 */
	private File issue;

	@BeforeClass
	public static void startServers() throws Exception {
		// Started once for the class, since every test talks to the same stub servers.
		StubServers.start();
	}

	@Before
	public void freshStart() {
		context = RuntimeEnvironment.getApplication();
		// Reports external storage as mounted, so the external files directory used below and by
		// the screen is available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These statics keep their values between tests in one process. The offline test sets
		// isOfflineMode, so both flags go back to the online defaults here.
		InitialDataActivity.isOfflineMode = false;
		InitialDataActivity.usesExpansionFile = false;
		// The expected issue folder below is built from this same name, so the two must stay in
		// step.
		AppConfig.appFolderName = "ViewItNow";
		issue = new File(context.getExternalFilesDir(null), "ViewItNow");
	}

	/** The screen as the launcher entry's splash opens it, 2 s after its start. */
	private static InitialDataActivity fromEntry(String entry) throws Exception {
		// The splash chooses the next screen from the launcher entry. After 2 s of looper time it
		// must have started InitialDataActivity, and that intent is what the screen is then built
		// with.
		Activity splash = Robolectric.buildActivity(com.jalrenia.thaipbs.SplashScreenActivity.class,
				Host.start(Host.entry(entry))).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(InitialDataActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(InitialDataActivity.class, intent).setup().get();
	}

	private static InitialDataActivity start() throws Exception {
		return fromEntry("com.jalrenia.ViewItNow");
	}

	private static void login(InitialDataActivity screen, String code1, String code2) {
		screen.usernameInput.setText(code1);
		screen.passwordInput.setText(code2);
		screen.loginButton.performClick();
	}

	/** Runs the main looper until the screen starts the reader, and checks what it hands on. */
	private Intent readerStartedBy(Activity screen) throws InterruptedException {
		// Polls at most 600 times with 25 ms sleeps, about 15 s in all. The download or unpacking
		// runs off the main thread, and each idle lets results posted back to the main looper
		// reach the screen.
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(screen).getNextStartedActivity();
			if (started != null) {
				// Every path must hand the reader the same folder and the same title and magazine
				// name.
				assertEquals(ReaderActivity.class.getName(), started.getComponent().getClassName());
				assertEquals(issue.getPath(), started.getStringExtra("issuePath"));
				assertEquals("ViewItNow", started.getStringExtra("bookTitle"));
				assertEquals("ViewItNow", started.getStringExtra("magName"));
				return started;
			}
			Thread.sleep(25);
		}
		// fail throws AssertionError, so the return below is never reached.
		fail("the reader was not started");
		return null;
	}

	/** Waits for an alert other than the task's progress dialog. */
	private void waitForAlert() throws InterruptedException {
		// Keeps idling while there is no dialog yet or the latest one is still the progress
		// dialog. After 600 rounds it stops silently and leaves the caller's assertion to fail.
		for (int i = 0; i < 600 && (ShadowAlertDialog.getLatestAlertDialog() == null
				|| ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	/** The issue imported and readable by the reader: each hotspot with the values it compares. */
	private void assertImported() {
		// The config XML is consumed by the import and must be gone afterwards, so its absence
		// shows the import ran.
		assertFalse(new File(issue, "JALRENIA_eMagazineConfig.xml").exists());
		assertTrue(DownloadPrefs.isDownloadComplete(context, "ViewItNow"));
		MagazineDatabase database = new MagazineDatabase(context, "ViewItNow");
		database.open();
		List<String> types = new ArrayList<String>();
		// The sample issue has three pages. Hotspots are gathered page by page, so the exact list
		// order checked below also checks which page each hotspot belongs to.
		for (int page = 1; page <= 3; page++) {
			for (Hotspot hotspot : database.getHotspotsForPage(page)) {
				types.add(hotspot.getType());
				assertNotNull(hotspot.getAutoplay());
				assertNotNull(hotspot.getImageIndicator());
				// Only the link hotspot's close delay and the email hotspot's recipient are
				// checked by value. Every hotspot must have autoplay and image-indicator values.
				if (hotspot.getType().equals("link")) assertEquals(30000, hotspot.getCloseDelay());
				if (hotspot.getType().equals("email")) assertEquals("editor@reader-host.example", hotspot.getEmailTo());
			}
		}
		// All ten hotspot types, in page order and then in the order the database returns them for
		// each page.
		assertEquals("[audio, image, info, image_popup, video, embedded_video, youtube, link, webview, email]", types.toString());
		Cursor toc = database.getToc();
		assertEquals(3, toc.getCount());
		toc.close();
		database.close();
	}

	@Test
	public void downloadsImportsAndOpens_thenOpensWithoutDownloadingWhenNothingIsNew() throws Exception {
		InitialDataActivity screen = start();
		// Nothing is stored yet, so the button that opens a stored issue is hidden.
		assertEquals(View.GONE, screen.viewButton.getVisibility());
		login(screen, "issue", "3333");
		readerStartedBy(screen);
		// A byte-for-byte comparison with the stub server's copy shows the page arrived over FTP
		// unchanged.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/issues/sample/page3.png").toPath()),
				Files.readAllBytes(new File(issue, "page3.png").toPath()));
		assertImported();
		// After a complete download no pending download list is left in the preferences.
		assertNull(DownloadPrefs.loadDownloadList(context, "ViewItNow"));

		// Second start with the issue present: the first code is prefilled and the view button
		// shows.
		screen = start();
		assertEquals("issue", screen.usernameInput.getText().toString());
		assertEquals(View.VISIBLE, screen.viewButton.getVisibility());
		login(screen, "issue", "3333");
		readerStartedBy(screen);
		// With nothing new on the server, the screen opens the reader without creating a download
		// task.
		assertNull(screen.contentDownloadTask);
		assertFalse(new File(issue, "JALRENIA_eMagazineConfig.xml").exists());
	}

	@Test
	public void updateFetchesChangedFilesAndDeletesThoseTheServerNoLongerLists() throws Exception {
		InitialDataActivity first = start();
		login(first, "issue", "3333");
		readerStartedBy(first);
		File page2 = new File(issue, "page2.png");
		// Makes the local copy stale: page2.png is overwritten with one byte and an extra old.png
		// appears.
		Files.write(page2.toPath(), new byte[] { 1 });
		Files.write(new File(issue, "old.png").toPath(), new byte[] { 1 });
		File list = new File(issue, AppConfig.fileListName);
		// Edits the local manifest. For example "/page2.png,10,20,abc" becomes
		// "/page2.png,10,20,changed", and an "/old.png,1,1,x" line is inserted before page1's.
		// Page2 then differs from the server's list, and old.png is listed locally but not on the
		// server.
		String manifest = new String(Files.readAllBytes(list.toPath()), "UTF-8")
				.replaceFirst("(/page2.png,\\d+,\\d+,)\\w+", "$1changed").replace("/page1.png", "/old.png,1,1,x\n/page1.png");
		Files.write(list.toPath(), manifest.getBytes("UTF-8"));

		InitialDataActivity screen = start();
		login(screen, "issue", "3333");
		readerStartedBy(screen);
		// Page2 was fetched again and matches the server's bytes.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/issues/sample/page2.png").toPath()),
				Files.readAllBytes(page2.toPath()));
		// A file the server no longer lists is deleted.
		assertFalse(new File(issue, "old.png").exists());
		assertFalse(new File(issue, "JALRENIA_eMagazineConfig.xml").exists());
	}

	@Test
	public void wrongCodesAndEmptyFieldsAreRefused() throws Exception {
		InitialDataActivity screen = start();
		// An empty second code is rejected locally with a toast and no dialog.
		login(screen, "issue", "");
		assertEquals("Code1 or Code2 not found!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A wrong code goes to the server, and the refusal comes back as an alert once the
		// background login ends.
		login(screen, "issue", "9999");
		waitForAlert();
		assertEquals("Authentication failed. Your Code1 or Code2 is not correct.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// After the refusal the login button stays usable, the reader is not started and no issue
		// folder is created.
		assertEquals(View.VISIBLE, screen.loginButton.getVisibility());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(issue.exists());
	}

	@Test
	public void offlineStartUnpacksTheBundledZip_thenOpensItAfterTwoSeconds_andDeleteRemovesIt() throws Exception {
		// No entry opens the bundled zip (action 3 takes the expansion file): offline as action 3 sets it, without that file
		InitialDataActivity.isOfflineMode = true;
		InitialDataActivity screen = start();
		readerStartedBy(screen);
		// The offline path finishes the login screen once it has handed over to the reader.
		assertTrue(screen.isFinishing());
		assertImported();

		// Second offline start with the issue already unpacked: nothing is started at 1.9 s, and
		// the reader is started once the 2 s mark is reached.
		screen = start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		readerStartedBy(screen);

		// Back online, the stored issue makes the view button visible. Delete removes both the
		// folder and the completion flag, and hides the button again.
		InitialDataActivity.isOfflineMode = false;
		screen = start();
		assertEquals(View.VISIBLE, screen.viewButton.getVisibility());
		screen.viewButton.performClick();
		readerStartedBy(screen);
		screen.deleteButton.performClick();
		assertFalse(issue.exists());
		assertFalse(DownloadPrefs.isDownloadComplete(context, "ViewItNow"));
		assertEquals(View.GONE, screen.viewButton.getVisibility());
	}

	@Test
	public void splashOfflineStartUnpacksTheExpansionFileAndDeletesIt() throws Exception {
		// Path of the expansion file the OfflineIssue entry reads. Unpacking it must delete it.
		File obb = Host.expansionFile();
		readerStartedBy(fromEntry("com.jalrenia.OfflineIssue"));
		assertImported();
		assertFalse(obb.exists());
	}
}

package com.jalrenia.viewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.jalrenia.Host;
import com.jalrenia.config.AppSettings;
import com.jalrenia.reader.MagazineDatabase;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.stubs.StubServers;
import com.jalrenia.support.DownloadPrefs;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The ViewItNow screens as shelf.SplashScreenActivity starts them, against the stub FTP server. */
@RunWith(RobolectricTestRunner.class)
public class ViewItNowTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void servers() throws Exception {
		StubServers.start();
	}

	private <T extends Activity> T start(Class<T> screen) {
		Intent intent = new Intent(app, screen).putExtra("settings", new AppSettings("viewer", 0));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private Intent started(Class<?> screen) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static void message(String expected) throws InterruptedException {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && expected.equals(String.valueOf(shadowOf(d).getMessage()));
		});
	}

	private static void login(InitialDataActivity screen, String code1, String code2) {
		screen.usernameInput.setText(code1);
		screen.passwordInput.setText(code2);
		screen.loginButton.performClick();
	}

	@Test
	public void singleProductAccountDownloadsOpensAndRemovesItsProduct() throws Exception {
		InitialDataActivity screen = start(InitialDataActivity.class);
		login(screen, "single", "1111");
		Intent reader = started(ReaderActivity.class);
		File product = new File(app.getExternalFilesDir(null), "ViewItNow");
		assertEquals(product.getPath(), reader.getStringExtra("issuePath"));
		assertEquals("ViewItNow", reader.getStringExtra("magName"));
		assertTrue(new File(product, "images/photo1.png").isFile());
		assertEquals(3, MagazineDatabase.getInstance(app, "ViewItNow").getHotspotsForPage(1).size());
		assertTrue(DownloadPrefs.isDownloadComplete(app, "ViewItNow"));
		assertEquals(View.GONE, screen.loginPanel.getVisibility());
		assertTrue(screen.removeButton.isEnabled());

		screen.removeButton.performClick();
		assertFalse(product.exists());
		assertFalse(DownloadPrefs.isDownloadComplete(app, "ViewItNow"));
		assertFalse(screen.removeButton.isEnabled());
	}

	@Test
	public void multiProductAccountListsItsProductsToDownloadResumeAndRemove() throws Exception {
		login(start(InitialDataActivity.class), "multi", "2222");
		Intent list = started(SelectProductActivity.class);
		ArrayList<String> products = list.getStringArrayListExtra("productList");
		Collections.sort(products);
		assertEquals(Arrays.asList("CityNews", "TravelGuide"), products);

		SelectProductActivity select = Robolectric.buildActivity(SelectProductActivity.class, list).setup().get();
		int city = select.productList.indexOf("CityNews");
		select.updateButton.performClick();
		message("Please select your product to update!");
		select.productListView.performItemClick(null, city, 0);
		assertTrue(select.updateButton.isEnabled());
		assertFalse(select.removeButton.isEnabled());
		select.updateButton.performClick();
		File product = new File(app.getExternalFilesDir(null), "CityNews");
		assertEquals(product.getPath(), started(ReaderActivity.class).getStringExtra("issuePath"));
		assertTrue(new File(product, "page3.png").isFile());
		assertEquals(3, MagazineDatabase.getInstance(app, "CityNews").getHotspotsForPage(2).size());
		assertTrue(select.removeButton.isEnabled());

		select.removeButton.performClick();
		assertFalse(product.exists());
		assertFalse(select.removeButton.isEnabled());

		// An interrupted download goes on with the files it had left.
		DownloadPrefs.saveDownloadList(app, "TravelGuide",
				new ArrayList<>(Arrays.asList("JALRENIA_eMagazineConfig.xml", "toc.xml", "page1.png")));
		select.productListView.performItemClick(null, 1 - city, 0);
		select.updateButton.performClick();
		started(ReaderActivity.class);
		File travel = new File(app.getExternalFilesDir(null), "TravelGuide");
		assertTrue(new File(travel, "page1.png").isFile());
		assertFalse(new File(travel, "page2.png").exists());
		assertEquals(3, MagazineDatabase.getInstance(app, "TravelGuide").getHotspotsForPage(1).size());
	}

	@Test
	public void offlineWithTheStoredCodesShowsTheStoredList() throws Exception {
		login(start(InitialDataActivity.class), "multi", "2222");
		ArrayList<String> products = started(SelectProductActivity.class).getStringArrayListExtra("productList");

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		InitialDataActivity screen = start(InitialDataActivity.class);
		assertEquals("multi", screen.usernameInput.getText().toString());
		assertEquals(View.VISIBLE, screen.updatePanel.getVisibility());
		screen.updateButton.performClick();
		assertEquals(products, shadowOf(app).getNextStartedActivity().getStringArrayListExtra("productList"));
	}

	@Test
	public void wrongOrEmptyCodesAreRefused() throws Exception {
		InitialDataActivity screen = start(InitialDataActivity.class);
		login(screen, "multi", "9999");
		message("Authentication failed. Your Code1 or Code2 is not correct.");
		login(screen, "", "2222");
		message("Please fill in Code1 and Code2.");
		assertFalse(CredentialStore.isLoggedIn(app));
		assertEquals(View.VISIBLE, screen.loginPanel.getVisibility());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** The screen that the shelf's splash opens for the launcher entry. */
	private <T extends Activity> T fromEntry(String entry, Class<T> screen) throws Exception {
		Robolectric.buildActivity(com.jalrenia.shelf.SplashScreenActivity.class, Host.start(Host.entry(entry))).setup();
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	@Test
	public void bundledMagazineIsExtractedOnceThenOpenedStraightAway() throws Exception {
		MagazineExtractActivity screen = fromEntry("com.jalrenia.Magazine", MagazineExtractActivity.class);
		Intent reader = started(ReaderActivity.class);
		File issue = new File(app.getExternalFilesDir(null), "magazine");
		assertEquals(issue.getPath(), reader.getStringExtra("issuePath"));
		assertEquals("magazine", reader.getStringExtra("magName"));
		assertEquals(4, MagazineDatabase.getInstance(app, "magazine").getHotspotsForPage(3).size());
		assertTrue(screen.isFinishing());

		assertTrue(new File(issue, "page1.png").delete());
		fromEntry("com.jalrenia.Magazine", MagazineExtractActivity.class);
		assertEquals(issue.getPath(), started(ReaderActivity.class).getStringExtra("issuePath"));
		assertFalse(new File(issue, "page1.png").exists());
	}

	@Test
	public void expansionEntrysMagazineIsExtractedFromTheExpansionFile() throws Exception {
		MagazineExtractActivity missing = fromEntry("com.jalrenia.MagazineExpansion", MagazineExtractActivity.class);
		message("The magazine could not be extracted.");
		try {
			missing.extractMagazine(null);
			fail("extracted without an expansion file");
		} catch (IOException expected) {
		}
		Host.expansionFile();
		fromEntry("com.jalrenia.MagazineExpansion", MagazineExtractActivity.class);
		File issue = new File(app.getExternalFilesDir(null), "ViewItNow");
		assertEquals(issue.getPath(), started(ReaderActivity.class).getStringExtra("issuePath"));
		assertTrue(new File(issue, "page3.png").isFile());
	}
}

/*
 * Walks the app from one launcher entry to the screen where it stops, after starting the stub
 * servers and, for some entries, setting a device MAC or an expansion file first. Each pass builds
 * the activity named by the intent the previous screen started, records it and polls for up to 15
 * s for the next intent. A null intent ends the walk. On that last screen the drawer home's drawer
 * is opened, or the reader's controls are shown by a tap, and the screen is recorded again over
 * its first files. record and texts are static, so they can be called without a RunApp instance.
 */
package com.jalrenia.thaipbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrenia.Host;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.stubs.StubServers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command: the stub servers, then a launcher entry (-Dentry=..., the drawer home's
 * CustomShelfActivity by default) followed from screen to screen to its door's first screen. Each
 * screen it reaches leaves a screenshot and its visible texts in target/run/&lt;entry&gt;/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		// Read with -Dentry=...; without it, the walk starts from CustomShelfActivity.
		String entry = System.getProperty("entry", CustomShelfActivity.class.getName());
		StubServers.start();
		// What the device or the store hands the door: the Wi-Fi MAC of a device of the allow-list,
		// the expansion file
		if (Arrays.asList("com.jalrenia.BannerShelf", "com.jalrenia.shelf.ShelfLauncherActivity", "com.jalrenia.Products").contains(entry)) {
			// Only these three entries get a MAC set before they start.
			Host.setMac("00:11:22:33:44:55");
		}
		if (Arrays.asList("com.jalrenia.OfflineIssue", "com.jalrenia.MagazineExpansion").contains(entry)) {
			Host.expansionFile();
		}
		File dir = new File("target/run", entry);
		// next is the intent for the screen about to be built; the walk ends when a screen starts
		// none.
		Intent next = Host.start(Host.entry(entry));
		for (int step = 1; next != null; step++) {
			// The class comes from the intent's component; asSubclass throws if it is not an
			// Activity, and visible() lays out the decor view so record() has a non-zero size to
			// draw.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().visible().get();
			// The step number orders the files in the folder, e.g. 1-CustomShelfActivity.png, then
			// 2-...
			String name = step + "-" + screen.getClass().getSimpleName();
			record(screen, dir, name);
			// Cleared so the poll below only sees an activity started by this screen.
			next = null;
			// Up to 15 s for the screen to open the next one; a screen that opens none is the door's
			for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(25)) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// Removes the intent from the application's queue, so each started activity is
				// seen once.
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (next == null) {
				if (screen instanceof MetroFragmentActivity) {
					// The drawer home's drawer, opened as a swipe from the edge opens it
					((DrawerLayout) screen.findViewById(ViewIds.drawer_layout)).openDrawer(GravityCompat.START, false);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				}
				if (screen instanceof ReaderActivity) {
					// A tap on the page shows the reader's controls (they hid themselves after 5 s)
					ReaderActivity.pageContainer.findViewWithTag(ReaderActivity.currentPage).performClick();
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				}
				// Uses the same name as the first recording, so this screen's .png and .txt are
				// overwritten with the after-interaction view.
				record(screen, dir, name);
			}
		}
	}

	/**
	 * Draws the window's whole decor view into a bitmap of its exact size, which needs the view
	 * already laid out, then writes it as <name>.png next to a UTF-8 <name>.txt of its texts. The
	 * PNG quality argument has no effect, since PNG is lossless.
	 */
	static void record(Activity activity, File dir, String name) throws Exception {
		dir.mkdirs();
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (PrintWriter texts = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
			texts(screen, texts);
		}
	}

	/**
	 * Depth-first in child order. A view that is not shown, or has no visible rectangle on screen,
	 * is skipped together with its whole subtree. Empty texts are left out, and button labels
	 * count because buttons are TextViews.
	 */
	static void texts(View view, PrintWriter out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

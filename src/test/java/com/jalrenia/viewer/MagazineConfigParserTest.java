/*
 * Copies the sample issue into a temporary folder, imports it with
 * MagazineConfigParser.loadMagazine and reads everything back through the same classes the reader
 * uses. Covered are the hotspots per page, page durations, table of contents, the issue's shared
 * preferences and the raw tables. copySample resets MagazineDatabase's static instance and sets
 * the encryption key before copying, so every import and read uses a database built for this test.
 * The second test shows that a config with a missing attribute throws and leaves the earlier
 * import untouched.
 */
package com.jalrenia.viewer;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import com.jalrenia.reader.DatabaseHelper;
import com.jalrenia.reader.Hotspot;
import com.jalrenia.reader.MagazineDatabase;
import com.jalrenia.support.AppConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

/** Imports stubs/data's sample issue the way the app does and reads it back as the reader does. */
@RunWith(RobolectricTestRunner.class)
public class MagazineConfigParserTest {

	/**
	 * A new folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Context context;
	private File issue;

	@Before
	public void copySample() throws Exception {
		context = RuntimeEnvironment.getApplication();
		issue = copySample(tmp);
	}

	/**
	 * A copy of the sample issue in tmp/sample, its key set. Each test has a fresh app: the per-issue
	 * database singleton (and the key it encodes with) must not be an earlier one's.
	 */
	public static File copySample(TemporaryFolder tmp) throws Exception {
		// The field is private and static, so it is cleared by reflection; getInstance then has to
		// build a new database rather than hand back an earlier test's.
		Field instance = MagazineDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The key is folderPrefix plus the issue name, set before any database of this test is
		// opened.
		AppConfig.encryptionKey = AppConfig.folderPrefix + "sample";
		File issue = tmp.newFolder("sample");
		// Relative to the working directory, like the other stubs paths.
		Path from = new File("stubs/data/issues/sample").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			// The stream's iterator is cast to an Iterable so for-each can walk it; the try block
			// closes the directory walk.
			for (Path f : (Iterable<Path>) files::iterator) {
				// Only files are copied; createDirectories makes their folders, so empty folders
				// are not copied.
				if (Files.isRegularFile(f)) {
					// relativize keeps the subfolders, e.g. stubs/data/issues/sample/icons/on.png
					// becomes tmp/sample/icons/on.png.
					Path to = issue.toPath().resolve(from.relativize(f));
					Files.createDirectories(to.getParent());
					Files.copy(f, to);
				}
			}
		}
		return issue;
	}

	private static List<String> types(List<Hotspot> hotspots) {
		// Keeps the hotspots' order, so the asserts below check the order loadMagazine stored them
		// in.
		List<String> types = new ArrayList<String>();
		for (Hotspot h : hotspots) types.add(h.getType());
		return types;
	}

	@Test
	public void importsTheSampleIssueWhole() throws Exception {
		List<Integer> progress = new ArrayList<Integer>();
		// Every progress value is collected; the import must end by reporting 100.
		MagazineConfigParser.loadMagazine(context, issue.getPath(), "sample", 10, 90, progress::add);
		assertEquals(100, (int) progress.get(progress.size() - 1));
		// A finished import deletes the config and toc files it read.
		assertFalse(new File(issue, "JALRENIA_eMagazineConfig.xml").exists());
		assertFalse(new File(issue, "toc.xml").exists());

		MagazineDatabase db = MagazineDatabase.getInstance(context, "sample");
		assertEquals(Arrays.asList("audio", "image", "info"), types(db.getHotspotsForPage(1)));
		assertEquals(Arrays.asList("youtube", "link", "webview", "email"), types(db.getHotspotsForPage(3)));
		List<Hotspot> page2 = db.getHotspotsForPage(2);
		assertEquals(Arrays.asList("image_popup", "video", "embedded_video"), types(page2));
		Hotspot gallery = page2.get(0);
		assertEquals(2, gallery.getPageNumber());
		assertEquals("icons/off.png", gallery.getIcon());
		assertEquals("icons/on.png", gallery.getActiveIcon());
		// The four coordinates are compared as one list, so a failure shows all of them.
		assertEquals(Arrays.asList(40, 40, 64, 64), Arrays.asList(gallery.getIconX(), gallery.getIconY(),
				gallery.getIconWidth(), gallery.getIconHeight()));
		// A gallery's images come back as one comma-joined string.
		assertEquals("images/photo1.png,images/photo2.png", gallery.getAsset());
		assertEquals(Arrays.asList(50, 150, 500, 375), Arrays.asList(gallery.getAssetX(), gallery.getAssetY(),
				gallery.getAssetWidth(), gallery.getAssetHeight()));
		assertTrue(gallery.isRepeat());
		assertTrue(gallery.isAutoTransition());
		assertEquals("fade", gallery.getTransitionStyle());
		assertEquals(1000, gallery.getTransitionDuration());
		assertEquals(3000, gallery.getTransitionDelay());
		assertEquals(10000, gallery.getCloseDelay());
		assertEquals("yes", gallery.getImageIndicator());
		Hotspot video = page2.get(1);
		assertEquals("load_only", video.getAutoplay());
		assertEquals("yes", video.getAssetCtrl());
		assertEquals("local", video.getVideoType());
		assertFalse(video.isRepeat());
		assertEquals("About this issue", db.getHotspotsForPage(1).get(2).getAssetAttr());
		assertEquals(1000, db.getHotspotsForPage(3).get(1).getOpenDelay());
		assertEquals("Sample issue", db.getHotspotsForPage(3).get(3).getEmailSubject());

		// Durations are keyed by page number: 1 to 5, 2 to 8, 3 to 10.
		SparseIntArray durations = db.getPageDurations();
		assertEquals(3, durations.size());
		assertEquals(Arrays.asList(5, 8, 10), Arrays.asList(durations.get(1), durations.get(2), durations.get(3)));

		Cursor toc = db.getToc();
		List<String> rows = new ArrayList<String>();
		// Each row is turned into "page title thumbnail", e.g. "1 Cover page1.png".
		while (toc.moveToNext()) {
			rows.add(toc.getInt(toc.getColumnIndex("page_no")) + " " + toc.getString(toc.getColumnIndex("title"))
					+ " " + toc.getString(toc.getColumnIndex("thumbnail")));
		}
		toc.close();
		assertEquals(Arrays.asList("1 Cover page1.png", "2 Media page2.png", "3 Web page3.png"), rows);

		// The preferences file is named after the issue, here "sample".
		SharedPreferences prefs = context.getSharedPreferences("sample", 0);
		assertEquals("magazine.pdf", prefs.getString("docsrc", null));
		assertEquals("YES", prefs.getString("preprocPNG", null));
		assertEquals("portrait", prefs.getString("orientation", null));
		assertTrue(prefs.getBoolean("zoom", false));
		assertFalse(prefs.getBoolean("backgroundMusic", true));
		assertTrue(prefs.getBoolean("pageTransition", false));

		// Opened directly to see what is stored, not what MagazineDatabase returns.
		SQLiteDatabase raw = new DatabaseHelper(context, "sample").getReadableDatabase();
		Cursor c = raw.rawQuery("SELECT doc_src, zoom FROM myproperty", null);
		assertTrue(c.moveToFirst());
		// The table holds a single row, and zoom is stored as the text YES while the preferences
		// give a boolean.
		assertEquals("magazine.pdf YES", c.getString(0) + " " + c.getString(1));
		assertEquals(1, c.getCount());
		c.close();
		c = raw.rawQuery("SELECT type FROM mymagazine WHERE page_num = 1", null);
		assertTrue(c.moveToFirst());
		// The stored type is not the plain "audio" that getHotspotsForPage returned for the same
		// page, so the column holds it encoded.
		assertNotEquals("audio", c.getString(0).trim());
		c.close();
		raw.close();
	}

	@Test
	public void configMissingARequiredAttributeIsReportedAndImportsNothing() throws Exception {
		// The second hotspot has no height, which must make the whole config fail.
		String config = "<magazine><docsrc>broken.pdf</docsrc><page page_number=\"1\">"
				+ "<start_end_coor x=\"1\" y=\"2\" width=\"3\" height=\"4\"><audio>a.wav</audio></start_end_coor>"
				+ "<start_end_coor x=\"1\" y=\"2\" width=\"3\"><audio>b.wav</audio></start_end_coor></page></magazine>";
		// This first call imports the sample's own config under the name broken and deletes the
		// file, which is why the broken config can be written in its place.
		MagazineConfigParser.loadMagazine(context, issue.getPath(), "broken", 10, 90, null);
		File file = new File(issue, "JALRENIA_eMagazineConfig.xml");
		Files.write(file.toPath(), config.getBytes("UTF-8"));
		try {
			// The parse error is thrown to the caller, not swallowed.
			MagazineConfigParser.loadMagazine(context, issue.getPath(), "broken", 10, 90, null);
			fail("a hotspot without its height was imported");
		} catch (XmlPullParserException expected) {
		}
		// On failure the config file is kept, unlike after a successful import.
		assertTrue(file.exists());
		MagazineDatabase db = MagazineDatabase.getInstance(context, "broken");
		// The failed import wrote nothing: the hotspots, durations and docsrc are still the first
		// import's, not broken.pdf or a.wav.
		assertEquals(Arrays.asList("audio", "image", "info"), types(db.getHotspotsForPage(1)));
		assertEquals(3, db.getPageDurations().size());
		assertEquals("magazine.pdf", context.getSharedPreferences("broken", 0).getString("docsrc", null));
	}
}

/*
 * Robolectric test helpers for the launcher, Wi-Fi and expansion-file inputs. entry builds a
 * launcher intent, and start resolves it through the package manager, launches the resolved
 * activity and returns whatever that activity started. setMac sets the shadow WifiManager's
 * connection info, and expansionFile writes an OBB to external storage.
 */
package com.jalrenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * What the home screen, the device and the store hand the app: a launcher entry's start, the Wi-Fi
 * MAC address, the expansion file.
 */
public final class Host {

	/** The launch intent of a LAUNCHER entry of the manifest (an activity or an activity-alias). */
	public static Intent entry(String name) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), name);
	}

	/** Starts the activity that the entry resolves to; returns the intent it starts (its splash). */
	public static Intent start(Intent entry) throws ClassNotFoundException {
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(entry, 0).activityInfo;
		// An activity-alias resolves to its targetActivity; a plain activity has none and uses its
		// own name.
		String target = info.targetActivity != null ? info.targetActivity : info.name;
		// setup() runs create, start and resume, where the launcher starts its next screen;
		// getNextStartedActivity returns null if it started none.
		Activity launcher = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), entry).setup().get();
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** The Wi-Fi MAC address that the device reports. */
	public static void setMac(String mac) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
	}

	/**
	 * The main expansion file (version 1) as the store installs it: the sample issue, zipped under
	 * ViewItNow/, held stored as expansion/magazine.zip.
	 */
	public static File expansionFile() throws Exception {
		Path sample = Paths.get("stubs/data/issues/sample");
		ByteArrayOutputStream issue = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(issue); Stream<Path> files = Files.walk(sample)) {
			// Sorting keeps the entry order independent of the file system, and replacing
			// backslashes makes names use '/' on any platform.
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
				out.putNextEntry(new ZipEntry("ViewItNow/" + sample.relativize(f).toString().replace('\\', '/')));
				Files.copy(f, out);
			}
		}
		byte[] zip = issue.toByteArray();
		// Named main.<version>.<package>.obb in Android/obb/<package>, where expansion files are
		// installed.
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.jalrenia/main.1.com.jalrenia.obb");
		obb.getParentFile().mkdirs();
		// A STORED entry needs its size and CRC set before putNextEntry, which is why the inner
		// zip is built in memory first.
		ZipEntry entry = new ZipEntry("expansion/magazine.zip");
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(zip.length);
		CRC32 crc = new CRC32();
		crc.update(zip);
		entry.setCrc(crc.getValue());
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(obb))) {
			out.putNextEntry(entry);
			out.write(zip);
		}
		return obb;
	}
}

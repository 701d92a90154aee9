/*
 * Controls NetworkTools.isOffline, which is the splash's root check here, by swapping the command
 * array held in the static RootCheckCommand.check_su_binary. The check answers true when the probe
 * cannot run or prints nothing, and false when it prints a su path. The command is static state
 * shared by every test, so the real array is kept in a field and put back after each test.
 */
package com.jalrenia.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrenia.Host;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The splash's root check. The device's answer to "which su" is played by the command the check
 * runs: the check itself (NetworkTools, ShelfContainer, ShellExecutor) and the splashes run unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class RootCheckTest {

	/**
	 * Captured when the test instance is built, before any test replaces it, so restoreProbe can
	 * put the real command back.
	 */
	private final String[] probe = RootCheckCommand.check_su_binary.command;

	@After
	public void restoreProbe() {
		RootCheckCommand.check_su_binary.command = probe;
	}

	@Test
	public void deviceWithoutSuMayGoOn() {
		// This machine has no /system/xbin/which, as most devices: the probe can't run
		assertTrue(NetworkTools.isOffline());

		// The probe runs but finds no su
		RootCheckCommand.check_su_binary.command = new String[] { "true" };
		// The probe exits normally with empty output, and the device still counts as unrooted.
		assertTrue(NetworkTools.isOffline());
	}

	@Test
	public void rootedDeviceIsStoppedByTheSplashOfEachEntryThatWaitsForSync() throws Exception {
		// echo prints a su path, which the check reads as a rooted device.
		RootCheckCommand.check_su_binary.command = new String[] { "echo", "/system/xbin/su" };
		assertFalse(NetworkTools.isOffline());

		// Each entry is tried in turn because each one opens its own splash, which must refuse the
		// device by itself.
		for (String entry : new String[] { "com.jalrenia.shelf.ShelfLauncherActivity", "com.jalrenia.BannerShelf" }) {
			Intent splash = Host.start(Host.entry(entry));
			Class<? extends Activity> type = Class.forName(splash.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, splash).setup().get();
			// Three seconds of main-looper time let the splash's delayed work run, so the refusal
			// dialog is showing by the assertion.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals("Your device is not allowed to use this application.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			// No activity was started, so the splash stopped instead of going on to a home.
			assertNull(shadowOf(screen).getNextStartedActivity());
			// Reset so that the next entry's lookup finds only its own dialog.
			ShadowAlertDialog.reset();
		}
	}
}

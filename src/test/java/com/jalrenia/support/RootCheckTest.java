package com.jalrenia.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash's root check. The device's answer to "which su" is played by the command the check
 * runs: the check itself (NetworkTools, ShelfContainer, ShellExecutor) runs unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class RootCheckTest {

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
		assertTrue(NetworkTools.isOffline());
	}

	@Test
	public void rootedDeviceIsStopped() {
		RootCheckCommand.check_su_binary.command = new String[] { "echo", "/system/xbin/su" };
		assertFalse(NetworkTools.isOffline());
	}
}

/*
 * Each call runs the su check through a new ShellExecutor. Any non-empty output counts as found,
 * and null or empty output as not found.
 */
package com.jalrenia.support;

import java.util.ArrayList;

/**
 * The device's root check. isOnline() is true when the shell finds an su binary, that is, when the
 * device is rooted; NetworkTools.isOffline() lets the splash go on only when it is false.
 */
public class ShelfContainer {

	public boolean isOnline() {
		ArrayList<String> output = new ShellExecutor().runCommand(RootCheckCommand.check_su_binary);
		return output != null && !output.isEmpty();
	}
}

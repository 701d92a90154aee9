/*
 * Every public method goes through report, which turns alternating name/value arguments into a
 * map, adds the device fields when DeviceInfo.current is set, and logs it with FlurryAgent. Page
 * timing takes two calls. startPageView stores the page and start time in SharedPreferences under
 * keys prefixed by the tag. endPageView reads them back, removes them and reports the elapsed
 * whole seconds.
 */
package com.jalrenia.support;

import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The stats reporter: downloads, the reader's hotspots, shares and page views, each sent as one
 * analytics event with the device of DeviceInfo.current.
 */
public class DownloadHelper {

	// Sends the event with its name/value pairs
	static void report(String event, String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		// The loop steps by two and runs only while a full pair remains, so an odd trailing
		// argument is dropped: ("a", "1", "b") yields only a=1.
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			// A repeated name keeps its later value, since put replaces the earlier one.
			params.put(pairs[i], pairs[i + 1]);
		}
		DeviceInfo device = DeviceInfo.current;
		// The device fields are put after the pairs, so they replace any pair named device, os or
		// appVersion.
		if (device != null) {
			params.put("device", device.model);
			params.put("os", device.osVersion);
			params.put("appVersion", device.appVersion);
		}
		FlurryAgent.logEvent(event, params);
	}

	public static void addDownload(String issueId, String url, String title) {
		report("DOWNLOAD_START", "issue", issueId, "url", url, "title", title);
	}

	public static void downloadCompleted(String issueId, String url, String title) {
		report("DOWNLOAD_COMPLETE", "issue", issueId, "url", url, "title", title);
	}

	public static void downloadFailed(String issueId, String url, String title) {
		report("DOWNLOAD_FAILED", "issue", issueId, "url", url, "title", title);
	}

	public static void reportVideo(String magazineId, String page, String source, String title, String autoplay) {
		report("VIDEO", "magazine", magazineId, "page", page, "source", source, "title", title, "autoplay", autoplay);
	}

	public static void reportImagePopup(String magazineId, String page, String source, String title, String autoplay) {
		report("IMAGE_POPUP", "magazine", magazineId, "page", page, "source", source, "title", title, "autoplay", autoplay);
	}

	public static void reportImage(String magazineId, String page, String source, String title, String autoplay) {
		report("IMAGE", "magazine", magazineId, "page", page, "source", source, "title", title, "autoplay", autoplay);
	}

	public static void reportLink(String magazineId, String page, String source, String title, String autoplay) {
		report("LINK", "magazine", magazineId, "page", page, "source", source, "title", title, "autoplay", autoplay);
	}

	public static void reportYoutube(String magazineId, String page, String source, String title) {
		report("YOUTUBE", "magazine", magazineId, "page", page, "source", source, "title", title);
	}

	public static void reportAudio(String magazineId, String page, String source, String autoplay) {
		report("AUDIO", "magazine", magazineId, "page", page, "source", source, "autoplay", autoplay);
	}

	public static void reportInfo(String magazineId, String page, String title) {
		report("INFO", "magazine", magazineId, "page", page, "title", title);
	}

	public static void logEvent(String tag, String action) {
		// Here, and in the methods below, the caller's tag is the event name, not a fixed one.
		report(tag, "action", action);
	}

	public static void logContentsSelection(String tag, String page) {
		report(tag, "contents", page);
	}

	public static void logShare(String tag, String page, String target) {
		// The target goes under "share" and the page under "page", the reverse of the argument
		// order.
		report(tag, "share", target, "page", page);
	}

	public static void logPageView(String tag, int page) {
		// The page number is sent as its decimal string, e.g. 7 becomes "7".
		report(tag, "page", "" + page);
	}

	// Notes in prefs when the page came into view
	public static void startPageView(SharedPreferences prefs, String tag, int page) {
		// A second call before endPageView overwrites both keys, so only the latest start is
		// measured. commit writes the values before it returns.
		prefs.edit().putInt(tag + "_viewPage", page)
				.putLong(tag + "_viewStart", System.currentTimeMillis()).commit();
	}

	// Reports how long the page noted by startPageView was in view; the page it names is the one
	// noted there, whichever way the reader turned
	public static void endPageView(SharedPreferences prefs, String tag, int page) {
		// -1 means no start was stored, so an end without a start reports nothing.
		long start = prefs.getLong(tag + "_viewStart", -1);
		if (start < 0) {
			return;
		}
		// The page argument is only a fallback, used when the start time exists but the page key
		// does not.
		int viewed = prefs.getInt(tag + "_viewPage", page);
		// Both keys are removed before reporting, so a second endPageView for the same tag does
		// nothing.
		prefs.edit().remove(tag + "_viewPage").remove(tag + "_viewStart").commit();
		// Integer division truncates: a span of 5999 ms reports 5 seconds.
		report(tag, "page", "" + viewed, "seconds", "" + (System.currentTimeMillis() - start) / 1000);
	}
}

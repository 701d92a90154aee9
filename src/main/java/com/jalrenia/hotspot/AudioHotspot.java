/*
 * Immutable holder of an audio hotspot's source path, which HotspotProvider resolves against its
 * base path before playing.
 */
package com.jalrenia.hotspot;

/** An audio hotspot's sound file, relative to the issue folder. */
public class AudioHotspot {

	private final String source;

	public AudioHotspot(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}
}

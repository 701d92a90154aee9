/*
 * Implemented by the provider and by each per-type hotspot listener; activated is the state after
 * the toggle.
 */
package com.jalrenia.hotspot;

/** Told when a hotspot's flipper is switched on (its active icon shown) or off again. */
public interface HotspotListener {
	void onActivated(HotspotFlipper target, boolean activated);
}

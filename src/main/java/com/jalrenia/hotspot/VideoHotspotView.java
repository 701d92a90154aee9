/*
 * A View that draws nothing; it carries a full-screen video's source and playback options to the
 * video hotspot listener. The provider passes the source already resolved: a relative path comes
 * prefixed with the issue base path, and an address arrives unchanged.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.view.View;

/** A video hotspot played full screen: its source, and how VideoFullScreen plays it. */
public class VideoHotspotView extends View {

	private final String source;
	private final boolean showControl;
	private final boolean repeat;
	private final int closeDelay;

	public VideoHotspotView(Context context, String source, boolean showControl, boolean repeat, int closeDelay) {
		super(context);
		this.source = source;
		this.showControl = showControl;
		this.repeat = repeat;
		this.closeDelay = closeDelay;
	}

	public String getSource() {
		return source;
	}

	/** 1: a file on the device, 2: a web address. */
	public int getUriType() {
		return source.contains("://") ? 2 : 1;
	}

	public boolean isShowControl() {
		return showControl;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public int getCloseDelay() {
		return closeDelay;
	}
}

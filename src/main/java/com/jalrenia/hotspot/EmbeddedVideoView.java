/*
 * A VideoView given its path and a media controller at construction. openVideo and closeVideo map
 * to start and pause, so closing keeps the playback position and a later open resumes from there.
 */
package com.jalrenia.hotspot;

import android.content.Context;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * A video played on the page, over the hotspot's asset area. The video loads once the view is shown;
 * its controls start and stop it.
 */
public class EmbeddedVideoView extends VideoView {

	private final String dataSource;

	public EmbeddedVideoView(Context context, String dataSource) {
		super(context);
		this.dataSource = dataSource;
		setMediaController(new MediaController(context));
		setVideoPath(dataSource);
	}

	public String getDataSource() {
		return dataSource;
	}

	public void openVideo() {
		start();
	}

	public void closeVideo() {
		pause();
	}
}

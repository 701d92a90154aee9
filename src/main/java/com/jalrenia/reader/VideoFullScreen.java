/*
 * Reads every playback option from the launching Intent in onCreate and applies it to one
 * VideoView. Looping is set in onPrepared, once the MediaPlayer exists, from the flag that
 * onCreate stored. Every exit goes through the overridden finish, whether the video completes, the
 * delayed Runnable fires or the user presses Back, so each one cancels the pending close and
 * returns the same result.
 */
package com.jalrenia.reader;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/**
 * A video hotspot played full screen (VideoHotspotListener, request 155): from "current" ms, playing
 * at once with state 1 or only loaded with state 2, with controls when control_show, again and again
 * when repeat. It closes when the video ends, or after closeDelay ms when that is set; its result gives
 * back extra "flipper".
 */
public class VideoFullScreen extends Activity implements Runnable, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {

	private final Handler handler = new Handler();
	/**
	 * Kept in a field because setLooping needs the MediaPlayer, which only onPrepared receives.
	 */
	private boolean repeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		Intent intent = getIntent();
		String source = intent.getStringExtra("source");
		repeat = intent.getBooleanExtra("repeat", false);
		VideoView videoView = (VideoView) findViewById(R.id.content);
		if (intent.getBooleanExtra("control_show", false)) {
			videoView.setMediaController(new MediaController(this));
		}
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		// sourceType 1, the default, treats source as a file path, and any other value parses it
		// as a URI string.
		videoView.setVideoURI(intent.getIntExtra("sourceType", 1) == 1 ? Uri.fromFile(new File(source)) : Uri.parse(source));
		videoView.seekTo(intent.getIntExtra("current", 0));
		// Any state other than 1, such as 2, leaves the video loaded and paused at the seek
		// position.
		if (intent.getIntExtra("state", 1) == 1) {
			videoView.start();
		}
		int closeDelay = intent.getIntExtra("closeDelay", 0);
		if (closeDelay > 0) {
			handler.postDelayed(this, closeDelay);
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// With looping on, the player restarts instead of completing, so only closeDelay or Back
		// can end playback.
		player.setLooping(repeat);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		finish();
	}

	@Override
	public void run() {
		finish();
	}

	@Override
	public void finish() {
		// Cancels a pending delayed close so it cannot call finish again after another path has
		// already closed the activity.
		handler.removeCallbacks(this);
		// View.NO_ID comes back when the launcher sent no flipper extra.
		setResult(RESULT_OK, new Intent().putExtra("flipper", getIntent().getIntExtra("flipper", View.NO_ID)));
		super.finish();
	}
}

/*
 * Toggles audio with one button keyed on the shared playState: in state 2 (paused) a click
 * prepares and starts the player, in state 1 (playing) it stops it, and each branch logs the
 * event, swaps the icon and flips the state; other values do nothing.
 */
package com.jalrenia.reader;

import android.view.View;
import android.widget.ImageButton;

import com.jalrenia.support.DownloadHelper;

import java.io.IOException;

class PlayPauseClickListener implements View.OnClickListener {
	final ReaderActivity activity;
	final ImageButton button;
	
	PlayPauseClickListener(ReaderActivity activity, ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		switch (ReaderActivity.playState) {		// this button has 2 states: -Play -Pause
		case 2:	// if the state is PAUSED, clicking resumes playing
			DownloadHelper.logEvent(ReaderActivity.logTag, "PLAY");		
			try {
				// prepare is needed every time because stop leaves a MediaPlayer unable to start
				// without it; on failure the state and icon stay paused.
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			button.setImageResource(android.R.drawable.ic_lock_silent_mode);
			
			ReaderActivity.playState = 1;
			break;
		case 1:		// if the state is PLAYING, clicking pauses
			DownloadHelper.logEvent(ReaderActivity.logTag, "PAUSE");
			activity.mediaPlayer.stop();
			button.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
			
			ReaderActivity.playState = 2;
			break;
		}
	}
}

/*
 * Animates a list open or shut on each click. An INVISIBLE list grows from zero height while
 * fading in; any other state shrinks to zero height while fading out, both over 250 ms. The shared
 * listVisible flag changes as the animation starts, while the listener on the scale animation
 * handles its end.
 */
package com.jalrenia.reader;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;

class ListToggleClickListener implements View.OnClickListener {
	final ReaderActivity activity;
	final ListView listView;
	
	ListToggleClickListener(ReaderActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		
		if (listView.getVisibility() == View.INVISIBLE) {
			// Width stays at 1 and height goes from 0 to 1; with no pivot given, the list unrolls
			// from its top edge.
			Animation scaleAnimation = new ScaleAnimation(1, 1, 0f, 1);
			scaleAnimation.setDuration(250);
			scaleAnimation.setAnimationListener(new ListShowAnimationListener(this));
			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(scaleAnimation);
			Animation fadeIn = new AlphaAnimation(0, 1);
		    fadeIn.setDuration(250);
		    animation.addAnimation(fadeIn);
			listView.startAnimation(animation);
			ReaderActivity.listVisible = true;
		} else {
			Animation scaleAnimation = new ScaleAnimation(1, 1, 1, 0f);
			scaleAnimation.setDuration(250);
			scaleAnimation.setAnimationListener(new ListHideAnimationListener(this));
			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(scaleAnimation);
			Animation fadeOut = new AlphaAnimation(1, 0);
		    fadeOut.setDuration(250);
		    animation.addAnimation(fadeOut);
			listView.startAnimation(animation);
			ReaderActivity.listVisible = false;
		}

	}

}

/*
 * Shows the given paths as a swipeable gallery, either in a centred popup four fifths of the
 * screen in each direction or full screen on black. One Handler carries two kinds of delayed
 * message: NEXT_PAGE for the automatic page turn and CLOSE for the close timer. Every page
 * selection, including the first one reported by hand in onCreate, reschedules the turn. Every
 * exit goes through finish, which drops all pending messages and returns the flipper extra.
 */
package com.jalrenia.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An image hotspot's gallery (ImageHotspotListener, request 157): full screen with zoom, or as a popup
 * over the page. Pages turn by themselves with isTransition, from the last back to the first with
 * isRepeat; the gallery closes after closeDelay ms, when that is set. Its result gives back extra
 * "flipper".
 */
public class ImageFullScreen extends Activity implements TouchCallback, Handler.Callback, ViewPager.OnPageChangeListener {

	private static final int NEXT_PAGE = 1, CLOSE = 2;

	/**
	 * The handler is bound to the UI thread that created it, so handleMessage can move the pager
	 * directly.
	 */
	private final Handler handler = new Handler(this);
	private ViewPager pager;
	private TextView indicator;
	private String[] paths;
	private boolean repeat;
	private boolean transition;
	private int transitionDelay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_loader);
		Intent intent = getIntent();
		paths = intent.getStringArrayExtra("path");
		repeat = intent.getBooleanExtra("isRepeat", false);
		transition = intent.getBooleanExtra("isTransition", false);
		transitionDelay = intent.getIntExtra("transitionDelay", 0);
		pager = (ViewPager) findViewById(R.id.content);
		indicator = (TextView) findViewById(R.id.previewindicator);
		indicator.setVisibility(intent.getBooleanExtra("isShowIndex", false) ? View.VISIBLE : View.GONE);
		if (intent.getBooleanExtra("popup", false)) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Example: on a 1080 x 1920 screen the popup is 864 x 1536 pixels, and the same size
			// is passed to the adapter.
			int width = metrics.widthPixels * 4 / 5, height = metrics.heightPixels * 4 / 5;
			pager.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
			pager.setAdapter(new SimpleImagePagerAdapter(this, paths, width, height, true));
		} else {
			pager.setBackgroundColor(Color.BLACK);
			pager.setAdapter(new ImagePagerAdapter(this, paths, paths.length, true));
		}
		pager.addOnPageChangeListener(this);
		// The pager reports no selection for the page it starts on, so the indicator and the first
		// scheduled turn are set up here by hand.
		onPageSelected(0);
		int closeDelay = intent.getIntExtra("closeDelay", 0);
		if (closeDelay > 0) {
			handler.sendEmptyMessageDelayed(CLOSE, closeDelay);
		}
	}

	@Override
	public void onPageSelected(int position) {
		indicator.setText((position + 1) + " / " + paths.length);
		// Dropping the pending turn first means that a page picked by a swipe waits a fresh full
		// delay instead of turning early.
		handler.removeMessages(NEXT_PAGE);
		// Without isRepeat the turns stop at the last page. With it and 3 pages, position 2 still
		// schedules a turn, which wraps around to 0.
		if (transition && transitionDelay > 0 && (repeat || position < paths.length - 1)) {
			handler.sendEmptyMessageDelayed(NEXT_PAGE, transitionDelay);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == NEXT_PAGE) {
			// The modulo wraps the last page back to the first: with 3 paths, item 2 becomes (2 +
			// 1) % 3 = 0.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % paths.length, true);
		} else {
			// Any other message is CLOSE.
			finish();
		}
		return true;
	}

	@Override
	public void onSingleTap() {
		finish();
	}

	@Override
	public void finish() {
		// Passing null clears both NEXT_PAGE and CLOSE, so neither one can fire on a finished
		// activity.
		handler.removeCallbacksAndMessages(null);
		setResult(RESULT_OK, new Intent().putExtra("flipper", getIntent().getIntExtra("flipper", View.NO_ID)));
		super.finish();
	}
}

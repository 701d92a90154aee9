package com.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A small replacement for the SlidingMenu library's widget: a FrameLayout holding the menu behind and
 * the content above it. Showing the menu slides the content right by the menu's width. A sideways
 * drag, where the touch modes allow it, opens or closes the menu, and a tap on the content while the
 * menu shows closes it.
 */
public class SlidingMenu extends FrameLayout {

	/** A drag starts only at the left edge of the content (closed) or on the content (open). */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A drag starts anywhere. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** No drag starts. */
	public static final int TOUCHMODE_NONE = 2;

	private View behind;
	private View above;
	private int behindWidth;
	private float behindScrollScale;
	private boolean fadeEnabled;
	private float fadeDegree;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int touchModeBehind = TOUCHMODE_MARGIN;
	private Drawable shadow;
	private int shadowWidth;
	private final int margin;
	private final int touchSlop;
	private final Paint fadePaint = new Paint();
	private boolean showing;
	/** How far the content is slid right, in pixels. */
	private float offset;
	private float downX;
	private float downY;
	private float downOffset;
	private boolean dragging;
	private ValueAnimator slide;

	public SlidingMenu(Context context) {
		super(context);
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		fadePaint.setColor(Color.BLACK);
	}

	/** The menu, behind the content; it is as wide as setBehindWidth gives. */
	public void setMenu(View menu) {
		if (behind != null) {
			removeView(behind);
		}
		behind = menu;
		addView(menu, 0, new LayoutParams(behindWidth > 0 ? behindWidth : LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.LEFT));
		setOffset(offset);
	}

	/** The content, above the menu. One without a background gets the window's, to hide the menu. */
	public void setContent(View content) {
		if (above != null) {
			removeView(above);
		}
		above = content;
		if (content.getBackground() == null) {
			TypedArray attributes = getContext().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
			content.setBackground(attributes.getDrawable(0));
			attributes.recycle();
		}
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOffset(offset);
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		if (behind != null) {
			behind.getLayoutParams().width = width;
			behind.requestLayout();
		}
		setOffset(showing ? width : 0);
	}

	/** How far the menu moves for each pixel the content moves: 0 keeps the menu still. */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		setOffset(offset);
	}

	/** Whether the menu is darkened while it is partly covered. */
	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		invalidate();
	}

	/** How dark the covered menu gets, 0 (not at all) to 1 (black). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setTouchModeBehind(int mode) {
		touchModeBehind = mode;
	}

	/** No selector image is ever set, so there is no selector to draw. */
	public void setSelectorEnabled(boolean enabled) {
	}

	/** The shadow drawn along the left edge of the content. */
	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showContent() {
		slideTo(false);
	}

	private void slideTo(boolean open) {
		showing = open;
		if (slide != null) {
			slide.cancel();
		}
		slide = ValueAnimator.ofFloat(offset, open ? behindWidth : 0);
		// A fixed 250 ms; the library's slide takes a time figured from the distance and the fling
		// speed.
		slide.setDuration(250);
		slide.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
		slide.start();
	}

	private void setOffset(float x) {
		offset = x;
		if (above != null) {
			above.setTranslationX(x);
		}
		if (behind != null) {
			behind.setTranslationX((x - behindWidth) * behindScrollScale);
			behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	/** Whether a touch going down at downX may start a drag or, with the menu showing, a tap. */
	private boolean mayDrag() {
		if (behind == null) {
			return false;
		}
		if (showing) {
			return downX >= offset || touchModeBehind == TOUCHMODE_FULLSCREEN;
		}
		return touchModeAbove == TOUCHMODE_FULLSCREEN || (touchModeAbove == TOUCHMODE_MARGIN && downX <= margin);
	}

	/** Whether the touch has moved far enough sideways, towards opening or closing, to drag. */
	private boolean startsDrag(MotionEvent event) {
		float dx = event.getX() - downX;
		return mayDrag() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)
				&& (showing ? dx < 0 : dx > 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downOffset = offset;
			dragging = false;
			// While the menu shows, a touch on the content is the menu's: a tap closes it.
			return showing && downX >= offset;
		case MotionEvent.ACTION_MOVE:
			dragging = startsDrag(event);
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downOffset = offset;
			dragging = false;
			return mayDrag();
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				dragging = startsDrag(event);
			}
			if (dragging) {
				setOffset(Math.max(0, Math.min(behindWidth, downOffset + event.getX() - downX)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Only whether the content is past halfway decides; the library's release also
				// weighs fling speed and distance.
				slideTo(offset > behindWidth / 2f);
			} else if (showing && downX >= offset) {
				showContent();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == above && shadow != null && offset > 0) {
			int left = (int) (above.getLeft() + offset);
			shadow.setBounds(left - shadowWidth, above.getTop(), left, above.getBottom());
			shadow.draw(canvas);
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == behind && fadeEnabled && offset > 0 && behindWidth > 0) {
			fadePaint.setAlpha((int) (255 * fadeDegree * (1 - offset / behindWidth)));
			canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
		}
		return more;
	}
}

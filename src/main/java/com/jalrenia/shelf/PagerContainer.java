package com.jalrenia.shelf;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that extends {@link FrameLayout} and implements
 * {@link ViewPager.OnPageChangeListener}. This is done as a convenience so that 1) there
 * is no need for the user to call
 * {@link ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)} and 2)
 * {@link #onPageScrolled(int, float, int)} will automatically invalidate this
 * container so that the children are redrawn based on the current paging scroll.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener
{
	/**
	 * Set by onPageScrollStateChanged; true for any non-idle state, dragging or settling.
	 */
	boolean isScrolling = false;
	private ViewPager mPager;
	private Point mCenter = new Point();
	private Point mInitialTouch = new Point();

	public PagerContainer(Context context)
	{
		super(context);
		initView();
	}

	public PagerContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	private void initView()
	{
		//Disable clipping of children so non-selected pages are visible
		setClipChildren(false);

		// draw this container in a software layer
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Redraw only while the pager is scrolling
		if (isScrolling)
			invalidate();
	}

	@Override
	public void onPageSelected(int position)
	{
		// No need for this method
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Dragging and settling both count as scrolling, so redraws continue until the pager comes
		// to rest.
		isScrolling = (state != ViewPager.SCROLL_STATE_IDLE);
	}

	/**
	 * Gets the {@link ViewPager} inside this container. Use this to control the
	 * current paging item, modify the adapter, etc.
	 */
	public ViewPager getViewPager()
	{
		return mPager;
	}

	/**
	 * We will automatically register this container as the
	 * {@link ViewPager.OnPageChangeListener} of {@link #mPager}.
	 */
	@Override
	protected void onFinishInflate()
	{
		try
		{
			// No child gives a NullPointerException, and a non-pager child gives a
			// ClassCastException; both are turned into one IllegalStateException.
			mPager = (ViewPager) getChildAt(0);
			mPager.setOnPageChangeListener(this);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Midpoint of the container, e.g. 720x400 gives (360, 200); recomputed on every resize.
		mCenter.x = w / 2;
		mCenter.y = h / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Only the down event records the start point, so every later event in the gesture
				// is shifted by the same offset.
				mInitialTouch.x = (int) ev.getX();
				mInitialTouch.y = (int) ev.getY();
				break;
		}

		// Shift the touch so it lands relative to the center, then hand it to the pager
		ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);

		// mPager is only assigned in onFinishInflate, so this container must be inflated with the
		// pager as its first child.
		return mPager.dispatchTouchEvent(ev);
	}
}

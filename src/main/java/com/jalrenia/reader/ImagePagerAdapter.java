/*
 * Feeds a ViewPager with touch-handled image pages, each a FrameLayout holding one ImageView whose
 * picture loads in the background from ReaderActivity.imageDir. With caching enabled, the pages at
 * positions 1 and count-2 are parked in cachedPages when destroyed and handed back on the next
 * instantiate for that position. Every other page has its bitmap recycled and its view removed.
 * The page view itself is the key object returned to the pager, which isViewFromObject relies on.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class ImagePagerAdapter extends PagerAdapter {
	private String[] paths;
	private Context context;
	private SparseArray<CachedPage> cachedPages = new SparseArray<CachedPage>();
	private boolean cacheEnabled;

	public ImagePagerAdapter(Context context, String[] paths, int max,
		boolean enableCache) {
		this.paths = paths;
		this.context = context;
		cacheEnabled = enableCache;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The context must implement TouchCallback, since it is cast for the touch listener, and the
	 * new layout is added at index 0 of the pager.
	 */
	private View createPage(ViewGroup pager, final int position) {
		FrameLayout.LayoutParams layoutParams;

		FrameLayout viewLayout = new FrameLayout(context);
		viewLayout.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		layoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;

		ImageView iView = new ImageView(context);
		iView.setAdjustViewBounds(true);
		iView.setLayoutParams(layoutParams);
		iView.setScaleType(ImageView.ScaleType.MATRIX);

		new ImageLoadTask(iView).execute(new String[] { ReaderActivity.imageDir
			+ File.separator + paths[position] });

		viewLayout.setOnTouchListener(new PageTouchListener(context,
			viewLayout, iView, 1, (TouchCallback) context));

		viewLayout.addView(iView);

		((ViewPager) pager).addView(viewLayout, 0);
		return viewLayout;
	}

	/**
	 * Expects a FrameLayout whose first child is the ImageView with a BitmapDrawable. The bitmap
	 * is recycled before the view is removed, so a page destroyed here cannot be shown again;
	 * cached pages skip this step.
	 */
	private void destroyPage(ViewGroup pager, int position, Object object) {
		ImageView iView = (ImageView) ((FrameLayout) object).getChildAt(0);
		if (iView != null) {
			BitmapDrawable bmpDrawable = (BitmapDrawable) iView.getDrawable();
			if (bmpDrawable != null) {
				Bitmap bmp = bmpDrawable.getBitmap();
				bmp.recycle();
			}
		}
		pager.removeView((View) object);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup pager, int position) {
		Object object = null;
		if (cacheEnabled) {
			CachedPage cachedPage = cachedPages.get(position);
			if (cachedPage != null) {
				cachedPages.remove(position);
				object = cachedPage.object;
			} else {
				object = createPage(pager, position);
			}
		} else {
			object = createPage(pager, position);
		}
		return object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(View container) {

	}

	/**
	 * This View-based overload only detaches the view, with no caching and no bitmap recycling.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void destroyItem(ViewGroup pager, int position, Object object) {
		// Example: with 5 paths, positions 1 and 3 are cached; with 3 paths only position 1
		// matches (both tests); with 2 paths count-2 is 0, so positions 0 and 1 are cached.
		if (cacheEnabled) {
			// Pages next to the ends are kept for reuse
			if (position == 1 || position == getCount() - 2) {
				cachedPages.put(position, new CachedPage(pager, position, object));
			} else {
				destroyPage(pager, position, object);
			}
		} else {
			destroyPage(pager, position, object);
		}
	}

	@Override
	public void finishUpdate(View container) {

	}

}

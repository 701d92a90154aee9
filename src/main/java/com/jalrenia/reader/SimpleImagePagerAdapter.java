/*
 * Feeds a ViewPager with plain image pages, each one ImageView of the given width and height whose
 * picture loads on the thread-pool executor from ReaderActivity.imageDir. Caching works as in
 * ImagePagerAdapter: with caching on, pages at positions 1 and count-2 are kept in cachedPages
 * when destroyed and returned as they are on the next instantiate. Other pages have their bitmaps
 * recycled and their views removed.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

public class SimpleImagePagerAdapter extends PagerAdapter {
	private String[] paths;
	private Context context;
	private int width;
	private int height;
	private SparseArray<CachedPage> cachedPages = new SparseArray<CachedPage>();
	boolean cacheEnabled;

	public SimpleImagePagerAdapter(Context context, String[] paths, int width,
		int height, boolean cacheEnabled) {
		this.context = context;
		this.paths = paths;
		this.width = width;
		this.height = height;
		this.cacheEnabled = cacheEnabled;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private View createPage(ViewGroup pager, int position) {
		String path = ReaderActivity.imageDir + File.separator + paths[position];

		ImageView iView = new ImageView(context);
		iView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// THREAD_POOL_EXECUTOR lets several page loads run in parallel instead of queuing on
		// AsyncTask's default serial executor.
		new ImageLoadTask(iView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { path });
		
		pager.addView(iView);
		return iView;
	}

	/**
	 * The object is the ImageView itself, and its drawable must be a BitmapDrawable. The bitmap is
	 * recycled before the view is removed, so a page destroyed here must not be shown again.
	 */
	private void destroyPage(ViewGroup pager, int position, Object object) {
		ImageView iView = (ImageView) object;
		if (iView != null) {
			BitmapDrawable drawable = (BitmapDrawable) iView.getDrawable();
			if (drawable != null) {
				Bitmap bmp = drawable.getBitmap();
				bmp.recycle();
			}
		}
		pager.removeView((View) object);
	}

	/**
	 * A cached view leaves the cache when returned; it stayed attached to the pager, so it is not
	 * added again.
	 */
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
	public void destroyItem(ViewGroup pager, int position, Object object) {
		// Example: with 4 paths, positions 1 and 2 are cached, while destroying 0 or 3 recycles
		// the bitmap.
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
}

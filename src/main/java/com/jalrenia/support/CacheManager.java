/*
 * Both methods work on the single ImageLoader instance: init configures it once and clear empties
 * its caches. Each returns early in the state where it has nothing to do.
 */
package com.jalrenia.support;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

/**
 * The shelf's image cache: the image loader's memory cache and a disk cache in a folder named after
 * the shelf. The loader is set up with the options the shelf's adapters give it.
 */
public class CacheManager {

	public static void init(Context c, String shelfName) {
		ImageLoader loader = ImageLoader.getInstance();
		// Only the first init takes effect; a later call, even with another shelfName, keeps the
		// first disk folder.
		if (loader.isInited()) {
			return;
		}
		// These become the defaults for any display call that passes no options of its own: cached
		// in memory and on disk, faded in over 100 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		// The disk folder sits under the app's cache directory, named from the shelf: e.g.
		// shelfName "SlideShelf" gives the folder "SlideShelf_images".
		loader.init(new ImageLoaderConfiguration.Builder(c.getApplicationContext())
				.diskCache(new UnlimitedDiskCache(new File(c.getCacheDir(), shelfName + "_images")))
				.defaultDisplayImageOptions(options).build());
	}

	// Empties the memory cache, and the disk cache too when includeDisk is set
	public static void clear(Context c, boolean includeDisk) {
		ImageLoader loader = ImageLoader.getInstance();
		// Before init there is nothing to clear, so the call does nothing.
		if (!loader.isInited()) {
			return;
		}
		loader.clearMemoryCache();
		if (includeDisk) {
			loader.clearDiskCache();
		}
	}
}

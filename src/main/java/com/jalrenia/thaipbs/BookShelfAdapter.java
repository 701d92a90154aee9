/*
 * Binds a list of Book records to shelf rows. Each row shows a cover loaded through Universal
 * Image Loader, a title sized from screen percentages, a ribbon and a delete button. Row state
 * comes from IssueRepository (loaded, update, opened) and from DrawerHomeActivity's shared
 * callbacks map. The IssueDownloader entries in that map are attached to the row showing their
 * book so they can draw progress. The delete button leads to RemoveBookClickListener's confirm
 * dialog. Redrawing after setBooks is left to the caller.
 */
package com.jalrenia.thaipbs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalrenia.shelf.Book;
import com.jalrenia.shelf.IssueRepository;
import com.jalrenia.shelf.ShelfActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BookShelfAdapter extends ArrayAdapter {
	/**
	 * Chooses which screen side title sizes are taken from: 1 uses the width, any other value the
	 * height. It is static, so it applies to every adapter instance.
	 */
	public static int layoutVariant = 0;
	ArrayList<Book> books;
	Context context;
	LayoutInflater inflater;
	String shelfPath;

	/**
	 * The list view whose visible children ProgressUpdateRunnable scans by book id.
	 */
	ViewGroup parentView;
	BookRemovedListener listener;
	private ImageLoader imageLoader;
	IssueRepository shelfManager;
	/**
	 * Created on the constructing thread, so runnables posted from getView run on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();

	/**
	 * Built on the first getView of a downloading book at position 0 and reused afterwards; it
	 * keeps the id it was built with.
	 */
	ProgressUpdateRunnable loadRunnable = null;

	/**
	 * Converts a percentage of the screen height to pixels by going through whole dp. Height in px
	 * is divided by density and rounded, multiplied by the percentage and truncated, then
	 * converted back to px and rounded. Example: 1920 px at density 3.0 gives 640 dp; 15% gives 96
	 * dp, which is 288 px. The context must be an Activity.
	 */
	public int toHeightPx(float percentageof100) {
		@SuppressWarnings("deprecation")
		float density = context.getResources().getDisplayMetrics().density;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		@SuppressWarnings("deprecation")
		int height = (int) (((int) (size.y / density + 0.5f))
				* percentageof100 / 100);
		return (int) ((height * density) + 0.5f);
	}

	public BookShelfAdapter(final Context context, final String folder,
			int textViewResourceId, final ArrayList<Book> books,
			ViewGroup parent, BookRemovedListener listener) {
		// The base ArrayAdapter's own item list stays empty; getCount, getItem and getView read
		// books instead.
		super(context, textViewResourceId);
		this.context = context;
		this.books = books;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.shelfPath = folder;
		this.parentView = parent;
		if (this.shelfManager == null) {
			this.shelfManager = IssueRepository.getInstance(this.context);
		}
		this.listener = listener;

		// image loader initialise
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
		// Covers are cached in memory and on disk and fade in over 100 ms. The configuration goes
		// to the process-wide ImageLoader singleton.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context)
				.defaultDisplayImageOptions(defaultOptions).build();
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(config);

	}

	/**
	 * Smallest screen side in dp, read through DrawerHomeActivity's static window manager; getView
	 * treats 600 or more as a tablet.
	 */
	private float getSmallestWidthDp() {
		DisplayMetrics metrics = new DisplayMetrics();
		DrawerHomeActivity.windowManager.getDefaultDisplay().getMetrics(
				metrics);

		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float scaleFactor = metrics.density;
		float smallestWidthDp = Math
				.min(widthPixels / scaleFactor, heightPixels / scaleFactor);
		return smallestWidthDp;
	}

	/**
	 * Same whole-dp rounding as toHeightPx, but measured against the screen width.
	 */
	public int toWidthPx(float percentageOf100) {
		@SuppressWarnings("deprecation")
		float density = context.getResources().getDisplayMetrics().density;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		@SuppressWarnings("deprecation")
		int width = (int) (((int) (size.x / density + 0.5f))
				* percentageOf100 / 100);
		return (int) ((width * density) + 0.5f);
	}

	public Book getBook(int pos) {
		return books.get(pos);
	}

	/**
	 * Replaces the list reference without notifying; call notifyDataSetChanged afterwards so the
	 * list redraws.
	 */
	public void setBooks(ArrayList<Book> books) {
		this.books = books;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int pos) {
		return getBook(pos);
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		Book book = books.get(pos);
		String id = "" + book.getId();
		String bookTitle = book.getTitle();
		book.getOrientation();
		book.getVersion();
		 String coverImage = book.getCover();
		 String bookZip = book.getContentLink();
		final BookViewHolder holder;
		if (convertView == null) {
			RelativeLayout view = (RelativeLayout) this.inflater.inflate(
					LayoutIds.shelf_book_item, null);
			holder = new BookViewHolder();
			holder.flipper = (ViewFlipper) view.findViewById(ViewIds.book_flipper);
			holder.cover = (ImageView) view.findViewById(ViewIds.flip_bookcover);
			holder.status = (TextView) view.findViewById(ViewIds.flip_status);
			holder.progress = (ProgressBar) view.findViewById(ViewIds.flip_progress);
			holder.ribbon = (ImageView) view.findViewById(ViewIds.flip_ribbon);
			holder.deleteButton = (ImageView) view.findViewById(ViewIds.flip_delete);
			holder.title = (TextView) view.findViewById(ViewIds.book_title);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (BookViewHolder) convertView.getTag();
			// The recycled row last showed a different book. That book's downloader is detached
			// from these views so its progress no longer lands in a row now bound to another id.
			if (!id.equals(holder.bookId)) {
				if (DrawerHomeActivity.callbacks.containsKey(holder.bookId)) {
					IssueDownloader callback = DrawerHomeActivity.callbacks
							.get(holder.bookId);
					callback.attachViews(null, null);
				}
			}
			// Back to the first flipper child until CoverLoadListener flips to child 1 when the
			// new cover load ends.
			holder.flipper.setDisplayedChild(0);
		}
		// Recorded on every bind so later recycling and ProgressUpdateRunnable can match this row
		// by id.
		holder.bookId = id;
		holder.status.setVisibility(View.GONE);
		holder.progress.setVisibility(View.GONE);
		holder.ribbon.setVisibility(View.GONE);
		// A downloader entry under this id means a download is running, so the status and progress
		// views are shown.
		if (DrawerHomeActivity.callbacks.containsKey(id)) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("");
			holder.progress.setVisibility(View.VISIBLE);
			// Row 0 is attached through a posted runnable. After this call returns, it searches
			// parentView's children for the row with this id. Other rows attach directly to this
			// convertView.
			if (pos == 0) {
				if (loadRunnable == null) {
					loadRunnable = new ProgressUpdateRunnable(this, id);
				}
				handler.post(loadRunnable);
			} else {
				IssueDownloader callback = DrawerHomeActivity.callbacks
						.get(id);
				callback.attachViews(holder.progress, (RelativeLayout) convertView);
			}
		}
		// The local folder name is the last path segment of the content link with .zip split off.
		// A link ending in /issue42.zip gives issue42, placed under shelfPath.
		Uri uri = Uri.parse(bookZip);
		String filename = new File("" + uri).getName().split("\\.zip")[0];
		final String folder = shelfPath + "/" + filename;
		File path = new File(folder);
		// The first bind of a book creates its folder plus an empty .nomedia file, which tells
		// Android's media scanner to skip the folder. A failure to create that file is only
		// logged.
		if (!path.exists()) {
			path.mkdirs();
			File nomedia = new File(path, ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		final String thumbnailFolder = folder + "/cover/";
		// Download state comes from the repository, not from the list's Book.
		Book info = shelfManager.getIssueState(id);
		boolean isViewable = info.isLoaded();
		boolean isUpdateAvailable = info.hasUpdate();
		boolean isNew = !info.isOpened();
		
		System.out.println(" coverImg " + coverImage);
		holder.cover.destroyDrawingCache();
			// Drops any memory-cached bitmap for this cover URI so displayImage decodes it again
			// instead of reusing the in-memory copy.
			MemoryCacheUtils.removeFromCache(coverImage, ImageLoader.getInstance().getMemoryCache());

		imageLoader.displayImage(coverImage, holder.cover,
				new CoverLoadListener(this, holder));
		holder.title.setText(bookTitle);
		// Tablets (smallest side 600 dp or more) get a title 15% of the chosen screen side wide,
		// with text 1.7% of it. Phones get 25% and 2.5%. Example: a height of 640 dp at density
		// 3.0 at 1.7% gives 10 dp, so 30 px text.
		if (getSmallestWidthDp() >= 600) {
			if (layoutVariant == 1) {
				holder.title.getLayoutParams().width = toWidthPx(15);
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						toWidthPx((float) 1.7));
			} else {
				holder.title.getLayoutParams().width = toHeightPx(15);
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						toHeightPx((float) 1.7));
			}
		} else {
			if (layoutVariant == 1) {
				holder.title.getLayoutParams().width = toWidthPx(25);
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						toWidthPx((float) 2.5));
			} else {
				holder.title.getLayoutParams().width = toHeightPx(25);
				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						toHeightPx((float) 2.5));
			}
		}
		// Half opacity marks a book that is downloading or not yet loaded. The overlay block below
		// relies on full opacity to decide whether to offer delete.
		if (DrawerHomeActivity.callbacks.containsKey(id)
				|| !isViewable) {
			holder.cover.setAlpha(0.5f);
		} else {
			holder.cover.setAlpha(1.0f);
		}

		holder.deleteButton.setVisibility(View.GONE);
		if (pos == 1) {
			Log.d("s", "s");
		}
		// For loaded books, the update ribbon wins over the new ribbon, and an opened book with no
		// update shows none. For books not loaded, the catalogue flag chooses new or hot, ignoring
		// case; any other flag shows no ribbon.
		if (isViewable) {
			if (isUpdateAvailable) {
				holder.ribbon.setVisibility(View.VISIBLE);
				holder.ribbon.setImageResource(DrawableResources.update_ribbon);
			} else {
				if (isNew) {
					holder.ribbon.setVisibility(View.VISIBLE);
					holder.ribbon.setImageResource(DrawableResources.new_ribbon);
				}
			}
		} else {
			String flag = book.getFlag().toLowerCase();
			if (flag.equals("new")) {
				holder.ribbon.setVisibility(View.VISIBLE);
				holder.ribbon.setImageResource(DrawableResources.new_ribbon);
			} else if (flag.equals("hot")) {
				holder.ribbon.setVisibility(View.VISIBLE);
				holder.ribbon.setImageResource(DrawableResources.hot_ribbon);
			}
		}
		// In overlay mode every row shakes. Only rows at full opacity, meaning loaded and not
		// downloading, show the delete button.
		if (DrawerHomeActivity.overlayState == ShelfActivity2.OverlayShow) {// for shaking
			Animation shake;
			shake = AnimationUtils.loadAnimation(context, R.anim.shake);
			convertView.setAnimation(shake);
			shake.start();
			if (holder.cover.getAlpha() == 1.0f) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			convertView.clearAnimation();
		}

		// A fresh listener per bind captures this row's holder, book and paths, so a recycled view
		// deletes the book it currently shows.
		holder.deleteButton.setOnClickListener(new RemoveBookClickListener(this, bookTitle, folder, filename,holder,book,id));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}

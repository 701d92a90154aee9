/*
 * Binds a list of Book objects to shelf rows and reuses each row's IssueViewHolder. Each row shows
 * the book's state: download progress from ShelfActivity2.activeDownloads, loaded, update and
 * opened flags from IssueRepository, shake-and-delete mode from ShelfActivity2.overlayState, and
 * ribbons. getView also makes sure the book's extraction folder exists and wires the delete button
 * to a RemoveBookClickListener. Covers load through the shared image loader configured in the
 * constructor, and CoverLoadListener highlights the row when loading ends.
 */
package com.jalrenia.shelf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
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

import com.jalrenia.thaipbs.DrawableResources;
import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.ViewIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Adapter class for custom shelf list.
 *
 */
public class BookShelfAdapter
	extends ArrayAdapter {
	Context context;
	ArrayList<Book> books;
	LayoutInflater inflater;
	IssueRepository database;
	String shelfPath;

	ViewGroup container;
	/**
	 * Asset path of the title typeface; an empty string keeps the default typeface. Because it is
	 * static, the value applies to every adapter.
	 */
	public static String fontPath = "";

	private ImageLoader imageLoader;

	public BookShelfAdapter(
		Context context,
		String magsFolder,
		int layoutResourceId,
		ArrayList<Book> books,
		ViewGroup container) {

		// layoutResourceId only goes to the superclass. Rows are inflated from
		// LayoutIds.shelf_book_item, and the count comes from the books list, not from
		// ArrayAdapter's own storage.
		super(context, layoutResourceId);
		this.context = context;
		this.books = books;
		this.inflater = (LayoutInflater) this.context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.shelfPath = magsFolder;
		this.container = container;
		database = IssueRepository.getInstance(context);
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(100))
			.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
			this.context).defaultDisplayImageOptions(displayOptions).build();
		
		// ImageLoader is a process-wide singleton, so this configuration (memory and disk caching,
		// 100 ms fade-in) applies to every image it displays.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

	}

	private void applyFont(TextView tView) {
		if (!fontPath.equalsIgnoreCase("")) {

			// A new Typeface is created from assets on each call, which means once per bound row.
			Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),
				fontPath);
			tView.setTypeface(myTypeface);
		}
	}

	@Override
	public int getCount() {

		return books.size();
	}

	@Override
	public Object getItem(int location) {
		return getBook(location);
	}

	public Book getBook(int pos) {
		return books.get(pos);
	}

	// Handler to perform on UI thread

	private Handler handler = new Handler();
	/**
	 * Built lazily the first time an active download is bound at position 0, then reused and
	 * re-posted on each later such binding.
	 */
	private ProgressAttachTask refreshRunnable = null;

	@Override
	public View getView(final int position, View issueView, ViewGroup parent) {

		Book book = books.get(position);
		String id = "" + book.getId();
		final String title = book.getTitle();
		String coverUrl = book.getCover();

		String url = book.getContentLink();

		final View issueLayout;
		IssueViewHolder holder;
		// A null issueView means a fresh row: inflate it, look up each child once, and keep them
		// in the holder tag so recycled rows skip findViewById.
		if (issueView == null) {
			issueLayout = (RelativeLayout) inflater.inflate(
				LayoutIds.shelf_book_item, parent, false);

			holder = new IssueViewHolder();
			holder.flipper = (ViewFlipper)issueLayout.findViewById(ViewIds.book_flipper);
			holder.container = issueLayout
				.findViewById(ViewIds.shelf_book_bg);
			holder.coverImage = (ImageView) issueLayout
				.findViewById(ViewIds.flip_bookcover);
			holder.statusText = (TextView) issueLayout.findViewById(ViewIds.flip_status);
			holder.progressBar = (ProgressBar) issueLayout
				.findViewById(ViewIds.flip_progress);
			holder.ribbonImage = (ImageView) issueLayout
				.findViewById(ViewIds.flip_ribbon);
			holder.deleteButton = (ImageView) issueLayout
				.findViewById(ViewIds.flip_delete);
			holder.titleText = (TextView) issueLayout
				.findViewById(ViewIds.book_title);
			issueLayout.setTag(holder);
		} else {
			// If the row last showed a different book that has an active download, that task is
			// detached from the row's views so its progress stops drawing into a row now showing
			// another book.
			holder = (IssueViewHolder) issueView.getTag();
			String previousId = holder.issueId;
			if (previousId != id && ShelfActivity2.activeDownloads.containsKey(previousId)) {
				BookDownloadTask task = ShelfActivity2.activeDownloads
					.get(previousId);
				task.attachViews(null, null);
			}
			issueLayout = issueView;
		}
		// A recycled row still shows the previous book's highlight, status, progress and ribbon,
		// so all of them are reset before the new state is applied.
		unhighlight(holder);
		holder.statusText.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.ribbonImage.setVisibility(View.GONE);

		if (ShelfActivity2.activeDownloads.containsKey(id)) {
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("");
			holder.progressBar.setVisibility(View.VISIBLE);
			// At position 0 the task is attached through a ProgressAttachTask posted to the UI
			// handler; any other position attaches the progress bar and row layout directly.
			if (position == 0) {
				if (refreshRunnable == null)
					refreshRunnable = new ProgressAttachTask(this, id);
				handler.post(refreshRunnable);

			} else {
				BookDownloadTask task = ShelfActivity2.activeDownloads
					.get(id);

				task.attachViews(holder.progressBar, (RelativeLayout) issueLayout);
			}

		}

		// The folder name is the content link's last path segment cut at ".zip". For example,
		// ".../abc.zip" gives "abc" and the folder shelfPath + "/abc"; a name with no ".zip" is
		// kept whole.
		final Uri downloadUri = Uri.parse(url);
		String uriPath = downloadUri + "";
		File uriFile = new File(uriPath);
		String fileName = uriFile.getName().split("\\.zip")[0];
		final String extractFolder = shelfPath + "/" + fileName;
		File bookFolder = new File(extractFolder);

		// A new folder gets an empty .nomedia file so Android's media scanner skips it; a failure
		// to create that file is only logged.
		if (!bookFolder.exists()) {
			bookFolder.mkdirs();
			File nomedia = new File(bookFolder, ".nomedia");
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		final String coverPath = extractFolder + "/cover/";
		// The loaded, update and opened flags come from the repository record for this id, not
		// from the Book in the list.
		final Book issueBook = database.getIssueState(id);
		boolean isLoaded = issueBook.isLoaded();
		boolean hasUpdate = issueBook.hasUpdate();
		boolean isNew = !issueBook.isOpened();
		// If the row already showed this book, its cover is still in place and it is only
		// highlighted. Otherwise the old bitmap is cleared and the new cover requested.
		if (holder.issueId != null && holder.issueId.equals(id)) {
			highlight(holder);

		} else {
			holder.coverImage.setImageBitmap(null);

			imageLoader.displayImage(coverUrl, holder.coverImage, new CoverLoadListener(this,holder));
		}
		holder.issueId = id;

		holder.titleText.setText(title);
		applyFont(holder.titleText);
		// Full opacity means the book is loaded and has no active download. The delete-button
		// check below reads this alpha back, so this step must run first.
		if ((!ShelfActivity2.activeDownloads.containsKey(id)) && isLoaded)
			holder.coverImage.setAlpha(1f);
		else
			holder.coverImage.setAlpha(.5f);

		holder.deleteButton.setVisibility(View.GONE);
		if (ShelfActivity2.overlayState == ShelfActivity2.OverlayShow) {
			Animation aShake = AnimationUtils.loadAnimation(context,
				R.anim.shake);
			issueLayout.setAnimation(aShake);
			aShake.start();

			if (holder.coverImage.getAlpha() == 1.0f)
				holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			issueLayout.clearAnimation();

		}

		// With cacheEnabled, a server ribbon of "new" in any letter case shows the new ribbon;
		// "hot" shows nothing.
		if (ShelfActivity2.cacheEnabled) {
			String ribbon = book.getRibbon().toLowerCase();
			if (ribbon.equals("new")) {
				holder.ribbonImage.setVisibility(View.VISIBLE);
				holder.ribbonImage
					.setImageResource(DrawableResources.new_ribbon);
			} else if (ribbon.equals("hot")) {

			}
		}
		// For loaded books the update ribbon wins and can replace the server ribbon set above. The
		// new ribbon for unopened books is used only when cacheEnabled is off.
		if (isLoaded) {
			if (hasUpdate) {
				holder.ribbonImage.setVisibility(View.VISIBLE);
				holder.ribbonImage
					.setImageResource(DrawableResources.update_ribbon);
			} else if (!ShelfActivity2.cacheEnabled && isNew) {
				holder.ribbonImage.setVisibility(View.VISIBLE);
				holder.ribbonImage
					.setImageResource(DrawableResources.new_ribbon);
			}
		}

		// A new listener is made on each binding so that a delete acts on the folder, file name,
		// holder and id of the book shown now.
		holder.deleteButton.setOnClickListener(new RemoveBookClickListener(this,
			title, extractFolder, fileName, holder, id));

		return issueLayout;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Called from getView and CoverLoadListener; the overlay is optional and is changed only when
	 * present.
	 */
	public void highlight(IssueViewHolder holder) {
		holder.container.setBackgroundResource(R.color.shelf_book_bg);
		if (holder.overlay != null)
			holder.overlay.setBackgroundResource(DrawableResources.book_shadow);
	}

	/**
	 * Replaces the list without notifying; getCount and getView read the new list once
	 * notifyDataSetChanged is called.
	 */
	public void setBooks(ArrayList<Book> books) {
		this.books = books;

	}

	public void unhighlight(IssueViewHolder holder) {
		holder.container.setBackgroundResource(android.R.color.transparent);
		if (holder.overlay != null)
			holder.overlay
				.setBackgroundResource(android.R.color.transparent);

	}

}

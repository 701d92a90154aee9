/*
 * Takes a serialized Book and a root folder from the launching Intent, shows the title,
 * description and cover, and waits for the download button. Preview is built from the same Book in
 * onCreate and kept in a protected field for subclasses. The click packs the book's fields into a
 * result Intent under fixed extra names and finishes, so the caller must read back the same names.
 */
package com.jalrenia.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.support.AppHelper;
import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * A book's details before it is downloaded (extras "root_path" and "book"). Download returns
 * RESULT_OK with the book's id, title, issue folder and zip links, which the shelf downloads.
 */
public class BasePreviewActivity extends Activity implements View.OnClickListener {

	/**
	 * What the server tells of the book besides the Book itself. Only the publisher is in the
	 * book list (its author); rating and download count stay 0.
	 */
	public static class Preview {
		private final String publisher;

		Preview(Book book) {
			publisher = book.getAuthor();
		}

		public String getPublisher() {
			return publisher;
		}

		public double getRating() {
			return 0;
		}

		public int getDownloadCount() {
			return 0;
		}
	}

	/**
	 * The three fields are set in onCreate and stay null before it runs.
	 */
	protected Book book;
	protected String rootPath;
	protected Preview preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.shelf_preview_dialog);

		rootPath = getIntent().getStringExtra("root_path");
		// The launcher must send "book", because the lines below use it without a null check.
		book = (Book) getIntent().getSerializableExtra("book");
		preview = new Preview(book);

		((TextView) findViewById(ViewIds.titletv)).setText(book.getTitle());
		((TextView) findViewById(ViewIds.descriptiontv)).setText(book.getDescription());
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is a shared singleton and must be initialised before displayImage is called
		// on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The cover loads in the background, so the screen shows before the image arrives.
		imageLoader.displayImage(book.getCover(), (ImageView) findViewById(ViewIds.previewimg));
		findViewById(ViewIds.downloadbn).setOnClickListener(this);
	}

	/**
	 * Download: the issue goes to rootPath/<zip name without ".zip">.
	 */
	@Override
	public void onClick(View view) {
		Intent result = new Intent();
		// The id is sent as a String, so 42 becomes "42".
		result.putExtra("mag_id", "" + book.getId());
		result.putExtra("mag_title", book.getTitle());
		// With rootPath /sdcard/shelf and a link ending in issue7.zip, the issue folder is
		// /sdcard/shelf/issue7.
		result.putExtra("location_issue", rootPath + File.separator + AppHelper.getZipBaseName(book.getContentLink()));
		result.putExtra("mag_source_path", book.getContentLink());
		result.putExtra("mag_page_path", book.getPageContentLink());
		setResult(RESULT_OK, result);
		finish();
	}
}

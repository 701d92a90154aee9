/*
 * Adds an info line under the preview shown by the base activity, with the download count, rating
 * and publisher; a zero count or rating shows as " - ".
 */
package com.jalrenia.thaipbs;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrenia.shelf.BasePreviewActivity;

import java.text.DecimalFormat;

public class PreviewActivity extends BasePreviewActivity {

	public static float pageWidthRatio = 2.5f;
	public static float pageHeightRatio = 2.5f;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		String publisher = preview.getPublisher();
		double rating = preview.getRating();
		int downloads = preview.getDownloadCount();

		// "#.#" keeps at most one decimal place, so 4.26 gives "4.3" and 4.0 gives "4".
		DecimalFormat df = new DecimalFormat("#.#");
		String downloadCount = ""+downloads;
		String ratingValue = df.format(rating);
		
		if( downloads == 0 ) {
			downloadCount = " - ";
		}
		
		if( rating == 0.0f ) {
			ratingValue = " - ";
		}
		
		TextView bookInfo  = (TextView) findViewById(ViewIds.bookinfo);
		
		// The format string must take three string arguments, in the order downloads, rating,
		// publisher.
		String info = String.format(getString(StringResources.book_info_text_2line), downloadCount, ratingValue, publisher);

		bookInfo.setText(info);
		
	}

}

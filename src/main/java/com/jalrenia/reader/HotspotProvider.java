package com.jalrenia.reader;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

/**
 * Builds each page's hotspot layer from the MagazineDatabase and keeps the hotspots' state.
 */
public class HotspotProvider {

	public Context context;
	public String basePath;
	protected String dbName;

	public HotspotProvider(Context context, String basePath, String dbName) {
		this.context = context;
		this.basePath = basePath;
		this.dbName = dbName;
	}

	public void prepare() {
	}

	public RelativeLayout createLayout(String pageNo, Context context, float pdfWidth, float pdfHeight, int viewWidth, int viewHeight) {
		return null;
	}

	public void release() {
	}

	/** Results of the full-screen hotspot activities (requests 155, 156, 157, extra "flipper"). */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

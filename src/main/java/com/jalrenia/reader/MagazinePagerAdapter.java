/*
 * Supplies the ViewPager's page views for a magazine whose page sizes come from a PDF and whose
 * pictures come from per-page image files. The constructor memory-maps the PDF; each
 * instantiateItem reads that page's PDF size, fits it to the screen, and builds a PageView
 * stacking a logo, an image loaded from basePath/pageN plus the extension, a 4x4 grid of tile
 * views and an optional hotspot layer. Because getItemPosition answers POSITION_NONE,
 * notifyDataSetChanged (and so reloadPages) makes the pager rebuild every page. The other public
 * methods find pages by their number tag in the activity's shared pageContainer and relayout,
 * render or clear them.
 */
package com.jalrenia.reader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import net.sf.andpdf.nio.ByteBuffer;

public class MagazinePagerAdapter extends PagerAdapter {
	
	private Context context;
	/**
	 * pageCount and pageExtension are copied from ReaderActivity once, in the constructor; later
	 * changes to those statics do not reach this adapter.
	 */
	private int pageCount;
	private String basePath;	
	private String pageExtension;
	private Point pageSize;
	private HotspotProvider hotspots;

	/**
	 * Stays null if neither source file exists or opening it fails, since the constructor swallows
	 * every exception.
	 */
	PDFFile magazine = null;
	BitmapFactory.Options options = null;

	public MagazinePagerAdapter(Context context, HotspotProvider hotspots, String magazinePath, String basePath) {
		super();
		
		this.context = context;
		this.hotspots = hotspots;
		
		this.basePath = basePath;
		pageCount = ReaderActivity.totalPages;
		pageExtension = ReaderActivity.pageExtension;
		pageSize = ReaderActivity.screenSize;
		
		try {
			// magazine.pdf is tried first; the second file is read only when it is missing.
			File magazineFile = new File(magazinePath+File.separator+"magazine.pdf");

			if(magazineFile.exists()){
				RandomAccessFile raf = new RandomAccessFile(magazineFile, "r");
				FileChannel channel;
				channel = raf.getChannel();
				// The whole file is mapped read-only; closing the RandomAccessFile afterwards is
				// fine because a MappedByteBuffer stays valid after its channel is closed.
				MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
	            ByteBuffer pdfBuffer = ByteBuffer.NEW(buf);
	            raf.close();
				magazine  = new PDFFile(pdfBuffer);
			}else{
				File file = new File(magazinePath+File.separator+"uNDbULI6PvcQLO.bz");
				if(file.exists()){
					RandomAccessFile raf = new RandomAccessFile(file, "r");
					FileChannel channel;
					channel = raf.getChannel();
					MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
		            ByteBuffer pdfBuffer = ByteBuffer.NEW(buf);
		            raf.close();
					magazine  = new PDFFile(pdfBuffer);
				}
			}

		} catch (Exception e) {
		}
		
		
	}
	
	/**
	 * Turns a pixel value back into dp, then scales it by the font-scaled density. On a 320 dpi
	 * screen with scaledDensity 2.6, 222 becomes 111 dp and then 288.6, which the caller truncates
	 * to 288.
	 */
	public static float convertDpToScaledPx(float pixels, Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float dp = pixels / (dm.densityDpi / 160f);		//  convert back to dp
		return (dp * dm.scaledDensity);					//  and multiply by the scaled density to give scaled pixels
	}
	
	private Point fitPageSize(float w, float h) {
		// fit to the screen width, or to the screen height if the page would be too tall, keeping the aspect
		float imageWidth = pageSize.x, imageHeight = pageSize.y;

		// Example: a 612x792 page on a 1080x1920 screen gives 792*1080/612 = 1397.6, which fits,
		// so 1080x1397; on a 1920x1080 screen the height would be 2484.7, so the width becomes
		// 1080*612/792 = 834.5 and the result is 834x1080.
		float fittedHeight = h * imageWidth / w;
		if (fittedHeight > imageHeight) {
			imageWidth = imageHeight * w / h;
		} else
			imageHeight = fittedHeight;

		
		return new Point((int)imageWidth, (int)imageHeight);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	

	@Override
	public int getCount() {
		return pageCount;
	}
	

	/**
	 * Reporting every item as gone makes notifyDataSetChanged destroy and rebuild all page views;
	 * reloadPages relies on this.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	

	@Override
	public Parcelable saveState() {
		return null;
	}
	

	@Override
	public void startUpdate(View container) {
	}
	

	@Override
	public Object instantiateItem(View container, int position) {
		// Pager positions start at 0 and pages at 1, so position 0 builds page 1; PDFFile.getPage
		// also counts from 1.
		int thisPage = position + 1;
		// Called before each page is built, ahead of createLayout below.
		hotspots.prepare();
		
		// decide on the size to use for the page by fitting the model page size to the screen whilst maintaining aspect ratio
		PDFPage page = magazine.getPage(thisPage);
		float w = page.getWidth();
		float h = page.getHeight();

		Point pageSize = fitPageSize(w, h);

		PageView pageView = new PageView(context);
		
		pageView.setPageWidth(pageSize.x);
		pageView.setPageHeight(pageSize.y);

		// The tag is an Integer page number, which findPage, updatePages and findViewWithTag match
		// with equals.
		pageView.setTag(thisPage);
		
		String fileName = basePath + "/page" + thisPage + pageExtension;
		pageView.setPath(fileName);
	
		pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	
		// discard any previously-added image or table overlays
		pageView.removeAllViews();
		
		pageView.setBackgroundColor(context.getResources().getColor(com.jalrenia.R.color.reader_bg));
		
		// One params object, sized to the fitted page and centred, is shared by the image overlay,
		// tile grid and hotspot layer so all three cover the same area.
		RelativeLayout.LayoutParams pageLayoutParams = new RelativeLayout.LayoutParams(pageSize.x, pageSize.y);
		pageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		
		// logo shown behind the page while it loads
		ImageView ivLogo = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)convertDpToScaledPx(222,context),(int)convertDpToScaledPx(132,context));
		params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		ivLogo.setLayoutParams(params);
		ivLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		ivLogo.setAdjustViewBounds(true);
		ivLogo.setImageResource(com.jalrenia.R.drawable.logo_bg);
		pageView.addView(ivLogo);
		
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		ImageView imageView = new ImageView(context);
		// The tags overlay, table and hotspot are how updateOverlayLayout finds these layers
		// again.
		imageView.setTag("overlay");
		imageView.setLayoutParams(pageLayoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setAdjustViewBounds(true);
		
		// The loader is given the same path that setPath received.
		PageImageLoadTask task = new PageImageLoadTask(this, imageView);
		task.execute(basePath + "/page" + thisPage + pageExtension);
		
		// keep the loading task with the page view
		pageView.setBackgroundTask(task);
		
		layout.addView(imageView);
		
		
		// 4x4 grid of tile image views
		PageGridLayout pageTable  = new PageGridLayout(context);
		pageTable.setTag("table");
		pageTable.setOrientation(TableLayout.VERTICAL);
		pageTable.setLayoutParams(pageLayoutParams);
		
		// Integer division: a 1397 px page gives rows of 349 px, so the four rows cover 1396 px.
		TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,pageSize.y/4);
		
		LinearLayout tableRow1 = new LinearLayout(context);
		tableRow1.setOrientation(LinearLayout.HORIZONTAL);
		tableRow1.setLayoutParams(rowParams);
		LinearLayout tableRow2 = new LinearLayout(context);
		tableRow2.setOrientation(LinearLayout.HORIZONTAL);
		tableRow2.setLayoutParams(rowParams);
		LinearLayout tableRow3 = new LinearLayout(context);
		tableRow3.setOrientation(LinearLayout.HORIZONTAL);
		tableRow3.setLayoutParams(rowParams);
		LinearLayout tableRow4 = new LinearLayout(context);
		tableRow4.setOrientation(LinearLayout.HORIZONTAL);
		tableRow4.setLayoutParams(rowParams);
		
		pageTable.addView(tableRow1);
		pageTable.addView(tableRow2);
		pageTable.addView(tableRow3);
		pageTable.addView(tableRow4);
		pageTable.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(pageSize.x/4,pageSize.y/4);
		for(int rows = 0; rows<4 ;rows++) {
			for(int cols =0;cols<4;cols++) {
				ImageView tileView = new ImageView(context);
				tileView.setLayoutParams(columnParams);
				tileView.setScaleType(ImageView.ScaleType.FIT_XY);
				if(rows==0) tableRow1.addView(tileView);
				else if(rows==1) tableRow2.addView(tileView);
				else if(rows==2) tableRow3.addView(tileView);
				else if(rows==3) tableRow4.addView(tileView);
			}
		}
		
		layout.addView(pageTable);

		pageView.addView(layout);

		// The page number goes in as a string, along with the PDF page size and the fitted size.
		RelativeLayout hotspotsLayout = hotspots.createLayout(thisPage+"", context, w, h, pageSize.x, pageSize.y);

		// With a null result no hotspot layer is added; otherwise it sits above the tiles and
		// starts hidden.
		if(hotspotsLayout != null) {
			hotspotsLayout.setTag("hotspot");
			hotspotsLayout.setLayoutParams(pageLayoutParams);
			layout.addView(hotspotsLayout);
			hotspotsLayout.bringToFront();
			hotspotsLayout.setVisibility(View.INVISIBLE);
		}

		((ViewPager) container).addView(pageView);
		
		// The view itself is the item key, matching isViewFromObject's identity test and the cast
		// in destroyItem.
		return pageView;
	}
	

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	

	@Override
	public void finishUpdate(View container) {
	}
	

	@Override
	public void destroyItem(View container, int position, Object view) {
		((ViewPager) container).removeView((View) view);
	}

	@Override
	public void notifyDataSetChanged() {
		// Hotspots are released before the rebuild, which calls prepare again for each page it
		// instantiates.
		hotspots.release();

		super.notifyDataSetChanged();
	}
	
	/** The page's view if the pager holds it now, else null. */
	private PageView findPage(int page) {
		return (PageView) ReaderActivity.pageContainer.findViewWithTag(page);
	}

	/** Fits the page's layers to its view. */
	public void layoutPage(int page) {
		PageView pageView = findPage(page);
		if (pageView != null)
			updateOverlayLayout(pageView);
	}

	public void loadTiles(int page) {
		PageView pageView = findPage(page);
		if (pageView != null)
			pageView.loadTiles();
	}

	/** Turns the pager to the page and renders it. */
	public void showPage(int page) {
		// Page 1 is item 0; false turns the page without a smooth scroll.
		ReaderActivity.pageContainer.setCurrentItem(page - 1, false);
		updatePages();
	}

	/** Renders the current page with its tiles and hotspots; the pages beside it keep only their coarse image. */
	public void updatePages() {
		// Every pager child is taken to be a PageView tagged with its page number.
		for (int i = 0; i < ReaderActivity.pageContainer.getChildCount(); i++) {
			PageView pageView = (PageView) ReaderActivity.pageContainer.getChildAt(i);
			if (pageView.getTag().equals(ReaderActivity.currentPage)) {
				pageView.loadTiles();
				pageView.render();
			} else
				pageView.clear();
		}
	}

	/** Builds every page again (their hotspots too), then renders the current one. */
	public void reloadPages() {
		notifyDataSetChanged();
		updatePages();
	}

	/** Lays out every page again at its size. */
	public void redrawPages() {
		for (int i = 0; i < ReaderActivity.pageContainer.getChildCount(); i++) {
			updateOverlayLayout((PageView) ReaderActivity.pageContainer.getChildAt(i));
		}
	}

	public void updateOverlayLayout(PageView pageView) {
		// Sizes come from the width and height set on the PageView in instantiateItem; overlay and
		// table must exist on the view, while the hotspot layer is optional.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pageView.getPageWidth(), pageView.getPageHeight());
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		pageView.findViewWithTag("overlay").setLayoutParams(layoutParams);
		pageView.findViewWithTag("table").setLayoutParams(layoutParams);
		
		RelativeLayout hotspotsLayout = (RelativeLayout)pageView.findViewWithTag("hotspot");
		
		if (hotspotsLayout != null)
			hotspotsLayout.setLayoutParams(layoutParams);
	}
}

package com.jalrenia.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.jalrenia.hotspot.AudioHotspot;
import com.jalrenia.hotspot.EmbeddedVideoView;
import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.HotspotListener;
import com.jalrenia.hotspot.HotspotWebView;
import com.jalrenia.hotspot.ImageGalleryView;
import com.jalrenia.hotspot.InfoHotspot;
import com.jalrenia.hotspot.LinkView;
import com.jalrenia.hotspot.VideoHotspotView;
import com.jalrenia.hotspot.WebViewLayout;
import com.jalrenia.hotspot.YoutubeTextureVideoView;
import com.jalrenia.support.AppHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Builds each page's hotspot layer from the MagazineDatabase and keeps the hotspots' state.
 * A hotspot's config coordinates are PDF points; the layer places them in pixels of the page view.
 */
public class HotspotProvider implements HotspotListener, MediaPlayer.OnCompletionListener {

	/** The hotspot sound playing, if any. */
	public static MediaPlayer mediaPlayer;

	public Context context;
	public String basePath;
	protected String dbName;
	public HotspotFlipper activeAudioFlipper;
	public HotspotFlipper activeVideoFlipper;
	public HotspotFlipper activeImageFlipper;
	ViewFlipper htmlFlipper;
	private MagazineDatabase database;

	public HotspotProvider(Context context, String basePath, String dbName) {
		this.context = context;
		this.basePath = basePath;
		this.dbName = dbName;
	}

	public void prepare() {
		database = MagazineDatabase.getInstance(context, dbName);
	}

	/** The layer of one page (numbered from 1), or null when the page has no hotspots. */
	public RelativeLayout createLayout(String pageNo, Context context, float pdfWidth, float pdfHeight, int viewWidth, int viewHeight) {
		List<Hotspot> hotspots = database.getHotspotsForPage(Integer.parseInt(pageNo));
		if (hotspots.isEmpty()) {
			return null;
		}
		float scaleX = viewWidth / pdfWidth;
		float scaleY = viewHeight / pdfHeight;
		RelativeLayout layout = new RelativeLayout(context);
		for (Hotspot hotspot : hotspots) {
			int x = (int) (hotspot.getIconX() * scaleX);
			int y = (int) (hotspot.getIconY() * scaleY);
			String type = hotspot.getType();
			String asset = hotspot.getAsset();
			View view = null;
			HotspotListener listener;
			if (!TextUtils.isEmpty(hotspot.getJumpToPage()) || !TextUtils.isEmpty(hotspot.getEmailTo()) || !TextUtils.isEmpty(hotspot.getEmailSubject())) {
				listener = this;
			} else if (type.equals("audio")) {
				listener = new AudioHotspotListener(this, new AudioHotspot(asset), hotspot);
			} else if (type.equals("info")) {
				listener = new InfoHotspotListener(this, new InfoHotspot(hotspot.getAssetAttr(), asset, x, y));
			} else if (type.equals("image") || type.equals("image_popup")) {
				view = new ImageGalleryView(context, asset.split(","));
				listener = new ImageHotspotListener(this, view, type.equals("image_popup"), hotspot);
			} else if (type.equals("video")) {
				view = new VideoHotspotView(context, path(asset), "yes".equalsIgnoreCase(hotspot.getAssetCtrl()),
					hotspot.isRepeat(), hotspot.getCloseDelay());
				listener = new VideoHotspotListener(this, view, hotspot);
			} else if (type.equals("link")) {
				view = new LinkView(context, asset);
				listener = new LinkHotspotListener(this, view, hotspot);
			} else if (type.equals("embedded_video")) {
				view = place(layout, new EmbeddedVideoView(context, path(asset)), hotspot, scaleX, scaleY);
				listener = new EmbeddedVideoHotspotListener(this, view, hotspot);
			} else if (type.equals("youtube")) {
				view = place(layout, new YoutubeTextureVideoView(context, asset), hotspot, scaleX, scaleY);
				listener = new YoutubeHotspotListener(this, view, hotspot);
			} else if (type.equals("webview")) {
				String url = asset.contains("://") ? asset : Uri.fromFile(new File(path(asset))).toString();
				view = place(layout, new WebViewLayout(context, new HotspotWebView(context, url)), hotspot, scaleX, scaleY);
				listener = new WebViewHotspotListener(this, view, hotspot);
			} else {
				Log.w("HotspotProvider", "page " + pageNo + ": unknown hotspot type " + type);
				continue;
			}
			int width = (int) (hotspot.getIconWidth() * scaleX);
			int height = (int) (hotspot.getIconHeight() * scaleY);
			HotspotFlipper flipper = new HotspotFlipper(context, icon(context, hotspot.getIcon(), width, height),
				icon(context, hotspot.getActiveIcon(), width, height), listener);
			layout.addView(flipper, params(x, y, width, height));
			if (listener == this) {
				// the jump and e-mail hotspots, which the provider handles itself, keep their row
				flipper.setTag(hotspot);
			}
		}
		return layout;
	}

	private String path(String asset) {
		return asset.contains("://") ? asset : basePath + File.separator + asset;
	}

	private ImageView icon(Context context, String icon, int width, int height) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(AppHelper.decodeSampledBitmap(path(icon), width, height));
		return view;
	}

	private static RelativeLayout.LayoutParams params(int x, int y, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		return params;
	}

	/** Puts a hotspot's asset view over its asset area, under every flipper, hidden until the hotspot is switched on. */
	private static View place(RelativeLayout layout, View view, Hotspot hotspot, float scaleX, float scaleY) {
		view.setVisibility(View.GONE);
		layout.addView(view, 0, params((int) (hotspot.getAssetX() * scaleX), (int) (hotspot.getAssetY() * scaleY),
			(int) (hotspot.getAssetWidth() * scaleX), (int) (hotspot.getAssetHeight() * scaleY)));
		return view;
	}

	/** Stops the sound playing and forgets the active hotspots: the pager builds its pages anew. */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		activeAudioFlipper = null;
		activeVideoFlipper = null;
		activeImageFlipper = null;
		htmlFlipper = null;
	}

	public void playAudio(HotspotFlipper target, AudioHotspot hotspot) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path(hotspot.getSource()));
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.prepare();
			mediaPlayer.start();
			activeAudioFlipper = target;
		} catch (IOException e) {
			Log.e("HotspotProvider", "cannot play " + hotspot.getSource(), e);
			mediaPlayer.release();
			mediaPlayer = null;
			target.setActive(false);
		}
	}

	/** The sound has played to its end: its hotspot is switched off. */
	@Override
	public void onCompletion(MediaPlayer player) {
		if (activeAudioFlipper != null) {
			activeAudioFlipper.performClick();
		}
	}

	public void setActiveVideoFlipper(HotspotFlipper flipper) {
		activeVideoFlipper = flipper;
	}

	public void setActiveImageFlipper(HotspotFlipper flipper) {
		activeImageFlipper = flipper;
	}

	public void setHtmlFlipper(ViewFlipper flipper) {
		htmlFlipper = flipper;
	}

	public void showInfo(String title, String description, int x, int y) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(description)
			.setPositiveButton("Close", null).create();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = x;
		params.y = y;
		dialog.show();
	}

	/** A jump or e-mail hotspot: goes to its page, or writes its e-mail with the attachment. */
	@Override
	public void onActivated(HotspotFlipper target, boolean activated) {
		Hotspot hotspot = (Hotspot) target.getTag();
		target.setActive(false);
		if (!TextUtils.isEmpty(hotspot.getJumpToPage())) {
			ReaderActivity.goToPage(Integer.parseInt(hotspot.getJumpToPage().trim()));
			return;
		}
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { hotspot.getEmailTo() });
		email.putExtra(Intent.EXTRA_SUBJECT, hotspot.getEmailSubject());
		email.putExtra(Intent.EXTRA_TEXT, hotspot.getEmailBody());
		if (!TextUtils.isEmpty(hotspot.getEmailAttachment())) {
			email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path(hotspot.getEmailAttachment()))));
		}
		context.startActivity(Intent.createChooser(email, "E-mail"));
	}

	/** Results of the full-screen hotspot activities (requests 155, 156, 157, extra "flipper"): the hotspot is off again. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		HotspotFlipper flipper = data == null ? null
			: (HotspotFlipper) ((Activity) context).findViewById(data.getIntExtra("flipper", View.NO_ID));
		if (flipper != null) {
			flipper.setActive(false);
		}
		if (requestCode == 155) {
			activeVideoFlipper = null;
		} else if (requestCode == 156) {
			htmlFlipper = null;
		} else if (requestCode == 157) {
			activeImageFlipper = null;
		}
	}
}

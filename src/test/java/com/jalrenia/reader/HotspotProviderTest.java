/*
 * Robolectric tests that import the sample issue into a temporary folder, build each page's
 * hotspot layer and click every hotspot in turn. Shadows stand in for the media player, video
 * views, web views and dialogs, and the main looper's clock is advanced by hand so that playback,
 * slideshows and timeouts run. Full-screen hotspots are checked through their started intent and
 * request code, and each screen is then built from that intent.
 */
package com.jalrenia.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrenia.hotspot.EmbeddedVideoView;
import com.jalrenia.hotspot.HotspotFlipper;
import com.jalrenia.hotspot.WebViewLayout;
import com.jalrenia.hotspot.YoutubeTextureVideoView;
import com.jalrenia.viewer.MagazineConfigParser;
import com.jalrenia.viewer.MagazineConfigParserTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** The sample issue's hotspot layers, built as MagazinePagerAdapter asks for them, each hotspot activated. */
@RunWith(RobolectricTestRunner.class)
public class HotspotProviderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FragmentActivity activity;
	private HotspotProvider provider;
	private String issue;
	private RelativeLayout layer;

	@Before
	public void importSample() throws Exception {
		// The issue is imported into the database named sample, the same name the provider is then
		// built with.
		issue = MagazineConfigParserTest.copySample(tmp).getPath();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MagazineConfigParser.loadMagazine(activity, issue, "sample", 100, 0, null);
		// ReaderActivity.imageDir is static and is pointed at this test's temporary copy before
		// the provider is built.
		ReaderActivity.imageDir = issue;
		provider = new HotspotProvider(activity, issue, "sample");
		provider.prepare();
	}

	/** A 600x800 pt page shown at 300x400 px: the layer's flippers, in the config's order. */
	private List<HotspotFlipper> page(int page) {
		// The page number is passed as a string, and setContentView attaches the layer so that
		// clicks and visibility behave as they do on screen.
		layer = provider.createLayout(page + "", activity, 600, 800, 300, 400);
		activity.setContentView(layer);
		List<HotspotFlipper> flippers = new ArrayList<HotspotFlipper>();
		for (int i = 0; i < layer.getChildCount(); i++) {
			// Only flippers are collected; in-place players and web views are other children,
			// found with inLayer.
			if (layer.getChildAt(i) instanceof HotspotFlipper) flippers.add((HotspotFlipper) layer.getChildAt(i));
		}
		return flippers;
	}

	private <T extends View> T inLayer(Class<T> type) {
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (type.isInstance(layer.getChildAt(i))) return type.cast(layer.getChildAt(i));
		}
		return null;
	}

	private Intent started(Class<? extends Activity> screen, int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	private static void idle(int seconds) {
		// Advancing the main looper runs posted and delayed work, such as playback completion and
		// slideshow timers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void pageOneAudioPlaysToItsEndImageOpensFullScreenInfoShowsItsPopup() throws Exception {
		List<HotspotFlipper> hotspots = page(1);
		assertEquals(3, hotspots.size());
		// The page is drawn at half its size, so this checks the second hotspot's margins and size
		// in px after scaling.
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) hotspots.get(1).getLayoutParams();
		assertEquals(Arrays.asList(70, 20, 32, 32), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));

		// Gives the shadow player a 1000 ms length for the audio file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(issue + "/audio/sample.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		HotspotFlipper audio = hotspots.get(0);
		audio.performClick();
		assertTrue(HotspotProvider.mediaPlayer.isPlaying());
		// Playing shows the flipper's second child. A second click stops playback and drops the
		// static player, and a third click starts it again.
		assertEquals(1, audio.getDisplayedChild());
		audio.performClick();
		assertNull(HotspotProvider.mediaPlayer);
		audio.performClick();
		assertTrue(HotspotProvider.mediaPlayer.isPlaying());
		// Two seconds outlast the one-second clip, so completion clears the player and the flipper
		// returns to its first child.
		idle(2);
		assertNull(HotspotProvider.mediaPlayer);
		assertEquals(0, audio.getDisplayedChild());

		hotspots.get(1).performClick();
		Intent image = started(ImageFullScreen.class, 157);
		assertArrayEquals(new String[] { "images/photo1.png" }, image.getStringArrayExtra("path"));
		// The default given here is true, so false means the extra was really sent.
		assertFalse(image.getBooleanExtra("popup", true));
		ImageFullScreen images = Robolectric.buildActivity(ImageFullScreen.class, image).setup().visible().get();
		idle(1);
		View photo = ((ViewPager) images.findViewById(R.id.content)).getChildAt(0);
		// A down and an up at the same point 50 ms apart make a tap, which closes the full-screen
		// image.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(images.isFinishing());

		hotspots.get(2).performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(info.isShowing());
		ShadowAlertDialog shown = Shadow.extract(info);
		assertEquals("About this issue", shown.getTitle().toString());
		assertEquals("Three sample pages with one hotspot of each kind.", shown.getMessage().toString());
	}

	@Test
	public void pageTwoGalleryAndVideoPlayFullScreenAndComeBackOffEmbeddedVideoPlaysInPlace() {
		List<HotspotFlipper> hotspots = page(2);
		HotspotFlipper gallery = hotspots.get(0);
		gallery.performClick();
		Intent popup = started(ImageFullScreen.class, 157);
		assertTrue(popup.getBooleanExtra("popup", false));
		assertEquals(gallery.getId(), popup.getIntExtra("flipper", 0));
		ImageFullScreen images = Robolectric.buildActivity(ImageFullScreen.class, popup).setup().get();
		assertEquals(2, ((ViewPager) images.findViewById(R.id.content)).getAdapter().getCount());
		TextView index = (TextView) images.findViewById(R.id.previewindicator);
		assertEquals("1 / 2", index.getText().toString());
		// After three seconds the two-image slideshow is on its second image; after seven more,
		// ten in all, the screen finishes itself.
		idle(3);
		assertEquals("2 / 2", index.getText().toString());
		idle(7);
		assertTrue(images.isFinishing());
		// The host is a plain FragmentActivity, so the test passes the result intent to the
		// provider itself, which resets the flipper and clears activeImageFlipper.
		provider.onActivityResult(157, Activity.RESULT_OK, shadowOf(images).getResultIntent());
		assertEquals(0, gallery.getDisplayedChild());
		assertNull(provider.activeImageFlipper);

		HotspotFlipper video = hotspots.get(1);
		video.performClick();
		Intent play = started(VideoFullScreen.class, 155);
		assertEquals(issue + "/video/sample.mp4", play.getStringExtra("source"));
		assertEquals(2, play.getIntExtra("state", 0));
		assertTrue(play.getBooleanExtra("control_show", false));
		VideoFullScreen player = Robolectric.buildActivity(VideoFullScreen.class, play).setup().get();
		ShadowVideoView playing = Shadow.extract((VideoView) player.findViewById(R.id.content));
		assertEquals("file://" + issue + "/video/sample.mp4", playing.getVideoURIString());
		player.finish();
		// The player is finished by hand, and its result intent goes back to the provider as the
		// gallery's did.
		provider.onActivityResult(155, Activity.RESULT_OK, shadowOf(player).getResultIntent());
		assertEquals(0, video.getDisplayedChild());
		assertNull(provider.activeVideoFlipper);

		hotspots.get(2).performClick();
		EmbeddedVideoView inPlace = inLayer(EmbeddedVideoView.class);
		assertEquals(View.VISIBLE, inPlace.getVisibility());
		// The in-place video starts on the first click, and the second click hides it.
		assertEquals(ShadowVideoView.START, ((ShadowVideoView) Shadow.extract(inPlace)).getCurrentVideoState());
		hotspots.get(2).performClick();
		assertEquals(View.GONE, inPlace.getVisibility());
	}

	@Test
	public void pageThreeYoutubeAndWebViewShowInPlaceLinkOpensItsPageFullScreen() throws Exception {
		List<HotspotFlipper> hotspots = page(3);
		hotspots.get(0).performClick();
		YoutubeTextureVideoView youtube = inLayer(YoutubeTextureVideoView.class);
		assertEquals(View.VISIBLE, youtube.getVisibility());
		// The embedded player is a web view, and the last URL it loaded carries autoplay=1.
		assertEquals("https://www.youtube.com/embed/SAMPLE00001?autoplay=1", shadowOf(youtube).getLastLoadedUrl());

		hotspots.get(1).performClick();
		Intent link = started(HtmlFullScreen.class, 156);
		assertEquals("html/index.html", link.getStringExtra("url"));
		HtmlFullScreen html = Robolectric.buildActivity(HtmlFullScreen.class, link).setup().get();
		String page = "file://" + issue + "/html/index.html";
		assertEquals(page, shadowOf((WebView) html.findViewById(R.id.webview)).getLastLoadedUrl());
		idle(30);
		assertTrue(html.isFinishing());

		hotspots.get(2).performClick();
		WebViewLayout web = inLayer(WebViewLayout.class);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(page, ((ShadowWebView) Shadow.extract(web.getChildAt(0))).getLastLoadedUrl());
		hotspots.get(2).performClick();
		assertEquals(View.GONE, web.getVisibility());
		// With no active network, the third click loads error HTML instead of the page; that HTML
		// references error_html.jpg, which must ship in the app's assets.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		hotspots.get(2).performClick();
		ShadowWebView offline = Shadow.extract(web.getChildAt(0));
		assertTrue(offline.getLastLoadDataWithBaseURL().data.contains("error_html.jpg"));
		assertNotNull(activity.getAssets().open("error_html.jpg"));
	}

	@Test
	public void aPageWithoutHotspotsHasNoLayerAnEmailHotspotWritesItsEmail() {
		// Page 4 has no hotspots, so createLayout returns null rather than an empty layer.
		assertNull(provider.createLayout("4", activity, 600, 800, 300, 400));
		// The fourth hotspot of page 3 is the email one, and its send intent is wrapped in a
		// chooser and read back from EXTRA_INTENT.
		page(3).get(3).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "editor@reader-host.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("file://" + issue + "/images/photo1.png", mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}
}

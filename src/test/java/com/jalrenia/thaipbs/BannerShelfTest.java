/*
 * Takes the banner shelf's entry through Host and the splash to ShelfFragmentActivityITD and its
 * ShelfBannerFragment, then drives the fragment's views directly. listedDevice resets shared app
 * state through DrawerShelfTest.freshApp and sets a MAC that the allow-list accepts. noDataSource
 * clears DrawerFragment's static data source after each test. splash and home are static so that
 * DrawerShelfTest can reuse them, and they poll with waitFor, which idles the main looper while
 * background threads answer. imageRes reports the resource id a drawable was loaded from, so
 * images are compared by resource and not by pixels.
 */
package com.jalrenia.thaipbs;

import static com.jalrenia.thaipbs.DrawerShelfTest.next;
import static com.jalrenia.thaipbs.DrawerShelfTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenia.Host;
import com.jalrenia.R;
import com.jalrenia.shelf.Book;
import com.jalrenia.wpp.ShelfBannerFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The banner shelf's home from its launcher entry, on a device of the server's allow-list: its books,
 * refresh, search, user guide, drawer button and inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerShelfTest {

	@Before
	public void listedDevice() throws Exception {
		new DrawerShelfTest().freshApp();
		// Every test in this class uses this listed MAC;
		// DrawerShelfTest.allowListRefusesADeviceNotListed sets another one to be refused.
		Host.setMac("00:11:22:33:44:55");
	}

	@After
	public void noDataSource() {
		// The field is static, so a data source left by one test would otherwise be seen by the
		// next.
		DrawerFragment.dataSource = null;
	}

	/** The splash as the banner shelf's entry starts it, with a push message if the intent carries one. */
	static SplashScreenActivity splash(String pushMessage) throws Exception {
		Intent splash = Host.start(Host.entry("com.jalrenia.BannerShelf").putExtra("pushMessage", pushMessage));
		SplashScreenActivity splashScreen = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
		// The allow-list is fetched on the splash's own thread; the home opens 2 s after it answered
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Stops on either outcome, a started activity or an alert, so the same helper serves
			// listed and unlisted devices. Each round moves the clock 100 ms, so the 2 s delay
			// passes over about twenty rounds.
			return shadowOf(splashScreen).peekNextStartedActivity() != null || DrawerShelfTest.dialog() != null;
		});
		return splashScreen;
	}

	/** The entry, through the splash, to the home showing all books. */
	static ShelfBannerFragment home(String pushMessage) throws Exception {
		// next asserts that the splash started ShelfFragmentActivityITD before it builds that
		// activity.
		ShelfFragmentActivityITD home = next(splash(pushMessage), ShelfFragmentActivityITD.class);
		ShelfBannerFragment shelf = (ShelfBannerFragment) home.getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		// isLoading is a static flag of ShelfActivity and can clear before the grid lays out, so
		// the count of 5 cells, every book the servers list, is also required.
		waitFor(() -> !ShelfActivity.isLoading && shelf.bookGrid.getChildCount() == 5);
		return shelf;
	}

	static View view(ShelfBannerFragment shelf, int id) {
		return shelf.getView().findViewById(id);
	}

	static String text(ShelfBannerFragment shelf, int id) {
		return ((TextView) view(shelf, id)).getText().toString();
	}

	static int imageRes(ShelfBannerFragment shelf, int id) {
		return shadowOf(((ImageView) view(shelf, id)).getDrawable()).getCreatedFromResId();
	}

	/** The user guide link opens the guide image full screen. */
	static void assertGuideShows(ShelfBannerFragment shelf, int image) {
		view(shelf, R.id.User_Guide).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The guide is found in the fragment manager under the tag "dialog", so it must have been
		// added by the time the looper idled.
		android.support.v4.app.Fragment guide = shelf.getFragmentManager().findFragmentByTag("dialog");
		assertTrue(guide instanceof com.jalrenia.thaipbs.c.ImageDialogFragment);
		assertEquals(image, guide.getArguments().getInt("imageSource"));
	}

	@Test
	public void phoneShowsTheServersBooksRefreshesSearchesAndShowsTheGuide() throws Exception {
		ShelfBannerFragment shelf = home(null);
		assertEquals("หนังสือทั้งหมด", text(shelf, R.id.title_drawer));
		assertEquals(R.drawable.banner_port, imageRes(shelf, R.id.banner_image));

		// Pull to refresh: the emptied shelf is fetched again
		shelf.getGridAdapter().setBooks(new ArrayList<Book>());
		shelf.getGridAdapter().notifyDataSetChanged();
		waitFor(() -> shelf.bookGrid.getChildCount() == 0);
		SwipeRefreshLayout pull = (SwipeRefreshLayout) view(shelf, R.id.swipe_refresh_layout);
		// SwipeRefreshLayout has no public way to fire its listener, so the private mListener is
		// read by reflection and called as a user's pull would call it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		// The spinner is set first so that the assertion below shows the listener itself turns it
		// off.
		pull.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		// The load starts inside onRefresh, and the pull spinner is hidden at once, leaving
		// ShelfActivity's loading state to mark the fetch.
		assertTrue(ShelfActivity.isLoading);
		assertFalse(pull.isRefreshing());
		waitFor(() -> !ShelfActivity.isLoading && shelf.bookGrid.getChildCount() == 5);

		// A search from the banner's box, sent to the launcher's search URL
		EditText box = (EditText) view(shelf, R.id.baner_edittext);
		box.setText("island");
		// Sends the same action the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Only one of the five books matches, so a count of 1 marks the search result.
		waitFor(() -> !ShelfActivity.isLoading && shelf.bookGrid.getChildCount() == 1);
		assertEquals("Island Hopping", DrawerShelfTest.holder(shelf, "202").title.getText().toString());

		// This is the phone's portrait guide image; the tablet landscape test expects
		// itd_howto_land2.
		assertGuideShows(shelf, R.drawable.itd_how);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void tabletLandscapeShowsTheBooksTheDrawerAndTheGuide() throws Exception {
		ShelfBannerFragment shelf = home(null);
		assertEquals(R.drawable.banner_land, imageRes(shelf, R.id.banner_image));
		// The tablet's drawer: 41 percent of the display's height (a phone's takes 60)
		assertEquals(shelf.scaleByHeight(41f), view(shelf, R.id.left_drawer).getLayoutParams().width);

		// The drawer button opens the drawer, and its icon turns to the back arrow
		DrawerLayout drawer = (DrawerLayout) view(shelf, R.id.drawer_layout);
		view(shelf, R.id.button_drawer).performClick();
		// The slide runs frame by frame (the drawer's computeScroll, as each drawing calls it)
		for (int frame = 0; frame < 40; frame++) {
			// Each 20 ms step moves the animation clock and computeScroll then moves the drawer;
			// the 40 steps give 800 ms, which the assertion below needs to be enough for the whole
			// slide.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals(R.drawable.ic_arrow_back_white_36dp, imageRes(shelf, R.id.button_drawer));

		assertGuideShows(shelf, R.drawable.itd_howto_land2);
	}

	@Test
	public void pushMessageKeptInTheInboxShownAndDeleted() throws Exception {
		ShelfBannerFragment shelf = home("Welcome to the shelf");
		// The fixed menu belongs to the activity's drawer and not to the fragment's view, so it is
		// looked up from the activity through ViewIds.
		ListView menu = (ListView) shelf.getActivity().findViewById(ViewIds.drawer_fixmenu_listview);
		// The third row, index 2, is the inbox. Its label carries the message count in
		// parentheses, which is 1 after the push message.
		waitFor(() -> menu.getChildCount() == 3);
		assertEquals("ข้อความ(1)", ((TextView) menu.getChildAt(2).findViewById(ViewIds.text)).getText().toString());

		// performItemClick takes the row view, its position 2 and an id of 0.
		menu.performItemClick(menu.getChildAt(2), 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ข้อความ", text(shelf, R.id.title_drawer));
		// Opening the inbox hides the banner's search box and shows the message layout in its
		// place.
		assertEquals(View.GONE, view(shelf, R.id.baner_edittext).getVisibility());
		assertEquals(View.VISIBLE, view(shelf, R.id.layout_text_message).getVisibility());
		ListView messages = (ListView) view(shelf, R.id.list_message);
		waitFor(() -> messages.getChildCount() == 1);
		assertEquals("Welcome to the shelf", ((TextView) messages.getChildAt(0).findViewById(R.id.content_massage_inbox)).getText().toString());

		// Checking the message shows the delete control, which removes it
		((CheckBox) messages.getChildAt(0).findViewById(R.id.checkbox_messege_inbox)).setChecked(true);
		View delete = view(shelf, R.id.layout_delete_messege);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// After the click, the checked message is removed and the list is polled until it is
		// empty.
		delete.performClick();
		waitFor(() -> messages.getChildCount() == 0);
		assertEquals(View.GONE, delete.getVisibility());
		assertEquals(View.VISIBLE, view(shelf, R.id.no_messege).getVisibility());
		// The menu's count updates apart from the list, so it is polled until it reads 0.
		waitFor(() -> ((TextView) menu.getChildAt(2).findViewById(ViewIds.text)).getText().toString().equals("ข้อความ(0)"));
	}
}

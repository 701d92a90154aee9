/*
 * Each choice builds a new ShelfBannerFragment through one of its newInstance forms and swaps it
 * into content_frame under the tag "ShelfFragment", recording the category in currentCategory.
 * That tag lets onCreate find the fragment again after re-creation. The drawer and toggle come
 * only through the two setters, so code using them needs the fragment to have called them first.
 * Drawer item 6 is handled here; other positions go to the base class.
 */
package com.jalrenia.thaipbs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.ListView;

import com.jalrenia.thaipbs.inbox.InboxAdapter;
import com.jalrenia.wpp.ShelfBannerFragment;

/**
 * The drawer home of the banner shelf: it shows one ShelfBannerFragment at a time in its content
 * frame. The fragment's layout brings the drawer, so the fragment hands in the drawer and its
 * toggle. A push message handed to the home is kept in the inbox, which drawer item 6 shows.
 */
public class ShelfFragmentActivityITD extends DrawerHomeActivity {

	private ActionBarDrawerToggle drawerToggle;

	public void setDrawerLayout(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}

	public void setDrawerToggle(ActionBarDrawerToggle drawerToggle) {
		this.drawerToggle = drawerToggle;
	}

	@Override
	protected int contentLayout() {
		return R.layout.activity_shelf_itd;
	}

	/**
	 * Starts on all books (category 3), the title the banner shelf starts with. On re-creation
	 * the fragment manager brings the shown shelf back.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The message is stored before any shelf is built. The extra is then removed, so a later
		// read of the same intent does not store it twice.
		String pushMessage = getIntent().getStringExtra("pushMessage");
		if (pushMessage != null) {
			InboxAdapter.storeMessage(this, pushMessage);
			getIntent().removeExtra("pushMessage");
		}

		if (savedInstanceState == null) {
			onCategorySelected(3);
		} else {
			// If no fragment with that tag was restored, currentFragment stays null.
			currentFragment = getSupportFragmentManager().findFragmentByTag("ShelfFragment");
		}
	}

	public void showShelfFragment(Fragment fragment) {
		// replace removes whatever shelf fragment was in the frame.
		getSupportFragmentManager().beginTransaction().replace(ViewIds.content_frame, fragment, "ShelfFragment").commit();
		currentFragment = fragment;
		// Pending transactions run at once, so the new fragment is attached before this returns.
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onCategorySelected(int catId) {
		currentCategory = catId;
		// The category goes in as the fourth argument, with no custom URL; showPage passes the
		// same arguments plus a URL.
		showShelfFragment(ShelfBannerFragment.newInstance(settings, externalFilesPath, null, catId, -1));
	}

	@Override
	public void showMain() {
		// The two-argument newInstance is used, and -1 marks that no category is chosen.
		currentCategory = -1;
		showShelfFragment(ShelfBannerFragment.newInstance(settings, externalFilesPath));
	}

	@Override
	public void showPage(int catId) {
		currentCategory = catId;
		// The URL's type parameter is left open and is passed together with catId.
		String customShelfURL = "http://www.bookshelf.example/shelf/api/list_customshelf.php?uid=21&type=";
		showShelfFragment(ShelfBannerFragment.newInstance(settings, externalFilesPath, customShelfURL, catId, -1));
	}

	@Override
	public void onDrawerItemSelected(int position) {
		if (position == 6) {
			showInbox();
		} else {
			super.onDrawerItemSelected(position);
		}
	}

	/**
	 * The stored messages in the shelf's message bar, in place of the books.
	 */
	void showInbox() {
		// currentFragment must already have a view, and its layout must hold the message list, the
		// delete control and the empty view.
		View view = currentFragment.getView();
		ListView messages = (ListView) view.findViewById(ViewIds.list_message);
		// A new adapter is built on each call, so it reads the stored messages again and starts
		// with nothing checked.
		messages.setAdapter(new InboxAdapter(this, view.findViewById(ViewIds.layout_delete_messege)));
		messages.setEmptyView(view.findViewById(ViewIds.no_messege));
		// The book list is hidden and the message bar shown in the same fragment; nothing in this
		// class switches them back.
		view.findViewById(ViewIds.swipe_refresh_layout).setVisibility(View.GONE);
		view.findViewById(ViewIds.layout_text_message).setVisibility(View.VISIBLE);
		drawerLayout.closeDrawers();
	}

	/**
	 * The manifest keeps this activity across rotation; the fragment lays itself out again and
	 * hands in a new toggle.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// drawerToggle must have been handed in by the time the configuration changes.
		drawerToggle.onConfigurationChanged(newConfig);
	}
}

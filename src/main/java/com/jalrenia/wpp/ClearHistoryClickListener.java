/*
 * Looks up the message list in the fragment's view on each click, so the fragment must have a view
 * and the list's adapter must be an InboxAdapter.
 */
package com.jalrenia.wpp;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrenia.thaipbs.DrawerFragment;
import com.jalrenia.thaipbs.inbox.InboxAdapter;

/**
 * The message bar's delete control: removes the checked messages from the inbox, hides itself
 * and updates the drawer's inbox count.
 */
class ClearHistoryClickListener implements View.OnClickListener {
	final ShelfBannerFragment fragment;
	final RelativeLayout deleteControl;

	ClearHistoryClickListener(ShelfBannerFragment fragment, RelativeLayout deleteControl) {
		this.fragment = fragment;
		this.deleteControl = deleteControl;
	}

	@Override
	public void onClick(View view) {
		ListView messages = (ListView) fragment.getView().findViewById(R.id.list_message);
		((InboxAdapter) messages.getAdapter()).deleteChosen();
		deleteControl.setVisibility(View.GONE);
		// Runs after the delete, so the drawer counts only the messages that remain.
		DrawerFragment.refreshFixMenu();
	}
}

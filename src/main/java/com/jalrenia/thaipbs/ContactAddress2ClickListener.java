/*
 * Builds an ACTION_DIAL intent from a string resource and starts it from the drawer fragment. The
 * dialer is only filled in; the user still places the call.
 */
package com.jalrenia.thaipbs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Contact address 2 is the phone number: a tap opens the dialer with it.
 */
class ContactAddress2ClickListener implements View.OnClickListener {
	final DrawerFragment fragment;

	ContactAddress2ClickListener(DrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The resource is parsed as a whole URI, so it must carry its own scheme, such as tel:.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse(fragment.getString(StringResources.menu_contact_address_2_call)));
		fragment.startActivity(intent);
	}
}

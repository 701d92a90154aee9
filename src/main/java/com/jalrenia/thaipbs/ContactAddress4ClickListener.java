/*
 * Builds an ACTION_SENDTO intent from a string resource and starts it from the drawer fragment.
 */
package com.jalrenia.thaipbs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Contact address 4 is the e-mail address: a tap starts a message to it.
 */
class ContactAddress4ClickListener implements View.OnClickListener {
	final DrawerFragment fragment;

	ContactAddress4ClickListener(DrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Unlike the phone listener's resource, this one holds only the bare address. The mailto:
		// scheme is prefixed here, so only mail apps match the intent.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + fragment.getString(StringResources.menu_contact_address_4_mail)));
		fragment.startActivity(intent);
	}
}

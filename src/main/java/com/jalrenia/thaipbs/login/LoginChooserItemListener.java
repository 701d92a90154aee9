/*
 * Handles a tap on a login choice according to its position and then always dismisses the chooser.
 */
package com.jalrenia.thaipbs.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LoginChooserItemListener implements AdapterView.OnItemClickListener
{
	final LoginChooserFragment fragment;

	LoginChooserItemListener(LoginChooserFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		Intent intent = new Intent();
		// Position 0 reports straight to the target fragment, positions 1 and 2 go through the
		// listener, and any other position only dismisses.
		switch (position)
		{
			case 0:
				// The same empty intent with RESULT_OK goes both to the hosting activity's result
				// and to the target fragment's onActivityResult, using the request code the target
				// was set with.
				fragment.getActivity().setResult(Activity.RESULT_OK, intent);
				fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK,
						intent);
				break;
			case 1:
				if (fragment.listener != null)
				{
					// request code for the email login option
					fragment.listener.onLoginOptionSelected(55898);
				}
				break;
			case 2:
				if (fragment.listener != null)
				{
					// request code for the register option
					fragment.listener.onLoginOptionSelected(55899);
				}
				break;
		}

		// Runs after every branch, including positions with no action, so the chooser never stays
		// open after a tap.
		fragment.dismiss();
	}

}

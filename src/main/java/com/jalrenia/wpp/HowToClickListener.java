/*
 * Reads the orientation on each click, so rotating between clicks picks the other image. Portrait
 * and undefined orientations both get itd_how, and the dialog is shown under the tag dialog in the
 * fragment's manager.
 */
package com.jalrenia.wpp;

import android.content.res.Configuration;
import android.view.View;

import com.jalrenia.thaipbs.c.ImageDialogFragment;

/**
 * The user guide link: shows the guide image full screen, the landscape one (itd_howto_land2)
 * in landscape and itd_how otherwise, as the layout passes pick them.
 */
class HowToClickListener implements View.OnClickListener {
	final ShelfBannerFragment fragment;

	HowToClickListener(ShelfBannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		boolean landscape = fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		ImageDialogFragment.newInstance(landscape ? R.drawable.itd_howto_land2 : R.drawable.itd_how)
				.show(fragment.getFragmentManager(), "dialog");
	}
}

package com.jalrenia.support;

import android.content.DialogInterface;

final class DismissButtonListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

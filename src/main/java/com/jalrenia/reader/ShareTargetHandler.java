/*
 * Carries out the choice made in the share menu. Item 0 shares through the Facebook ShareDialog: a
 * link to shareUrl when the package name contains "scg", a fixed store link with a title when it
 * contains "kkg", and otherwise a photo of the current page. Items 1 and 2 pass email or twitter
 * name fragments to shareImage. Each branch first logs the share with the current page.
 */
package com.jalrenia.reader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jalrenia.support.DownloadHelper;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

class ShareTargetHandler implements ShareTargetListener {
	
	final ReaderActivity activity;

	ShareTargetHandler(ReaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShareTargetSelected(ShareMenu menu, int button, int item) {
		
		if(item==0) {
			
			DownloadHelper.logShare(ReaderActivity.logTag, ""+ReaderActivity.currentPage, "FACEBOOK");
			String packageName = activity.getPackageName();
			// scg is tested before kkg, so a package name containing both takes the plain link
			// branch.
			if(packageName.contains("scg")){
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent content = new ShareLinkContent.Builder()
			             .setContentUrl(Uri.parse(ReaderActivity.shareUrl))
			             .build();
				
			    activity.shareDialog.show(content);
			
			}}else if(packageName.contains("kkg")){
				// This overwrites the shared shareUrl, so the new value stays for any later
				// reader.
				ReaderActivity.shareUrl = "https://play.google.com/store/apps/details?id=com.example.catalog";
				if (ShareDialog.canShow(ShareLinkContent.class)) {
					ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentTitle("\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e14\u0e32\u0e27\u0e19\u0e4c\u0e42\u0e2b\u0e25\u0e14 Acme Catalog App \u0e44\u0e14\u0e49\u0e17\u0e35\u0e48")
				             .setContentUrl(Uri.parse(ReaderActivity.shareUrl))
				             .build();
					
				    activity.shareDialog.show(content);
				}
				
			} else {
				// The photo is decoded from cacheDir/attachment.jpg right after saveBitmap runs on
				// the page container; ARGB_8888 keeps full colour with alpha.
				if (ShareDialog.canShow(SharePhotoContent.class)) {
					
					// share a snapshot of the current page
					activity.saveBitmap(ReaderActivity.pageContainer);
					String filename = ReaderActivity.cacheDir + "/attachment.jpg";
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
					SharePhoto photo = new SharePhoto.Builder()
					.setBitmap(bitmap)
					.build();
					SharePhotoContent content = new SharePhotoContent.Builder()
					.addPhoto(photo)
					.build();
					activity.shareDialog.show(content);
				
				}
			}
				
		} else if (item == 1) {
			// share via an email app
			DownloadHelper.logShare(ReaderActivity.logTag, ""+ReaderActivity.currentPage, "EMAIL");
			activity.shareImage("email", new String[] {"mail"});
			
		} else if (item == 2) {
			// share via a twitter app
			DownloadHelper.logShare(ReaderActivity.logTag, ""+ReaderActivity.currentPage, "TWITTER");
			activity.shareImage("twitter", new String[] {"twi","tweet"});
		}
		
	}
}

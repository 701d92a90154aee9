package com.jalrenia.thaipbs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrenia.reader.ReaderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reader that makes the logo clickable and offers sharing only to apps whose names match the given
 * list.
 */
public class CustomReaderActivity extends ReaderActivity {

	@Override
	protected void setupButtonView() {

		super.setupButtonView();
		
		System.out.println("setupButtonView ");
		
		// This runs after the base setup, so it extends the buttons set up there. Logo clicks go
		// to onLogoClicked through ReaderButtonListener.
		ImageView logoImage = ((ImageView) rootView.findViewById(ViewIds.logo));
		logoImage.setOnClickListener(new ReaderButtonListener(CustomReaderActivity.this));
	}
	
	/**
	 * Shares the saved page image with the apps whose package or activity name
	 * contains one of the given names.
	 */
	@Override
	public void shareImage(String target, String[] shareApps) {
		
		
		// The bitmap is saved before any intent is built. Every stream below points at
		// baseDir/attachment.jpg.
		saveBitmap(bitmap);

		String pathToTheFile = baseDir + "/attachment.jpg";

		File imgFile = new File(pathToTheFile);
		List shareIntents = new ArrayList<Intent>();
		   
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		
		PackageManager pm = getPackageManager();
		// If no activity accepts image/jpeg, nothing is shown at all, not even the default
		// chooser.
		List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
		
		if (!activityList.isEmpty()) {
			
			for (ResolveInfo app : activityList) {
				
				// Each app gets a new intent because each one gets its own package and is kept in
				// the list.
				shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");						

				String fullName = app.activityInfo.name;

				// Only the names are lowercased, so the given entries must be lowercase to match.
				// An app matching two entries is added once.
				for( String shareApp : shareApps ) {
					
					if ( app.activityInfo.packageName.toLowerCase().contains(shareApp) ||
							fullName.toLowerCase().contains(shareApp) ) {

						shareIntent.putExtra(Intent.EXTRA_TEXT, "");
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
						shareIntent.setPackage(app.activityInfo.packageName);
						
						shareIntents.add(shareIntent);
						break;
					}
				}
				
			}
						
			try {
				
				if( shareIntents.isEmpty() ) {
					//if not found in our custom list, just use default way
					Intent chooserIntent = new Intent(android.content.Intent.ACTION_SEND);
					chooserIntent.setType("image/jpeg");
					chooserIntent.putExtra(Intent.EXTRA_TEXT, "");
					chooserIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
					startActivity(Intent.createChooser(chooserIntent, "Select app to share"));
					
				}
				else {
					
					//First matching intent is the chooser target, the rest are offered as initial intents
					Intent openInChooser = Intent.createChooser((Intent)shareIntents.remove(0), "Select app to share");
					
					// The remaining matches become extra chooser entries. With a single match this
					// array is empty.
					Parcelable[] intentArray = (Parcelable[]) shareIntents.toArray(new Parcelable[0]);
					openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,intentArray);
					startActivity(openInChooser);
					
				}
				
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "No application available for share. Please install the application.", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		//Pass the result on to the share dialog fragment
		Fragment shareDialog = getSupportFragmentManager().findFragmentByTag("facebookShareDialog");
		
		if(shareDialog != null) {
			shareDialog.onActivityResult(requestCode, resultCode, data);	
		}
	}
}

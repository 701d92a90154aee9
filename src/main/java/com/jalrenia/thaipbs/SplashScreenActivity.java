package com.jalrenia.thaipbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalrenia.config.AppSettings;
import com.jalrenia.reader.InitialDataActivity;
import com.jalrenia.support.NetworkTools;

import java.util.ArrayList;

/**
 * Shows a splash layout, then hands the AppSettings from its intent on to the activity chosen by
 * startAction. onCreate decides the path: online with waitForSync set posts DeniedMessageRunnable;
 * otherwise a non-empty start URL runs DeviceValidationRunnable on a new thread, and without one
 * StartMainRunnable runs after 2000 ms. startNextActivity starts the target and finishes the
 * splash. CustomShelfActivity sets shelfActivityClass before the splash starts.
 */
public class SplashScreenActivity extends Activity {

	String startUrl;
	
	//Post startup message handler
	Handler delayHandler;

	ArrayList<String> pendingMessages = null;

	private boolean hasStartUrl = false;
		
	private boolean waitForSync = false;
	
	private int startAction;

	public static Class shelfActivityClass = MetroFragmentActivity.class;
	
	
	private AppSettings settings;
	
	final void startNextActivity() {
			
		Intent intent = null;
		
		String pushMessage = null;
		
		// 2 opens shelfActivityClass and forwards the push message. 1 opens InitialDataActivity. 3
		// does the same after setting its static expansion-file and offline flags. Any other value
		// starts nothing, but the splash still finishes.
		switch(startAction) {
			
			case 2: {

				intent = new Intent(SplashScreenActivity.this, shelfActivityClass);
				pushMessage = getIntent().getStringExtra("pushMessage");
				
				break;
			}
			
			case 1: {

				intent = new Intent(SplashScreenActivity.this, InitialDataActivity.class);

				break;
			}
			
			case 3: {
				
				InitialDataActivity.usesExpansionFile = true;
				InitialDataActivity.isOfflineMode = true;
				intent = new Intent(SplashScreenActivity.this, InitialDataActivity.class);
				break;
			}

		}

		
		//Jump to next activity
		if( intent != null ) {

			intent.putExtra("settings", settings);
			intent.putExtra("pushMessage", pushMessage);
			startActivity(intent);
			
		}
		
		this.finish();		
		
	
	}
	
	final void showErrorDialog(String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);
		
		// The dialog cannot be cancelled, so the OK button, through DismissAndFinishListener, is
		// its only way out.
		builder.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("OK", new DismissAndFinishListener(this));
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		
	}

	
	@Override
	public void onBackPressed() {
		
		//Remove all postponed updates on back pressed
		if( delayHandler != null ) {
			// Dropping every pending callback keeps a delayed StartMainRunnable from starting the
			// next activity after the user has left.
			delayHandler.removeCallbacksAndMessages(null);
		}		
		
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

		// The settings extra is required; CustomShelfActivity always puts it.
		settings = (AppSettings) getIntent().getSerializableExtra("settings");
		
		if( settings.isCustomSplash() ) {
			setContentView(LayoutIds.shelf_splash_screen);
		} else {
			//Load default layout file
			setContentView(LayoutIds.shelf_default_splash_screen);
		}
		
		startUrl = settings.getStartUrl();
		waitForSync = settings.isWaitForSync();

		delayHandler = new Handler(new SplashMessageHandler(SplashScreenActivity.this));

		// An empty start URL, which CustomShelfActivity uses as its default, means there is none.
		if(!startUrl.equals("")) {
			hasStartUrl = true;
		}
		
		startAction = settings.getStartAction();
		
		// Equivalent to not waiting for sync, or being offline. Online with sync required,
		// DeniedMessageRunnable runs instead.
		if( (waitForSync && NetworkTools.isOffline()) || !waitForSync ) {
		
			if( hasStartUrl ) {
				Runnable deviceValidationTask = new DeviceValidationRunnable(SplashScreenActivity.this);
				new Thread(deviceValidationTask).start();
				
			}
			else {
				//Normal case
				Runnable runnable = new StartMainRunnable(SplashScreenActivity.this);
				delayHandler.postDelayed(runnable, 2000);
			}
		}
		else {
			
			// Online with sync required, neither validation nor the delayed start runs.
			delayHandler.post(new DeniedMessageRunnable(SplashScreenActivity.this));
			
		}
		
	}
	
}

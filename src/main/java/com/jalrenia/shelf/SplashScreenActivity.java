/*
 * Shows a splash layout chosen by the AppSettings passed in the intent, then moves on according to
 * the settings' start action. Start action 3 goes on at once. Otherwise, when network is not
 * required or the device is offline, it loads the start URL on a background thread, or waits 2 s
 * if there is no URL; in the remaining case it posts a denied message. The Handler made here runs
 * those queued steps, and Back removes its pending callbacks so none of them runs afterwards.
 */
package com.jalrenia.shelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalrenia.config.AppSettings;
import com.jalrenia.support.NetworkTools;
import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.viewer.InitialDataActivity;
import com.jalrenia.viewer.MagazineExtractActivity;

import java.util.ArrayList;

public class SplashScreenActivity extends Activity
{
	private int mode;
	/**
	 * Static, and set to ShelfActivity2 only when null, so a value set elsewhere before mode 2
	 * runs decides the destination.
	 */
	public static Class<?> nextActivity;
	ArrayList<String> pendingUrls = null;
	Handler handler;
	private AppSettings settings;
	String contentUrl;
	private boolean hasUrl = false;
	private boolean requireNetwork = false;
	
	final void openNextScreen()
    {        
        Intent intent = null;
            
        // Mode 1 opens InitialDataActivity, mode 2 the chosen next activity, and mode 3
        // MagazineExtractActivity; any other value starts nothing but still finishes the splash.
        switch(mode)
        {
        	case     1 : { intent = new Intent(this,InitialDataActivity.class); break;}
        	case     2 : { if (nextActivity == null) nextActivity  = ShelfActivity2.class ; intent = new Intent(this,nextActivity); break;}
        	case     3 : { intent = new Intent(this,MagazineExtractActivity.class); break;}
        	default : {break;}
        }
        if (intent != null)
        {
        	// The same settings object goes on to the next screen under the "settings" extra.
        	intent.putExtra("settings", settings);        	
        	startActivity(intent);
        }
        finish();        
    }
	
	final void showErrorDialog(String message)
	{
		// prepare the alert box
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

        // set the message to display
        alertbox.setMessage(message);

        // add a positive button to the alert box and assign a click listener
        alertbox.setCancelable(false).setPositiveButton("OK", new SplashExitListener(this));
        // show the alert box
        AlertDialog alert = alertbox.create();

        alert.show();

	}

	@Override
	public void onBackPressed() {
		
		if (handler != null){
			this.handler.removeCallbacksAndMessages(null);
		}
		super.onBackPressed();
	}

		@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
	    settings = (AppSettings)getIntent().getSerializableExtra("settings");
	     	
    	// Settings are read unconditionally, so the starting intent must carry them under
    	// "settings".
    	if (settings.isCustomSplash())
        {
    		setContentView(LayoutIds.shelf_splash_screen);
    	}
        else
        	setContentView(LayoutIds.shelf_default_splash_screen);
	    
	    contentUrl = settings.getStartUrl();
	    requireNetwork = settings.isWaitForSync();
	    
    	handler = new Handler(new SplashHandler(this));
    	
        // Any non-empty start URL sends startup through SplashDataLoader instead of the 2 s delay.
        if (!contentUrl.equals(""))
        	this.hasUrl = true;
        
        this.mode = settings.getStartAction();
        
        if (this.mode == 3){
			openNextScreen();
		}
		else if (((this.requireNetwork)  && NetworkTools.isOffline())  || !this.requireNetwork){
	        if (this.hasUrl)
	        {
	           	new Thread(new SplashDataLoader(this)).start();	            
	        }
	        else
	        	this.handler.postDelayed(new SplashProceedTask(this), 2000);
        }else{
        	handler.post(new SplashDeniedMessageTask(this));  
        }
    }	
}

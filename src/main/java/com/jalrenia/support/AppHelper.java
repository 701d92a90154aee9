/*
 * Gathers Android helpers used across the app: unit and screen-percentage conversions, bitmap
 * sampling and decoding, XOR-plus-Base64 string encoding, tile splitting, styled alert dialogs,
 * recursive file deletion, device and network checks, and URL parsing. The bitmap methods are
 * synchronized because decodeSampledBitmap and decodeSampledBitmapScaled share and mutate one
 * static BitmapFactory.Options. Each runs a bounds-only pass, then calculateSampleSize, then the
 * real decode. The dialog methods give their buttons a DismissClickListener, and renameAndDelete
 * builds on deleteDirectory.
 */
package com.jalrenia.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenia.reader.BitmapConfig;
import com.jalrenia.reader.TileConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Common class with useful functions
public class AppHelper {

	// Converting Dp value to Pixels
	public static float dpToPx(float dp, Context c){           
        Resources r = c.getResources();
        // The cast makes the division floating point, so densities that are not multiples of the
        // default are not truncated; at 320 dpi, 10 dp gives 320 / 160 * 10 = 20 px.
        return (float)r.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * dp;
    }
	
	// Pixel size for a percentage of the screen height
	public static int heightPercent(Activity a, float percent){
		final float scale = a.getResources().getDisplayMetrics().density;                    
		Display display = a.getWindowManager().getDefaultDisplay();
		Point size = new Point();    
		display.getSize(size);
		// Converts the screen height to dp, takes the percentage, then converts back to pixels,
		// rounding at each step; with density 2 and a 1920 px height, 50% gives 960 dp, 480 dp,
		// then 960 px.
		int height = (int) (size.y/ scale + 0.5f);
		height = (int) (height * percent/100f);             
		height = (int) (height*scale + 0.5f);
		return height;		
	}
	
	// Pixel size for a percentage of the screen width
	public static int widthPercent(Activity a, float percent){
		final float scale = a.getResources().getDisplayMetrics().density;                    
		Display display = a.getWindowManager().getDefaultDisplay();
		Point size = new Point();    
		display.getSize(size);
		// Same dp round trip as heightPercent, applied to the screen width.
		int width = (int) (size.x/ scale + 0.5f);
		width = (int) (width * percent/100f);             
		width = (int) (width*scale + 0.5f);
		return width;		
	}

	/**
	 * Lazily created by the two decodeSampled methods and reused across calls, so every field they
	 * depend on is reset before each decode; decodeBitmap uses BitmapConfig.decodeOptions instead.
	 */
	static BitmapFactory.Options decodeOptions;
	
	public static synchronized int calculateSampleSizeByHeight(Options options, int reqHeight){
		// Raw height of image
	    final int height = options.outHeight;

	    int inSampleSize = 1;

	    // Doubles the sample size while the halved height still reaches reqHeight; for height 1000
	    // and reqHeight 200 it goes 1, 2, 4 and stops because 1000 / 4 / 2 = 125 is below 200.
	    while (height/inSampleSize/2 >= reqHeight) {
	    	inSampleSize *= 2;
	    }
	    return inSampleSize;
	}
	
	public static synchronized int calculateSampleSize(Options options, int reqWidth, int reqHeight){
		// Only when both requested sizes are negative do they fall back to 400; one negative value
		// alone is kept as is.
		if(reqWidth < 0 && reqHeight < 0){
			reqWidth = reqHeight = 400;
		}
		// Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;

	    int inSampleSize = 1;

	    // Doubles only while both halved dimensions stay above the request, so the first dimension
	    // to get close ends the loop; 2000x1000 with a 400x400 request gives 2, since 1000 / 2 / 2
	    // = 250 is not above 400.
	    while (width / inSampleSize / 2 > reqWidth
	            && height / inSampleSize / 2 > reqHeight) {
	        inSampleSize *= 2;
	    }
	    return inSampleSize;
	}
	
	/**
	 * Decode bitmap from file path
	 */
	public static synchronized Bitmap decodeBitmap(String path) {
		// Uses the options object shared from BitmapConfig, so no sampling is computed here.
		return BitmapFactory.decodeFile(path,BitmapConfig.decodeOptions);
	}
	
	public static synchronized Bitmap decodeSampledBitmap(String path,
	  int reqWidth, int reqHeight) {
		if (decodeOptions == null){
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inInputShareable = true;
			decodeOptions.inPurgeable = true;
			decodeOptions.inTempStorage=new byte[32 * 1024];
			decodeOptions.inMutable = true;
		}
		// The shared options keep the previous call's sample size, so it is reset before the
		// bounds pass that fills outWidth and outHeight without decoding pixels.
		decodeOptions.inSampleSize = 1;
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,decodeOptions);
		// Calculate inSampleSize
		decodeOptions.inSampleSize = calculateSampleSize(decodeOptions, reqWidth, reqHeight);
		// The bounds flag must be cleared, or this second pass would again return no bitmap.
		decodeOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path,decodeOptions);
	}
	
	public static synchronized Bitmap decodeSampledBitmapScaled(String path,
	  int reqWidth, int reqHeight) {

		if (decodeOptions == null){
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inInputShareable = true;
			decodeOptions.inPurgeable = true;
			decodeOptions.inTempStorage=new byte[32 * 1024];
			decodeOptions.inMutable = true;
		}
		decodeOptions.inSampleSize = 1;

		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,decodeOptions);

		// Calculate inSampleSize
		decodeOptions.inSampleSize = calculateSampleSize(decodeOptions, reqWidth, reqHeight)*3;

		decodeOptions.inJustDecodeBounds = false;
		BitmapFactory.decodeFile(path,decodeOptions);
		return BitmapFactory.decodeFile(path,decodeOptions);
	}

	public static Point getImageSize(String path){
	    // Uses its own options object rather than the shared one, so it needs no synchronization
	    // and only reads the bounds.
	    BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        o.inSampleSize = 1;
        BitmapFactory.decodeFile(path, o);
		return new Point(o.outWidth,o.outHeight);
	}

	
	private static SpannableString styledText(Typeface f,String text) {
		// The span covers the whole text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
		// either edge from taking the style; showStyledDialog uses this for its button label.
		CustomTPSpan span = new CustomTPSpan(f);
		SpannableString styledText = new SpannableString(text);
		styledText.setSpan(span, 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}
	
	// XOR the string with the mask, then Base64-encode its UTF-8 bytes
	public static String xorEncode(String password, String mask) {
		// Stays empty when the input is null or UTF-8 encoding fails.
		String encripted = ""; 
		if(password != null){
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < password.length(); i++) {
				// The mask repeats cyclically: with a three-character mask, character 4 is XORed
				// with mask character 1.
				sb.append((char) (password.charAt(i) ^ mask.charAt(i % mask.length())));
			}
			String temp = sb.toString();
			try {
				encripted = Base64.encodeToString(temp.getBytes("UTF-8"), Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return encripted; 
	}

	public static String xorDecode(String password, String mask) {
		String decoded = ""; 
		if(password != null){
			// Reverses xorEncode step by step: Base64 decode, UTF-8 decode, then the same cyclic
			// XOR, which restores the original because XOR with the same mask undoes itself.
			byte[] temppass = Base64.decode(password, Base64.DEFAULT);
			String temp = "";
			try {
				temp = new String(temppass, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < temp.length(); i++) {
				sb.append((char) (temp.charAt(i) ^ mask.charAt(i % mask.length())));
			}
			decoded = sb.toString();
		}
		return decoded; 
	}
	
	// Get a screen and decide to split into tiles horizontally or vertically. 
	public static ArrayList<Point> splitIntoTiles(Point screen, String direction){
		int tileSize = TileConfig.tileSize;
		ArrayList<Point> tiles = new ArrayList<Point>();
		int count;
		// Any direction other than exactly "horizontal" splits vertically.
		if(direction.equals("horizontal")){
			 // Rounds the tile count up so the last tile takes the remainder; with a tile size of
			 // 512 and width 1300 there are three tiles, 512, 512 and 1300 - 1024 = 276 wide, and
			 // a zero width gives an empty list.
			 count = (int) Math.ceil(screen.x/(double) tileSize);
			 for(int i=0;i<count;i++){
				 if(i != count-1){
					 tiles.add(new Point(tileSize,screen.y));
				 } else {
					 tiles.add(new Point(screen.x-(tileSize*i),screen.y));
				 }			
			 }
		} else {
			 count = (int) Math.ceil(screen.y/(double) tileSize);
			 for(int i=0;i<count;i++){
				 if(i != count-1){
					 tiles.add(new Point(screen.x,tileSize));
				 } else {
					 tiles.add(new Point(screen.x,screen.y-(tileSize*i)));
				 }
			 }			
		}
		return tiles;
	}
	
	// Shows alert message dialog with one button
	public static void showMessageDialog(Context c, String title, String message){
		// The dialog cannot be cancelled with back or an outside tap, so the Close button is the
		// only way to dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle(title);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Close", new DismissClickListener());
		AlertDialog alert = builder.create();
		alert.show();
	}
    
	public static void showStyledDialog(Context c, String title,
			String message, String btnLabel, Typeface font, float titleSize, float textsize, float padding){
		AlertDialog.Builder builder = new AlertDialog.Builder(c);

		TextView titletv = new TextView(c);
		titletv.setText(title);
		titletv.setTypeface(font);
		titletv.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		RelativeLayout layout = new RelativeLayout(c);
		layout.setLayoutParams(lp);
		// addView gives the title view RelativeLayout.LayoutParams, so the margin casts on the
		// next lines must follow it.
		layout.addView(titletv);
		((RelativeLayout.LayoutParams)titletv.getLayoutParams()).topMargin = (int) padding;
		((RelativeLayout.LayoutParams)titletv.getLayoutParams()).leftMargin = (int) padding;
		
		builder.setCustomTitle(layout);
		// The button label is wrapped by styledText so the positive button shows the given
		// typeface.
		builder.setMessage(message)
		       .setCancelable(false)
		       
		       .setPositiveButton(styledText(font,btnLabel), new DismissClickListener());
   	   
		AlertDialog alert = builder.create();

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(alert.getWindow().getAttributes());
		// Copies the window attributes before showing, then forces full width with content height;
		// they are applied after show.
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		// Set the font and size
		alert.show();
		// getButton and findViewById only return the dialog's views after show, which is why all
		// styling comes after it.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(font);
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
		alert.getWindow().setAttributes(wmlp);

		TextView msg = (TextView) alert.findViewById(android.R.id.message);
		msg.setTypeface(font);
		((LinearLayout.LayoutParams)msg.getLayoutParams()).leftMargin = (int) padding+30;
		msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
	}
	
	
	// Recursively delete a file or a directory with its contents
	public static void deleteRecursively(File file){
		if(file.isDirectory()){
			File[] newFiles = file.listFiles();

			for(File newf: newFiles){
				deleteRecursively(newf);
			}
		}
		// Children are deleted first because File.delete does not remove a directory that still
		// has entries.
		file.delete();
	}
	
	// Recursively delete a file or a directory with its contents
	public static void deleteDirectory(File directory){
		if(directory.isDirectory()){
			File[] newFiles = directory.listFiles();
			for(File newf: newFiles){
				deleteDirectory(newf);
			}
		}
		// Same depth-first order as deleteRecursively; renameAndDelete relies on this one.
		directory.delete();
	}
	
	// Get application version name by giving app context
	public static String getAppVersionName(Context c){
		// Stays null if the package lookup fails.
		String version = null;
		try {
		    PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
		    version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}
		
	// Check device type; the context must be an Activity
	public static boolean isTablet(Context context) {
		// Checks the xlarge size first, so the Activity cast below only happens on xlarge screens;
		// a smaller screen returns false with any Context.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		if (xlarge) {
			// Verify device display
			DisplayMetrics metrics = new DisplayMetrics();
			Activity activity = (Activity) context;
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
					|| metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
					|| metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
					|| metrics.densityDpi == DisplayMetrics.DENSITY_TV
					|| metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				return true;
			}
			
		}
		return false;
	}
	
	// Check for network availability
	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network, which counts as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static String getZipBaseName(String url) {
		Uri uri = Uri.parse(url);
		// File.getName takes the last path segment, and splitting on the literal ".zip" keeps what
		// comes before it, so a path ending in "issue12.zip" gives "issue12"; a name without
		// ".zip" is returned whole.
		File f = new File(""+uri);
		String fn = f.getName();
		String [] temp = fn.split("\\.zip");
		return temp[0];
	}
	
	/**
	 * Renames the file or directory with a timestamp suffix, then deletes it
	 * @param dir
	 */
	public static void renameAndDelete(File dir) {
		// The milliseconds are appended with no separator, so "books" becomes "books" followed by
		// the digits; renaming first frees the original path before the slower recursive delete.
		File to = new File(dir.getAbsolutePath() + System.currentTimeMillis());
		dir.renameTo(to);
		deleteDirectory(to);
	}
	
	public static boolean isDirectory(String path){
		File file = new File(path);
		return file.isDirectory();
	}
	
	public static boolean createDirectory(String path){
		File dir = new File(path);
		// Also returns true when the directory already exists; mkdirs decides only when it has to
		// create it.
		boolean created = true;
		if(!dir.isDirectory()){
			created = dir.mkdirs();
		}
		return created;
	}
	
	// Create missing parent directories; returns true only if they were created here
	public static boolean createParentDirectories(String pathfile){
		File file = new File(pathfile);
		boolean created = false;
		if(!(file.getParentFile()).isDirectory()){
			created = (file.getParentFile()).mkdirs();
		}
		return created;
	}

	public static String extractVideoId(String url) {
		// The lookbehind matches after "watch?v=", "/videos/" or "embed/", and the ID runs up to
		// the first '#', '&' or '?'; "watch?v=abc123&t=5" gives "abc123".
		Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
		Matcher matcher = pattern.matcher(url);
		String id = "";
		if (matcher.find() ){
			id = matcher.group();
		}else{
			// With no match the input is returned unchanged, so a bare ID passes straight through.
			id = url;
		}

		return id;

	}
	
	
}

/*
 * Runs the issue setup screen: it either shows a login/update screen or, in offline mode, opens or
 * unpacks a packaged issue and hands it to ReaderActivity. onCreate reads AppSettings from the
 * intent and the per-app SharedPreferences, then shows buttons that depend on whether the issue
 * folder exists and whether "isDownloadComplete" is set. doUpdate checks storage, network and
 * credentials before starting one of the download tasks. checkForUpdates compares server and local
 * manifests into filesToDownload and obsoleteFiles. extractContent unzips the packaged content,
 * and importIssueConfig loads the issue XML into SQLite and preferences. The two share
 * progressDialog and progressBase, so the 0–100 bar is split 45 for copying, 45 for unzipping and
 * 10 for XML import.
 */
package com.jalrenia.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.jalrenia.R;
import com.jalrenia.config.AppSettings;
import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.DownloadPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.unzip.UnzipUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class InitialDataActivity extends Activity {
	
	/**
	 * Branched on by onCreate, onStart, onResume, openIssue and openIssueDelayed; when true no
	 * login layout is built, so the button fields stay null and only the splash is shown.
	 */
	public static boolean isOfflineMode = false;
	/**
	 * When true, extractContent reads magazine.zip from the main APK expansion file instead of the
	 * assets, and importIssueConfig deletes that obb file afterwards in offline mode.
	 */
	public static boolean usesExpansionFile = false;
	/**
	 * Hides the credential fields in onCreate and makes doUpdate blank AppConfig.placeholderI and
	 * placeholderJ instead of reading the inputs.
	 */
	public static boolean isLoginDisabled = false;
	/**
	 * Folder of the current issue under externalDir; set in onCreate and reset by extractContent
	 * from the zip's top folder, passed to ReaderActivity, and its last segment names the SQLite
	 * database.
	 */
	public static String issuePath = "";
	/**
	 * Set from the app name in applySettings.
	 */
	public static String issueFolder;
	
	public Button viewButton, deleteButton, loginButton;
	public EditText usernameInput, passwordInput;
	public TextView passwordLabel, usernameLabel;
	
	
	Toast toast;
	String magazineName;
	Context context = this;
	File externalDir = null;
	/**
	 * Manifest lines are comma separated, with a relative file path first and three more fields
	 * that checkForUpdates compares.
	 */
	ArrayList<String> serverManifest = new ArrayList<String>();
	ArrayList<String> localManifest = new ArrayList<String>();
	/**
	 * Relative paths under issuePath that checkForUpdates collects; deleteObsoleteFiles removes
	 * them and the list is then cleared.
	 */
	private ArrayList<String> obsoleteFiles = new ArrayList<String>();
	/**
	 * First manifest fields of the files still to fetch; checkForUpdates clears it before each
	 * comparison.
	 */
	ArrayList<String> filesToDownload = new ArrayList<String>();
	ProgressDialog progressDialog;
	public Boolean updateEnabled = true;
	/**
	 * Asset name of the packaged zip used when usesExpansionFile is false.
	 */
	private String updateZipName = "playabledemo_demo_update.zip";
	
	/**
	 * Opened under AppConfig.appFolderName, and reopened by extractContent once the zip reveals
	 * the real folder name, so later writes land in the issue's own file.
	 */
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	//expansion
	private int expansionVersion = 1;

	//Asynctask
	ContentDownloadTask contentDownloadTask = null;

	//progress dialog
	int progressBase = 0;
	/**
	 * applySettings must run before the preferences are read, because it sets
	 * AppConfig.encryptionKey, which the credential decoding below depends on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Settings of the selected project
		Intent intent = getIntent();
		// The launching intent must carry an AppSettings under "settings"; applySettings
		// dereferences it without a null check.
		AppSettings settings = (AppSettings) intent.getSerializableExtra("settings");
		applySettings(settings);
		
		externalDir = getExternalFilesDir(null);
		prefs = getSharedPreferences(AppConfig.appFolderName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// UI THREAD -> VIEWS SETUP
		if (!isOfflineMode) {
			// Set the content view
			setContentView(R.layout.view_it_now_update);
			
			// The issue folder lives inside the app-specific external files directory, so it is
			// removed with the app and needs no storage permission.
			issuePath = externalDir + File.separator + AppConfig.appFolderName;
			magazineName = AppConfig.appFolderName;
			
			viewButton = (Button) findViewById(R.id.btnView);
			deleteButton = (Button) findViewById(R.id.btnDelete);
			loginButton = (Button) findViewById(R.id.btnLogin);
			passwordInput = (EditText) findViewById(R.id.inputPassword);
			usernameInput = (EditText) findViewById(R.id.inputUsername);
			passwordLabel = (TextView) findViewById(R.id.txtPassword);
			usernameLabel = (TextView) findViewById(R.id.txtUsername);
			
			// Hide the view it now button
			viewButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			
			// With login disabled all four credential views are removed from the layout, and
			// doUpdate ignores their contents.
			if (isLoginDisabled) {
				passwordInput.setVisibility(View.GONE);
				usernameInput.setVisibility(View.GONE);
				passwordLabel.setVisibility(View.GONE);
				usernameLabel.setVisibility(View.GONE);
			} else {
				// Prefills the fields with the stored mUser and mPass values passed through
				// AppHelper.xorDecode with the key set in applySettings.
				usernameInput.setText(AppHelper.xorDecode(prefs.getString("mUser", null), AppConfig.encryptionKey));
				passwordInput.setText(AppHelper.xorDecode(prefs.getString("mPass", null), AppConfig.encryptionKey));
			}
			
			// Keep the keyboard hidden
			this.getWindow().setSoftInputMode(
					LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// IF THE ISSUE FOLDER EXISTS WITHIN THE EXTERNAL DIR
			if (isDirectoryPath(issuePath)) {
				// IF DOWNLOAD WAS COMPLETED SUCCESSFUL, SHOW THE VIEW BTN
				// IF NOT, SHOW AN UPDATE BTN
				if (prefs.getBoolean("isDownloadComplete", false)) {
					// A folder with a completed download can be viewed or removed directly.
					viewButton.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.VISIBLE);
				} else {
					// A folder left by an interrupted download keeps View hidden and relabels the
					// login button, so the next press resumes through doUpdate.
					loginButton.setText("Update");
					deleteButton.setVisibility(View.VISIBLE);
				}
			}
			
		} else { // OFFLINE MODE
			// Offline mode never waits for input: a completed issue opens after a delay, otherwise
			// the packaged content is installed first.
			if (prefs.getBoolean("isDownloadComplete", false)) {
				openIssueDelayed();
			} else {
				new InitialDownloadTask(this).execute();
			}
		}
	}

	/**
	 * Recomputes button state each time the screen returns, including after doUpdate hid every
	 * button, so the login button is always made visible again here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isOfflineMode) {
			loginButton.setVisibility(View.VISIBLE);
			if (isDirectoryPath(issuePath)) {
				deleteButton.setVisibility(View.VISIBLE);
				if (!prefs.getBoolean("isDownloadComplete", false)) {
					viewButton.setVisibility(View.GONE);
					loginButton.setText("Update");
				} else {
					viewButton.setVisibility(View.VISIBLE);
				}
			} else {
				viewButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * onStart follows onCreate on every start, so the offline splash replaces any earlier content
	 * view each time the activity becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isOfflineMode) {
			setContentView(R.layout.view_it_now_offline_splash);
		}
	}
	
	// Gives ReaderActivity the value dependent upon the selected project.
	private void applySettings(AppSettings settings)
	{
		// Copies per-project flags into ReaderActivity's static fields, so they must be set before
		// openIssue launches it.
		ReaderActivity.navigationEnabled = settings.isNavigationEnabled();
		
		InitialDataActivity.issueFolder = settings.getAppName();
		// Every xorEncode and xorDecode call in this class uses this key, so stored credentials
		// and hotspot fields written under one app name decode only under the same name.
		AppConfig.encryptionKey = AppConfig.folderPrefix +  settings.getAppName();
		
		ReaderActivity.navigationExpanded = !settings.isNavigationCollapsed();
	}
	private void closeStreams(InputStream in, OutputStream out) throws IOException {
		if (out != null) {
			out.close();
		}

		if (in != null) {
			in.close();
		}
		
	}
	
	
	/**
	 * Copies the packaged zip to the cache directory, then unpacks every entry into externalDir.
	 * progressDialog must already exist, because both loops update it; after this, progressBase
	 * holds the point where importIssueConfig's share of the bar starts.
	 */
	final void extractContent() throws ZipException, IOException {
		// Open the packaged zip either from the expansion file or from the assets
	      AssetFileDescriptor fileDescriptor=null;
	      InputStream in = null;
	      
			
		// The expansion branch opens main expansion version expansionVersion with patch version 0
		// and reads the entry expansion/magazine.zip from it.
		if ( InitialDataActivity.usesExpansionFile){
				ZipResourceFile expansionObb = null;
				try {
					expansionObb = APKExpansionSupport.getAPKExpansionZipFile(this, expansionVersion, 0);
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
				
				 
				try {
					in = expansionObb.getInputStream("expansion/magazine.zip");
					fileDescriptor = expansionObb.getAssetFileDescriptor("expansion/magazine.zip");
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
		}
		else{
			AssetManager assetManager = context.getAssets();
			// AssetManager.openFd only works for assets stored uncompressed; the descriptor is
			// used just for the zip's length, and the data is read through the separate stream.
			fileDescriptor = assetManager.openFd(updateZipName);
			fileDescriptor.getFileDescriptor();
			in = assetManager.open(updateZipName);
		}
		
		
		OutputStream out = null;
		
		 File magFile;
		 int percentage = 0;
		
		// Copy the zip into the cache directory (first 45% of the progress)
		try {
			magFile = new File(this.getCacheDir(),"magazine.zip");
			// The length is taken before the descriptor is closed; the copy loop needs it as the
			// progress denominator.
			long fileSize = fileDescriptor.getLength();
			fileDescriptor.close();
			out = new FileOutputStream(magFile);
			try {
				try {
					int bytesRead = 0;
					long totalRead = 0;
					byte[] buffer = new byte[4096];
					while ( (bytesRead = in.read(buffer)) != -1) {
						out.write(buffer, 0, bytesRead);
						totalRead += bytesRead;
						// Maps bytes copied onto 0–45; for example 500,000 of 1,000,000 bytes
						// gives (0.5 × 45) = 22.
						percentage = (int) (((float) totalRead / fileSize) * 45);  
						progressDialog.setProgress(percentage);
						// Keeps the copy's end point so the extraction phase adds its share on top
						// of it.
						progressBase = percentage;
					}
					out.flush();
				} finally {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
		
		
		ZipFile zipFile = new ZipFile(magFile);
		
		if (zipFile.isEncrypted()) {
			// zip is password protected
		}
		
		List fileHeaders  = zipFile.getFileHeaders();
		int fileCount =  fileHeaders.size();
		int currentFileIndex = 0;
		
		
		
		for (int i = 0; i < fileHeaders.size(); i++) {
			FileHeader zipHeader = (FileHeader) fileHeaders.get(i);
			if (zipHeader != null) {
				// Only the first header is read for the folder name, which assumes the zip's first
				// entry lies under its single top folder; for example "MyIssue/page1.png" splits
				// to "MyIssue".
				if (i==0){
					// The first entry's top folder is the app folder
					AppConfig.appFolderName =  zipHeader.getFileName();
					AppConfig.appFolderName = AppConfig.appFolderName.split("/")[0];
	                // openIssue and importIssueConfig derive their paths from issuePath, so it has
	                // to follow the zip's folder rather than the value onCreate computed.
	                issuePath = externalDir + File.separator + AppConfig.appFolderName;
	                // The issue's settings go to the prefs of the new name, which the reader opens.
	                prefs = getSharedPreferences(AppConfig.appFolderName, Context.MODE_PRIVATE);
	                prefsEditor = prefs.edit();

				}
				// Extract file
		        File downloadedFile = new File(externalDir + File.separator + zipHeader.getFileName());
				if (!zipHeader.isDirectory()) { 
					// It is a file
		        	File fileParent = downloadedFile.getParentFile();
		        	// Parent folders are created on demand because a file entry may come before
		        	// its directory entry, or there may be none.
		        	if (!fileParent.exists()){
		        		fileParent.mkdirs();
		        	}
		        
		        	// Input stream from zip file
		        	in = zipFile.getInputStream(zipHeader);

		        	int bytesRead = 0;
		        	// out stream to output file.
		        	out = new FileOutputStream(downloadedFile);
		        	//data holder for streams 
		        	byte[] buf = new byte[4096];

		        	try {
		        		while ((bytesRead = in.read(buf)) != -1) {
		        			out.write(buf, 0, bytesRead);
		        		}
		        	} finally {
		        		//close I/O streams
		        		closeStreams(in, out);
		        	}
		        	
		        	//set file attributes and date
		        	UnzipUtil.applyFileAttributes(zipHeader, downloadedFile);
		        	currentFileIndex ++;
		        	// fileCount also counts directory entries, which do not advance
		        	// currentFileIndex; for example 4 of 10 entries done with a base of 45 gives
		        	// 18 + 45 = 63.
		        	percentage = (int) (((float) currentFileIndex / fileCount) * 45) + progressBase;
		        	progressDialog.setProgress(percentage);	
				}
				else{
					downloadedFile.mkdirs();
				}
				
			}else{
				// Null headers are only logged and skipped; they still count in fileCount.
				System.out.println("FileHeader does not exist");
			}
		}

		// Records where extraction stopped so importIssueConfig can add its up-to-10 share on top.
		progressBase = percentage;

	}
	
	/**
	 * Only clickability changes; visibility is handled separately by the callers and by onResume.
	 */
	void disableButtons(){
		deleteButton.setClickable(false);
		viewButton.setClickable(false);
		loginButton.setClickable(false);
	}
	
	void enableButtons(){
		deleteButton.setClickable(true);
		viewButton.setClickable(true);
		loginButton.setClickable(true);
	}
	
	/**
	 * Ignores the clicked view and opens the issue at its current issuePath.
	 */
	public void doPdf(View view) {
		openIssue();
	}

	/**
	 * Does nothing when the folder is missing; otherwise it deletes the issue, clears the
	 * completion flag and the stored download list, and resets the buttons to the Update state.
	 */
	public void doRemoveFolder(View view) {
		// Delete the contents of folder //
		
		if(fileExists(issuePath)){
			File tempFile = new File(issuePath);
		    deleteRecursive(tempFile);
		    viewButton.setVisibility(View.GONE);
		    deleteButton.setVisibility(View.GONE);
			loginButton.setText("Update");
			prefsEditor.putBoolean("isDownloadComplete", false);
			
			//Reset SubFolder Prefs
		    DownloadPrefs.clearDownloadList(InitialDataActivity.this, AppConfig.appFolderName);
		    // The commit follows clearDownloadList, so the false completion flag is saved together
		    // with the reset.
		    prefsEditor.commit();
		    
		    toast = Toast.makeText(getApplicationContext(), "Remove content complete",
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Launches ReaderActivity with the issue folder and AppConfig.appFolderName, which
	 * ReaderActivity receives under the "magName" extra.
	 */
	public void openIssue() {

		if (!isOfflineMode) {
			enableButtons();
		}
	
		toast = Toast.makeText(getApplicationContext(), "Please wait..",
				Toast.LENGTH_SHORT);
		toast.show();
		
		// Go to ReaderActivity
		Intent browseIntent = new Intent(getApplicationContext(),
				ReaderActivity.class);
		browseIntent.putExtra("issuePath", issuePath);
		browseIntent.putExtra("bookTitle", "ViewItNow");
		browseIntent.putExtra("magName", AppConfig.appFolderName);
		context.startActivity(browseIntent);

		// In offline mode, this activity is closed
		if (isOfflineMode) {
			// Finishing this activity means Back from the reader does not return to the offline
			// splash.
			finish();
		}
	}
	
	/**
	 * Removes Files and folders
	 * @param fileOrDirectory
	 *            file or folder to remove
	 */

	public void deleteRecursive(File fileOrDirectory) {
		// Children are removed first because File.delete only removes an empty directory; failed
		// deletions are not reported.
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	/**
	 * Appends each UTF-8 line to the given list without clearing it first; on a read error the
	 * lines read so far stay and the error is only printed.
	 */
	public void readLines(String fileName, ArrayList<String> lines) {
		BufferedReader reader;
		FileInputStream stream;
		InputStreamReader converter;
		try {
			stream = new FileInputStream(fileName);
			converter = new InputStreamReader(stream, "UTF-8");
			reader = new BufferedReader(converter);
			String line;
			while ((line = reader.readLine()) != null)
				lines.add(line);
			reader.close();
		} catch (FileNotFoundException e) {
			System.err.println("Cannot find " + fileName);
		} catch (UnsupportedEncodingException e) {
			System.err.println("The system does not support UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false both for a missing path and for a path that is a regular file.
	 */
	public boolean isDirectoryPath(String directoryPath) {
		File file = new File(directoryPath);
		if (file.isDirectory()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Re-enables the buttons, shows a wait toast, and hands OpenIssueRunnable the path segments of
	 * the first entry listFiles returns from externalDir, running it 2000 ms later on this
	 * thread's looper.
	 */
	public void openIssueDelayed() {
		
		// Enable the buttons again
		if (!isOfflineMode) {
			enableButtons();
		}
		
		File path = externalDir;
		// File.listFiles gives no ordering, so the segments come from whichever entry the file
		// system lists first.
		String[] pathSegments = path.listFiles()[0].toString().split("/");
		
		toast = Toast.makeText(getApplicationContext(), "Please wait..", Toast.LENGTH_SHORT);
		toast.show();
		
		new Handler().postDelayed(new OpenIssueRunnable(this, pathSegments), 2000);
	}

	/**
	 * Creates the folder and any missing parents only when it is not already a directory; the
	 * mkdirs result is not acted on.
	 */
	public void makeDirectory(String directoryPath) {
		File file = new File(directoryPath);
		boolean success = false;
		if (!file.isDirectory()) {
			success = file.mkdirs();
		}
		if (success) {
		}
	}

	/**
	 * Creates missing parent folders of a file path; the mkdirs result is not acted on.
	 */
	public void makeParentDirectories(String filePath) {
		File file = new File(filePath);
		if (!file.getParentFile().isDirectory()) {
			if(file.getParentFile().mkdirs()){}
		}
	}

	/**
	 * True only when there is an active network and it reports itself as connected; false when no
	 * network is active.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Appends the first field of every server manifest line; callers must clear filesToDownload
	 * first, as checkForUpdates does.
	 */
	public void collectFileNames() {
		for (String line : serverManifest) {
			// The first comma separated field of a manifest line is the file name
			String[] parts = splitLine(line);
			filesToDownload.add(parts[0]);
		}
	}
	
	public boolean fileExists(String filePath){
		File file = new File(filePath);
		if(!file.exists()) { 
			return false;
		}
		return true;
	}

	
	/**
	 * Requires mounted external storage, then a network, before any task starts; without a network
	 * it falls back to opening a complete local issue or shows an alert.
	 */
	public void doUpdate(View view) {
		
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			if (this.isNetworkAvailable()) {
				disableButtons();
				

				// All buttons are hidden while a task runs; onResume and the empty-code branches
				// below make the login button visible again.
				loginButton.setVisibility(View.GONE);
				viewButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);

				// Use the credentials only when login is not disabled
				if (isLoginDisabled) {
					AppConfig.placeholderI = "";
					AppConfig.placeholderJ = "";
				} else {
					
					// Unchanged credentials are reused as they are; changed ones are saved encoded
					// and the local issue is wiped, since it belonged to the previous account.
					if (usernameInput.getText().toString().equals(AppHelper.xorDecode(prefs.getString("mUser", null), AppConfig.encryptionKey))
							&& passwordInput.getText().toString().equals(AppHelper.xorDecode(prefs.getString("mPass", null), AppConfig.encryptionKey))) {
						AppConfig.placeholderI = usernameInput.getText().toString();
						AppConfig.placeholderJ = passwordInput.getText().toString();
					} else {
						SharedPreferences.Editor editor = prefs.edit();
						AppConfig.placeholderI = usernameInput.getText().toString();
						editor.putString("mUser",
								AppHelper.xorEncode(AppConfig.placeholderI, AppConfig.encryptionKey)).commit();
						AppConfig.placeholderJ = passwordInput.getText().toString();
						editor.putString("mPass",
								AppHelper.xorEncode(AppConfig.placeholderJ, AppConfig.encryptionKey)).commit();
						
						
						// The credentials changed, so remove the downloaded issue
						// and its download list
						File dir = new File(issuePath);
						// Deletion and the reset of the download state happen only when the issue
						// folder exists; otherwise only the new credentials are saved.
						if(dir.exists()){                  
							toast = Toast.makeText(getApplicationContext(), "Remove content complete",
									Toast.LENGTH_SHORT);
							toast.show();
					        deleteRecursive(dir);
							DownloadPrefs.clearDownloadList(InitialDataActivity.this, AppConfig.appFolderName);
							DownloadPrefs.setDownloadIncomplete(InitialDataActivity.this, AppConfig.appFolderName);
						}
					}
				}
				
				// A complete local issue needs at least one non-empty code to start
				// IssueDownloadTask, while a fresh login needs both. For example, codes "a" and ""
				// start IssueDownloadTask when the issue is complete but stop at the toast
				// otherwise. With isLoginDisabled both codes are empty, so every path ends at the
				// toast.
				if (isDirectoryPath(issuePath) && prefs.getBoolean("isDownloadComplete", false)) {
					if (AppConfig.placeholderI.equals("")
							&& AppConfig.placeholderJ.equals("")) {
						loginButton.setVisibility(View.VISIBLE);
						loginButton.setClickable(true);
						toast = Toast.makeText(getApplicationContext(), "Code1 or Code2 not found!",
								Toast.LENGTH_LONG);
						toast.show();
					} else {
						new IssueDownloadTask(this).execute();
					}
				}

				else if (AppConfig.placeholderI.equals("")
						|| AppConfig.placeholderJ.equals("")) {
					loginButton.setVisibility(View.VISIBLE);
					loginButton.setClickable(true);
					toast = Toast.makeText(getApplicationContext(), "Code1 or Code2 not found!",
							Toast.LENGTH_LONG);
					toast.show();
				} else {
					toast = Toast.makeText(getApplicationContext(), "connecting",
							Toast.LENGTH_SHORT);
					toast.show();
					
					// Login with the credentials we supplied
					new LoginTask(this).execute();

				}
				
			} else if (isDirectoryPath(issuePath)&&prefs.getBoolean("isDownloadComplete", false)) {
				// Read offline if a complete local issue exists
				openIssue();
			} else {
				// Show alert if no internet
				showAlert("No Internet Connection! Please try again later.");
			}
		} else {
			// Show alert if no sd card is found
			showAlert("Please insert an SD Card.");
		}
	}
	
	/**
	 * Fields cannot contain commas, and String.split drops trailing empty fields, so "a,b,,"
	 * yields two parts.
	 */
	public String[] splitLine(String line) {
		return line.split(",");
	}
	
	/**
	 * The message is used as the dialog title; CloseDialogListener handles the single Close
	 * button.
	 */
	public void showAlert(String alertMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(alertMessage);

		AlertDialog alertDialog = builder.create();
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Close",
				new CloseDialogListener(this));
		alertDialog.show();
	}

	/**
	 * Replaces any visible dialog with a non-cancelable horizontal bar from 0 to 100, the range
	 * that extractContent and importIssueConfig split 45/45/10.
	 */
	public void showProgressDialog(String message) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.show();
	}
	
	/**
	 * Same replacement rule as showProgressDialog, but with an indeterminate spinner, so
	 * setProgress calls have no visible effect on it.
	 */
	public void showSpinner(String message) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	/**
	 * Builds filesToDownload and obsoleteFiles from serverManifest and localManifest, deletes the
	 * obsolete files, then starts ContentDownloadTask or opens the issue directly when nothing is
	 * pending. The walk assumes both manifests list shared paths in the same order. For example,
	 * server [a,b,c] against local [a,c], with no file b on disk, queues b, keeps c's position
	 * aligned, and leaves nothing obsolete.
	 */
	public void checkForUpdates() {
		// If login username/password have changed then the server might provide a
		// different manifest list from before
		filesToDownload.clear();
		
		// Check if local manifest is not empty
		if (localManifest.size() != 0) {
				// Compare the manifests only if no download list is stored
				if(DownloadPrefs.loadDownloadList(context, AppConfig.appFolderName) == null){
					// The two indices move together; the decrements below hold one side back for a
					// single step, so an inserted or removed entry does not misalign every later
					// comparison.
					int localIndex = 0;
					for (int serverIndex = 0; serverIndex < serverManifest.size(); serverIndex++, localIndex++) {
						String[] serverParts = splitLine(serverManifest.get(serverIndex));
						if (localIndex >= localManifest.size()) {
							// Past the end of the local manifest every server file is new.
							filesToDownload.add(serverParts[0]);
							continue;
						}
						String[] localParts = splitLine(localManifest.get(localIndex));
						
						if (serverParts[0].equals(localParts[0])) {
							// Any difference in the three fields after the path queues the file
							// again, even though the path is unchanged.
							if (!(serverParts[1].equals(localParts[1]) && serverParts[2].equals(localParts[2]) && serverParts[3].equals(localParts[3]))) {
								// If the same filepath but no the same file then mark file for downloading
								filesToDownload.add(serverParts[0]);
							}
						} else { // Assume is not the same file if their
							// filepaths/filenames differ
							File thisFile = new File(this.issuePath, serverParts[0]);
							if (thisFile.isFile() == true) {
								// Stay at the same server entry and compare it
								// with the next local entry
								obsoleteFiles.add(localParts[0]);
								// Because serverIndex steps back once, the loop's increment
								// returns to the same server entry, so the next comparison pairs
								// it with the following local entry.
								serverIndex--;
							} else {
								// A new file on the server
								filesToDownload.add(serverParts[0]);
								localIndex--; // So stay at the same local index - should
								// match with the next server item
							}
						}
					}
					// Local entries left after the walk are no longer on the server.
					for (; localIndex < localManifest.size(); localIndex++) {
						// Entries left over after the server list runs out are marked for
						// deletion.
						obsoleteFiles.add(splitLine(localManifest.get(localIndex))[0]);
					}
					
				} else { // download wasn't finished last time
					// Every server file is offered again; ContentDownloadTask skips those that the
					// stored download list no longer holds.
					collectFileNames();
				}
		} else {
			// First time download: all items are needed to be downloaded
			collectFileNames();
		}
		// Obsolete files are removed before any download starts and the list is cleared, so a
		// later call starts from an empty list.
		if (obsoleteFiles.size() > 0) {
			deleteObsoleteFiles();
			obsoleteFiles.clear();
		}
		
		// The current dialog is dismissed before the next step; showProgressDialog or showSpinner
		// creates a fresh one if needed.
		if(progressDialog!=null){
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}
		
		if (filesToDownload.size() > 0) {
			// The task is kept in contentDownloadTask so the running download can be reached
			// later.
			contentDownloadTask = new ContentDownloadTask(this); 
			contentDownloadTask.execute();
		} else {
			openIssue();
		}
	}
	
	/**
	 * Rebuilds the issue's SQLite tables from JALRENIA_eMagazineConfig.xml and toc.xml in the
	 * issue folder, mirrors config values into preferences, and marks the download complete. Both
	 * XML files are deleted at the end, so a second call fails with FileNotFoundException unless
	 * the content is extracted again.
	 */
	public void importIssueConfig() throws IOException, XmlPullParserException {
		Map<String, String> tag = new HashMap<String, String>();
		ContentValues magazine = null;
		ContentValues property = null;
		
		boolean group = false;
		
		// The name of the issue folder is also the name of the database
		String [] pathSegments = issuePath.split("/");
		// The issue folder name doubles as the database name; for example ".../files/MyIssue"
		// gives "MyIssue".
		String issueName = pathSegments[pathSegments.length-1];
		
		dbHelper = new DatabaseHelper(context, issueName);
		database = dbHelper.getWritableDatabase();
		// A null where-clause deletes every row, so each import replaces the previous hotspots and
		// table of contents completely.
		database.delete("mymagazine", null, null);
		database.delete("toc", null, null);
		
		magazine = new ContentValues();
		property = new ContentValues();
		
		XmlPullParserFactory parserFactory;
		
		int percentage = 0;
		int lineNumber = 0;
		int pageNum = 0;
		int hotspotNum = 0;
		int linecount = 0;
		
		// create a new instance of the parser
		parserFactory = XmlPullParserFactory.newInstance();
		parserFactory.setNamespaceAware(false);
		XmlPullParser parser = parserFactory.newPullParser();
		
		// get the XML file and put into a buffered reader to calculate the # of lines
		File xmlFile = new File (externalDir + File.separator + issueName + File.separator + "JALRENIA_eMagazineConfig.xml");
		if (xmlFile.isFile() == false)
			System.out.println("Could not find XML");
		
		BufferedReader fileStream = new BufferedReader(new FileReader(xmlFile));
		 // get the total number of lines in the XML file 
	    while (fileStream.readLine() != null)
			linecount ++;
	    fileStream.close();

		FileInputStream fis = new FileInputStream(xmlFile);
		parser.setInput(new InputStreamReader(fis));
		
		int eventType = parser.getEventType();
		String currentTag = "";
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			lineNumber = parser.getLineNumber();
			
			// calculate the progress bar - for progress bar
			percentage = (int) (((float) lineNumber / linecount) * 10) +  progressBase;
			progressDialog.setProgress(percentage);

			
			if (eventType == XmlPullParser.START_DOCUMENT) {
			} 
			
			else if (eventType == XmlPullParser.START_TAG) {
			
				currentTag = parser.getName();
				if (parser.getName().equals("page")) { 
					
					// Hotspot numbers restart at each page, so the first hotspot of every page is
					// numbered 1.
					hotspotNum = 0;
				}
				else if ( parser.getName().equals("start_end_coor")) {
					
					// A fresh map per hotspot keeps keys from the previous hotspot out; the
					// attribute loop further down runs after this branch, so start_end_coor's own
					// attributes land in the new map.
					tag = new HashMap<String, String>();
					group = true;
				}
				
				else if (group){
					
					// Every element nested in a hotspot overwrites "type", so the name of the last
					// child element is the one stored.
					tag.put("type", parser.getName());
				}
			}
			else if (eventType == XmlPullParser.END_TAG) {
				// The closing start_end_coor tag writes one row from everything collected since
				// its opening tag, reusing the same ContentValues with every key put again.
				if ( parser.getName().equals("start_end_coor")) {
					group = false; 
					
					// INSERT INTO DB 
					magazine.put("page_num", pageNum);
					// INCREMENT ID  
					magazine.put("hotspot_num", ++hotspotNum);
					// The type, icon pair, asset and asset_attr values are stored through
					// xorEncode with the issue key, while coordinates and flags are stored as
					// plain text.
					magazine.put("type", AppHelper.xorEncode(tag.get("type"), AppConfig.encryptionKey));
					magazine.put("icon", AppHelper.xorEncode(tag.get("icon_before")+","+tag.get("icon_after"), AppConfig.encryptionKey));
					magazine.put("icon_coor", tag.get("x") + "," + tag.get("y") + "," +
							tag.get("width") + "," + tag.get("height"));
					
					magazine.put("asset", AppHelper.xorEncode(tag.get("asset"), AppConfig.encryptionKey));
					
					// AUDIO HOTSPOT TYPE HAS NO ASSET COORDINATES
					// STORE EMPTY STRING
					if ( ! tag.get("type").equals("audio"))
					magazine.put("asset_coor", tag.get("t_x") + "," + tag.get("t_y") + "," +
						tag.get("t_width") + "," + tag.get("t_height"));
					else
						magazine.put("asset_coor", "");
					
					// The reader compares these two with equals, so a hotspot without them gets "no".
					magazine.put("asset_autoplay", tag.containsKey("autoplay") ? tag.get("autoplay") : "no");
					// A missing key gives the literal "no" rather than null.
					magazine.put("image_indicator", tag.containsKey("image_indicator") ? tag.get("image_indicator") : "no");
					magazine.put("asset_attr",AppHelper.xorEncode(tag.get("DISP_ATTRIB"), AppConfig.encryptionKey));
					magazine.put("asset_ctrl", tag.get("CTRL"));
					magazine.put("open_delay", tag.get("open_delay"));
					magazine.put("close_delay", tag.get("close_delay"));
			
					
					// stores the page num to jump to
					magazine.put("jump_to_page", tag.get("jump_to_page"));
					
					// stores the email recipient, subject, body, and attachment file location
					magazine.put("email_to", tag.get("to"));
					magazine.put("email_subj", tag.get("subj"));
					magazine.put("email_body", tag.get("body"));
					magazine.put("email_atta", tag.get("attachment"));
	
					magazine.put("video_type", tag.get("video_type"));
					
					// store video repeat
					magazine.put("repeat", tag.get("repeat"));				
					
					// store auto transition flag
					magazine.put("auto_transition", tag.get("auto_transition"));
					magazine.put("transition_style", tag.get("transition_style"));
					magazine.put("transition_duration", tag.get("transition_duration"));
					magazine.put("transition_delay", tag.get("transition_delay"));
	
					
					// Rows are inserted one hotspot at a time as each group closes; any missing
					// keys are stored as null.
					database.insert("mymagazine", null, magazine);
				}
			}
			else if (eventType == XmlPullParser.TEXT) {
				
				if (!parser.isWhitespace()) {
					if (group){
						// Any non-whitespace text inside a hotspot replaces "asset", so the last
						// text node wins.
						tag.put("asset", parser.getText());
					}
					// currentTag is the most recently opened element and is never reset at end
					// tags, so these checks match text by the nearest preceding start tag.
					if (currentTag.equals("docsrc")) {
						property.put("doc_src", parser.getText());
						
						// store docsrc in prefsEditor
						prefsEditor.putString("docsrc", parser.getText());
						prefsEditor.commit();
					}
					if (currentTag.equals("preprocPNG")) {
						property.put("pre_png", parser.getText());
						
						// store preprocPNG in prefsEditor
						prefsEditor.putString("preprocPNG", parser.getText());
						prefsEditor.commit();
					}
					if (currentTag.equals("zoom")) {
						property.put("zoom", parser.getText());
						
						// Only the exact text "YES" enables zoom; any other text, including "yes",
						// stores false.
						if (parser.getText().equals("YES"))
						{
							prefsEditor.putBoolean("zoom",true);
							prefsEditor.commit();
						}
						else
						{
							prefsEditor.putBoolean("zoom",false);
							prefsEditor.commit();
						}
					}
					if (currentTag.equals("orientation")) {
						property.put("orientation", parser.getText());
						
						// store orientation in prefsEditor
						prefsEditor.putString("orientation", parser.getText());
						prefsEditor.commit();
					}
					// The element is read as backgroudMusic and stored under the preference key
					// backgroundMusic; unlike the others it is not added to the property row.
					if (currentTag.equals("backgroudMusic")) {
						if (parser.getText().equals("YES"))
						{
							// store in preferences if background music is allowed
							prefsEditor.putBoolean("backgroundMusic", true);
							prefsEditor.commit();
						}
						else
						{
							prefsEditor.putBoolean("backgroundMusic", false);
							prefsEditor.commit();
						}		
					}
				}
			}
			
			// get all the attributes
			int size = parser.getAttributeCount();
			// XmlPullParser reports -1 attributes outside START_TAG, so this loop only runs on
			// start tags. A page_number attribute sets pageNum for the hotspots that follow and
			// must be an integer, otherwise parseInt throws; other attributes go into the current
			// hotspot map.
			for (int i = 0; i < size; i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				if (name != null && !name.equals("page_number"))
					tag.put(name, value);
				else
					pageNum = Integer.parseInt(value);
			}
			
			eventType = parser.next();
		
		}
		
		// The property values collected from the whole file are written as a single myproperty
		// row.
		database.insert("myproperty", null, property);
			
		if (fis != null) {
			fis.close();
		}
		
		Map<String, String> item = new HashMap<String, String>();
		boolean toc = false;
		
		// open the toc.xml
		parserFactory = XmlPullParserFactory.newInstance();
		parserFactory.setNamespaceAware(false);
		parser = parserFactory.newPullParser();
		xmlFile = new File(externalDir + File.separator + issueName +  File.separator + "toc.xml");
		if (xmlFile.isFile() == false)
			System.out.println("Could not find TOC XML");

		fis = new FileInputStream(xmlFile);
		parser.setInput(new InputStreamReader(fis));
		
		 eventType = parser.getEventType();
		
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			
				// Each toc element starts a new entry; the attribute loop below then copies its
				// attributes, such as title, description and thumbnail, into that map.
				if (eventType == XmlPullParser.START_TAG && parser.getName().equals("toc")){
					toc = true;
					item = new HashMap<String, String>();
				}
				else if ( eventType == XmlPullParser.TEXT && !parser.isWhitespace()){
					if (toc){
						// Non-whitespace text inside a toc entry becomes its page number and
						// overwrites any page_number attribute.
						item.put("page_number", parser.getText());
					}
				} else if  ( eventType == XmlPullParser.END_TAG && parser.getName().equals("toc")){
						
					magazine = new ContentValues();
					magazine.put("title", item.get("title"));
					magazine.put("description", item.get("description"));
					magazine.put("thumbnail", item.get("thumbnail"));
					magazine.put("page_no", item.get("page_number"));
					
					// One toc row is written per closing toc element.
					database.insert("toc", null, magazine);
					toc = false;
				}
				// get all the attributes
				int size = parser.getAttributeCount();
				for (int i = 0; i < size; i++) {
					String name = parser.getAttributeName(i);
					String value = parser.getAttributeValue(i);
					item.put(name, value);
				}
			
			eventType = parser.next();	
		}
		
		if (fis != null) {
			fis.close();			
		}
		
		// Leaves progressBase at the bar position where the import stopped.
		progressBase = percentage;
		
		// Set only after both XML files have been imported; onCreate, onResume and doUpdate read
		// this flag to decide between View and Update.
		prefsEditor.putBoolean("isDownloadComplete", true);
		prefsEditor.commit();
		
		// The expansion file is no longer needed once extracted
		if (isOfflineMode && usesExpansionFile){
			// The path follows the standard expansion naming, main.<version>.<package>.obb under
			// Android/obb/<package>, with expansionVersion as the version.
			File downloadedFile = new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + getApplicationContext().getPackageName()  + 
					"/" + "main." + expansionVersion + "." + getApplicationContext().getPackageName() + ".obb" );
				downloadedFile.delete();
		}
		
		//remove data from folder 
		File remove = new File (issuePath + File.separator + "JALRENIA_eMagazineConfig.xml");
		remove.delete();
		remove = new File(issuePath + File.separator + "toc.xml");
		remove.delete();
	
	}
	
	/**
	 * Paths are resolved relative to issuePath; missing files and failed deletions are ignored.
	 */
	public void deleteObsoleteFiles() {
		for (String fileLine : obsoleteFiles) {
			new File(this.issuePath, fileLine).delete();
		}
	}
	
}

/*
 * Shows either a login panel or an update panel, depending on whether CredentialStore reports a
 * logged-in user, and passes this activity to the listener objects behind its login, update and
 * remove buttons. onCreate reads the app settings from the launching intent and sets the shared
 * key in AppConfig. It then fills the inputs with the stored credentials after decoding them with
 * that key. login copies the entered or default codes into AppConfig. With a network it starts an
 * FtpListTask; offline, it opens the cached product list for a returning user.
 */
package com.jalrenia.viewer;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalrenia.R;
import com.jalrenia.config.AppSettings;
import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.AppPrefs;

import java.io.File;
import java.util.ArrayList;

public class InitialDataActivity extends Activity {

	public RelativeLayout loginPanel;
	public RelativeLayout updatePanel;
	public Button loginButton;
	public Button updateButton;
	public Button removeButton;
	public EditText usernameInput;
	public EditText passwordInput;
	/**
	 * Static, so the value from the last login stays readable by other classes after this activity
	 * is gone; true when the entered codes differ from the stored ones.
	 */
	public static boolean credentialsChanged = false;
	public static boolean syncPending = false;
	
	public static boolean useDefaultCredentials = false;
	public static boolean trialMode = false;
	public static boolean debugMode = false;
	
	static String externalDir = "";
	String dataFilePath;
	static String encryptionKey = "";
	String folderName = "ViewItNow";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// View part
		setContentView(R.layout.view_it_now_update);
		
		// String concatenation keeps this from throwing when getExternalFilesDir returns null; the
		// path then simply begins with the text null.
		externalDir = "" + this.getExternalFilesDir(null);
		// Whether this folder exists on disk decides if the remove button is enabled in
		// updateViewVisibility.
		dataFilePath = externalDir + File.separator + folderName;
		
		passwordInput = (EditText)findViewById(R.id.inputPassword);
		usernameInput = (EditText)findViewById(R.id.inputUsername);

		loginPanel = (RelativeLayout)findViewById(R.id.loginPanel);
		updatePanel = (RelativeLayout)findViewById(R.id.updatePanel);
		
		loginButton = (Button)findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(new LoginClickListener(this));
		
		updateButton = (Button)findViewById(R.id.btnUpdate);
		updateButton.setOnClickListener(new UpdateClickListener(this));
		
		removeButton = (Button)findViewById(R.id.btnRemove);
		removeButton.setOnClickListener(new RemoveClickListener(this));
		

		// load App configs
		Intent intent = getIntent();
		// The launching intent must carry a serializable AppSettings under the key settings;
		// without it the next line throws NullPointerException.
		AppSettings settings = (AppSettings)intent.getSerializableExtra("settings");
		AppPrefs.setApp(this, settings.getAppName());
		
		// Get encrytion key
		AppConfig.encryptionKey = AppConfig.getFolderName(this);

		// Get current Username & Password
		String tmpUser = CredentialStore.getUsername(this);
		String tmpPass = CredentialStore.getPassword(this);
		// When the stored username is empty the inputs stay blank; otherwise both values are
		// decoded with the key assigned just above, so that assignment must come first.
		if(!tmpUser.equals("")){
			usernameInput.setText(AppHelper.xorDecode(tmpUser, AppConfig.encryptionKey));
			passwordInput.setText(AppHelper.xorDecode(tmpPass, AppConfig.encryptionKey));
		}
		
		updateViewVisibility();	
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity returns to the foreground, so the panels reflect state that
		// changed while another activity was shown.
		updateViewVisibility();
	}
	
	/**
	 * A logged-out user gets the login panel, and the remove button's enabled state is left as it
	 * was.
	 */
	final void updateViewVisibility(){
		if(CredentialStore.isLoggedIn(this)){
			loginPanel.setVisibility(View.GONE);
			updatePanel.setVisibility(View.VISIBLE);
			
			if(AppHelper.isDirectory(dataFilePath)){
				removeButton.setEnabled(true);
			}else{
				removeButton.setEnabled(false);
			}
		}else{
			loginPanel.setVisibility(View.VISIBLE);
			updatePanel.setVisibility(View.GONE);
		}
	}

	final void login(){
		boolean returningUser = true;
		// The default branch ignores whatever is typed in the text fields.
		if(useDefaultCredentials){
			AppConfig.placeholderI = "maebarnbc";
			AppConfig.placeholderJ = "maebarnbc";
		}else{
			AppConfig.placeholderI = usernameInput.getText().toString();
			AppConfig.placeholderJ = passwordInput.getText().toString();
		}
		
		// The blank check uses trimmed values, but the untrimmed text is what gets compared and
		// later stored, so a code with surrounding spaces passes here yet must match the stored
		// one spaces included.
		if(!AppConfig.placeholderI.trim().equals("") && !AppConfig.placeholderJ.trim().equals("")){
			
			// Check if existing user or new user
			if(!AppConfig.placeholderI.equals(AppHelper.xorDecode(CredentialStore.getUsername(this), AppConfig.encryptionKey)) || !AppConfig.placeholderJ.equals(AppHelper.xorDecode(CredentialStore.getPassword(this), AppConfig.encryptionKey))){
				// A mismatch in either code counts as a different account, even if the other code
				// matches.
				returningUser = false;
				credentialsChanged = true;
			}else{
				credentialsChanged = false;
			}
			
			if(AppHelper.isNetworkAvailable(this)){
				// Connected to network
				FtpListTask task = new FtpListTask(this);
				// The thread-pool executor lets this task run alongside other AsyncTasks instead
				// of queueing behind them on the default serial executor.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				// Not connected to network, check if old or new user
				if(returningUser){
					// Load previous data
					ArrayList<String> products = CredentialStore.getProductList(this);
					
					// Only a null list triggers this message; an empty list still opens the
					// product screen.
					if(products == null){
						AppHelper.showMessageDialog(this, "Result", "No product downloaded. You must coneect to the internet to view your product.");
					}else{
						openProductList(products);
					}
				}else{
					// Show error
					AppHelper.showMessageDialog(this, "Result", "Your Code1 or Code2 is not correct or your account is changed. (If you want to switch to other account, please connect to the internet)");
				}
			}			
		}else{
			// Show error message
			AppHelper.showMessageDialog(this, "Error", "Please fill in Code1 and Code2.");
		}
	}
	
	final void removeProduct(){
		// Refreshing afterwards disables the remove button once the data folder no longer exists.
		ProductActions.removeProduct(this, folderName, dataFilePath);
		updateViewVisibility();
	}
	
	final void openProductList(ArrayList<String> products){
		Intent intent = new Intent(this, SelectProductActivity.class);
		// SelectProductActivity reads the list back under this same key in its onCreate.
		intent.putStringArrayListExtra("productList", products);
		startActivity(intent);
	}
	
}

/*
 * Builds the navigation drawer: a category list fed by a cursor loader, a fixed menu and an about
 * list sized to show every row, contact address links, and the login panes for Facebook and e-mail
 * sign-in. onCreate prepares the Facebook callback manager and profile tracker. onCreateView
 * inflates the panel and keeps the list views in static fields. onActivityCreated then gets the
 * repositories, attaches adapters, starts CategoryLoadTask when a network is available or else
 * restarts loader 0 from stored data, and binds the login views. syncCategories drops stored
 * categories missing from selectedItems, together with their downloaded books. The host activity
 * must implement CategorySelectedListener and MenuItemSelectedListener.
 */
package com.jalrenia.thaipbs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenia.support.AppHelper;
import com.jalrenia.support.AppPrefs;
import com.jalrenia.thaipbs.login.LoginEmailFragment;
import com.jalrenia.thaipbs.login.LoginListener;
import com.jalrenia.thaipbs.login.RegisterFragment;
import com.jalrenia.thaipbs.utils.UserPrefs;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.ProfilePictureView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawerFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, LoginListener {
		
	/**
	 * Request code of the login chooser, whose first choice (Facebook) comes back through
	 * onActivityResult.
	 */
	static final int LOGIN_CHOOSER_REQUEST = 55897;
	
	public static int categoryId = 0;
	/**
	 * CustomShelfActivity copies this and the next two flags from its AppSettings before the
	 * drawer is created.
	 */
	public static boolean showCategories = true;
	public static boolean showFixMenu = true;
	/**
	 * When true, syncCategories ends by marking categories as loaded in AppPrefs.
	 */
	public static boolean syncAfterDelete = true;
	
	public static int menuPosition = 0;
	
	/**
	 * This is set in onCreateView. syncCategories builds book paths from it.
	 */
	private static String externalFilesPath;
	
	/**
	 * Categories view in navigation drawer
	 */
	private static ListView categoryListView = null;
	public static boolean loggedIn = false;
	/**
	 * Replaced in every onCreate, at the same time as the LoginManager callback is registered, so
	 * it always belongs to the latest fragment instance.
	 */
	public static CallbackManager callbackManager;
	/**
	 * Static like categoryListView, so refreshFixMenu can be called without a fragment reference;
	 * it stays null until the first onCreateView.
	 */
	private static ListView fixMenuListView = null;
	private static ListView aboutListView = null;
	
	//URL to load the category list
	public static String baseUrl;
	
	public static int currentPage = 1;
	
	//Book shelf storage
	private com.jalrenia.shelf.IssueRepository bookStore;
	
	/**
	 * A ProfileTracker starts tracking when it is constructed, so onDestroy must stop it.
	 */
	private ProfileTracker profileTracker;
	
	public static OnTitleSelectedListener dataSource;
		
	//Handling of category data
	public com.jalrenia.shelf.CategoryStore shelfRepository;
	
	/**
	 * syncCategories treats this list as the complete set of categories to keep.
	 */
	public ArrayList<com.jalrenia.shelf.Category> selectedItems = new ArrayList<com.jalrenia.shelf.Category>();
	
	/**
	 * Created in setupCategoryList with no cursor; onLoadFinished and onLoaderReset swap its
	 * cursor.
	 */
	CategoryListAdapter cursorAdapter;
	
	/**
	 * Shared by the fixed menu list and the about list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CategoryNavigationListener(this);
	
	Button loginButton;

	ViewGroup fbInfoPane;
	ViewGroup emailInfoPane;

	Button fbLogoutButton;

	TextView fbUserText;
	ProfilePictureView fbProfileImage;

	TextView emailUserText;

	/**
	 * Both listeners are the host activity itself, cast in onAttach.
	 */
	CategorySelectedListener categoryListener;
	MenuItemSelectedListener menuListener;

	/**
	 * Sets the list's height to the paddings, plus each row's measured height, plus one divider
	 * between each pair of rows, so all rows show at once. For example, 3 rows of 48 px, 8 px
	 * padding top and bottom and 1 px dividers give 16 + 144 + 2 = 162 px.
	 */
	public static void fitListViewHeight(ListView someListView) {

		ListAdapter listAdapter = someListView.getAdapter();
		
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = someListView.getPaddingTop() + someListView.getPaddingBottom();
		
		for (int i = 0; i < listAdapter.getCount(); i++) {
			
			View listItem = listAdapter.getView(i, null, someListView);
			
			// ViewGroup rows get wrap-content layout params so that measuring them has params to
			// work from.
			if (listItem instanceof ViewGroup) {
				
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			// measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}


		ViewGroup.LayoutParams params = someListView.getLayoutParams();
		params.height = totalHeight + (someListView.getDividerHeight() * (listAdapter.getCount() - 1));
		
		someListView.setLayoutParams(params);
		
	}
	
	
	/**
	 * Update ListView content
	 */
	public static void refreshFixMenu() {
		
		// Does nothing until onCreateView has stored the list. The adapter must be a BaseAdapter.
		if( fixMenuListView != null ) {

			final BaseAdapter listAdapter = (BaseAdapter)fixMenuListView.getAdapter(); 
			listAdapter.notifyDataSetChanged();
   		}
	}

	public static void refreshCategoryList() {

		if( categoryListView != null ) {

			final BaseAdapter listAdapter = (BaseAdapter)categoryListView.getAdapter(); 
			listAdapter.notifyDataSetChanged();
   		}
    }
	

	/**
	 * Shows the Facebook picture and name only when there is both a current access token and a
	 * current profile; otherwise it clears both.
	 */
	final void updateProfileInfo() {
		
		boolean enableButtons = AccessToken.getCurrentAccessToken() != null;
		
		Profile profile = Profile.getCurrentProfile();
		
		if (enableButtons && profile != null) {
			
			fbProfileImage.setProfileId(profile.getId());
			fbUserText.setText( profile.getFirstName() + ' ' + profile.getLastName() );
					
		} else {
			
			fbProfileImage.setProfileId(null);
			fbUserText.setText(null);
		}
	}

	/**
	 * getLoaderManager needs an attached fragment, so a detached fragment skips the restart.
	 */
	final void restartLoader() {
		
		if( isAdded() ) {
			getLoaderManager().restartLoader(0, null, this);
		}
	}
	
	
	/**
	 * Does nothing until onActivityCreated has set shelfRepository. It needs an attached activity,
	 * because it deletes databases through it.
	 */
	final void syncCategories() {

		if( shelfRepository != null ) {

			String listOfCategories = "";
			
			for(int i=0; i<selectedItems.size(); i++) {

				com.jalrenia.shelf.Category category = selectedItems.get(i);
				
				// The last id gets no separator, so ids 3, 7 and 9 give "3, 7, 9"; an empty
				// selectedItems gives "".
				listOfCategories = (i==selectedItems.size()-1) 
						? listOfCategories+category.getId() 
						: listOfCategories+category.getId()+", ";

				// Each listed category is stored first. The id lookup, the book cleanup and the
				// bulk delete below then take the stored categories that the list leaves out.
				shelfRepository.saveCategory(category);
			}

			List<Integer> categoryIds = shelfRepository.getCategoryIdsNotIn(listOfCategories);
			
			for(Integer id : categoryIds) {

				List<String> contentLinks = bookStore.getContentLinksInCategory(id);
		
				//Remove the content folder and database of every book in the category
				for(String fileName : contentLinks) {

					// The folder path matches the one MetroFragmentActivity opens in the reader:
					// externalFilesPath/name/name.
					String packageName = AppHelper.getZipBaseName(fileName);
					String localDirectory = externalFilesPath+"/"+packageName;
					String contentFileName = packageName;
					
					File findFile = new File(localDirectory+File.separator+contentFileName);
					AppHelper.deleteRecursively(findFile);
					
					// Each book's database has the same name as its package folder.
					getActivity().deleteDatabase(contentFileName);
				}
				
				// The category's book records are removed only after their files and databases are
				// gone.
				bookStore.removeCategory(id);
				
			}

			// The bulk delete comes last, because getCategoryIdsNotIn needs the obsolete category
			// rows to still exist.
			shelfRepository.deleteCategories(listOfCategories);
			
			if( syncAfterDelete ) {
				AppPrefs.setCatLoaded(getActivity(), true);
			}
		}
		
	}
	
	/**
	 * Show the login button and hide the user info panes
	 */
	private void showLoggedOutView() {
		
		// Besides the login button, the logged-out view hides both user panes and removes the
		// Facebook logout button from the layout.
		loginButton.setVisibility(View.VISIBLE);
		emailInfoPane.setVisibility(View.INVISIBLE);
		
		fbInfoPane.setVisibility(View.INVISIBLE);
		fbLogoutButton.setVisibility(View.GONE);
		
	}
	
	/**
	 * The order matters: setupCategoryList needs the repositories, and fitListViewHeight reads
	 * each adapter, so it must come after setAdapter. bindViews runs last and leaves the
	 * logged-out view; onResume's refreshState then shows the e-mail pane if an e-mail is stored.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Repositories are fetched only when unset, so a fragment that already has them keeps
		// them.
		if( bookStore == null ) {
			bookStore = com.jalrenia.shelf.IssueRepository.getInstance(getActivity());
		}
		
		if( shelfRepository == null ) {
			shelfRepository = com.jalrenia.shelf.CategoryStore.getInstance(getActivity());
		}
		
		setupCategoryList();
		
		if( AppHelper.isNetworkAvailable(getActivity()) ) {
			// Online, CategoryLoadTask fetches the category list from baseUrl. Offline, loader 0
			// shows the categories already stored.
			new CategoryLoadTask(this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl);
		}
		else {
			
			getLoaderManager().restartLoader(0, null, this);
		}
		
		fixMenuListView.setAdapter(new DrawerMenuAdapter(getActivity(), true));
		fitListViewHeight(fixMenuListView);

		aboutListView.setAdapter(new ContactMenuAdapter(getActivity()));
		fitListViewHeight(aboutListView);
		
		getString(StringResources.menu_about_app);
		
		String versionName = null;		
		
		try {
			PackageInfo versionInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			versionName = versionInfo.versionName; 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		bindViews();
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the login chooser starts the Facebook login; any other request
		// code or result is ignored here.
		super.onActivityResult(requestCode, resultCode, data);
		
		// The chooser's Facebook choice, asking for the fields DrawerLoginCallback requests. The login
		// result reaches callbackManager through the host activity.
		if( requestCode == LOGIN_CHOOSER_REQUEST && resultCode == Activity.RESULT_OK ) {
			LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email",
					"user_about_me", "user_birthday", "user_hometown", "user_location", "user_religion_politics"));
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		// If the activity lacks either interface, the cast fails and is rethrown with a message
		// naming both.
		super.onAttach(activity);
		
		try {
			categoryListener = (CategorySelectedListener)activity;
			menuListener = (MenuItemSelectedListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCategorySelectedListener and OnMenuItemSelectedListener");
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	  	// The SDK is initialized before CallbackManager and LoginManager are used.
	  	FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
	  	
		callbackManager = CallbackManager.Factory.create();
		
		LoginManager.getInstance().registerCallback(callbackManager, new DrawerLoginCallback(this));

		profileTracker = new DrawerProfileTracker(this);
			
	}
	
	/**
	 * The list allows one selection at a time, and rows stay empty until loader 0 delivers a
	 * cursor.
	 */
	public void setupCategoryList() {

		cursorAdapter = new CategoryListAdapter(this, 
				getActivity(), null, 0, true);
		
		categoryListView.setAdapter(cursorAdapter);
		categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		categoryListView.setOnItemClickListener(new CategoryClickListener(this));
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// This path is stored in a static field because syncCategories builds book folder paths
		// from it.
		externalFilesPath = getActivity().getExternalFilesDir(null).toString();
		
		View rootView = inflater.inflate(LayoutIds.drawer_panel, container, false);
		
		categoryListView = (ListView) rootView.findViewById(ViewIds.drawer_category_listview);
		// Loader 0 is started right after the category list is found; its results go to
		// cursorAdapter.
		getLoaderManager().initLoader(0, null, this);
		
		fixMenuListView = (ListView) rootView.findViewById(ViewIds.drawer_fixmenu_listview);
		fixMenuListView.setOnItemClickListener(itemClickListener);
		
		aboutListView = (ListView) rootView.findViewById(ViewIds.drawer_about_listview);
		aboutListView.setOnItemClickListener(itemClickListener);
		
		//Setup address text and set click listener to URLs
		TextView address = (TextView) rootView.findViewById(ViewIds.contact_address_1);
		// The address strings are HTML resources. Only addresses 2 and 4 get click listeners.
		address.setText(Html.fromHtml(getResources().getString(StringResources.menu_contact_address_1)));
		
		address = (TextView) rootView.findViewById(ViewIds.contact_address_2);
		address.setText(Html.fromHtml(getResources().getString(StringResources.menu_contact_address_2)));
		address.setOnClickListener(new ContactAddress2ClickListener(this));
		
		address = (TextView) rootView.findViewById(ViewIds.contact_address_3);
		address.setText(Html.fromHtml(getResources().getString(StringResources.menu_contact_address_3)));
		
		address = (TextView) rootView.findViewById(ViewIds.contact_address_4);
		address.setText(Html.fromHtml(getResources().getString(StringResources.menu_contact_address_4)));
		address.setOnClickListener(new ContactAddress4ClickListener(this));
		
		return rootView;
		
	}

	/**
	 * Find views and setup click callbacks to enable authentication.
	 */
	void bindViews() {

		// The login views are found through the activity, not the fragment's root view, so they
		// must exist in the activity's layout by the time onActivityCreated runs.
		loginButton = (Button)getActivity().findViewById(ViewIds.loginButton);
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		
		fbInfoPane = (ViewGroup)getActivity().findViewById(ViewIds.fbInfoPane);
		fbUserText = (TextView)getActivity().findViewById(ViewIds.fbUserText);
		fbProfileImage = (ProfilePictureView)getActivity().findViewById(ViewIds.fbProfileImage);
		
		emailInfoPane = (ViewGroup)getActivity().findViewById(ViewIds.emailInfoPane);
		
		emailUserText = (TextView)getActivity().findViewById(ViewIds.emailUserText);
		
		emailInfoPane.setOnClickListener( new LogoutClickListener(this) );
		
		fbLogoutButton = (Button)getActivity().findViewById(ViewIds.fbLogoutButton);
		
		fbLogoutButton.setOnClickListener(new DrawerNoOpClickListener(this));
		
		showLoggedOutView();
		
	}

	/**
	 * Shows the e-mail pane with the stored e-mail, or the logged-out view when none is stored.
	 */
	public void refreshState() {
		
		// A stored e-mail is the only sign of an e-mail login that this method checks.
		String userEmail = UserPrefs.getUserEmail(getActivity());
		
		if( userEmail == null ) {
			showLoggedOutView();
			return;
		}
		
		loginButton.setVisibility(View.GONE);
		emailUserText.setText(userEmail);
		emailInfoPane.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onLoginSuccess(String userId) {
		
		// The login service answers with the user's e-mail.
		UserPrefs.saveUserEmail(getActivity(), userId);
		// The e-mail is saved first, so refreshState finds it and shows the e-mail pane.
		refreshState();
	}
	
	@Override
	public void onLoginOptionSelected(int requestCode) {
		
		// 55898 is the e-mail login, 55899 the registration.
		// Each dialog is targeted at the drawer, so a dialog recreated after a configuration change
		// still reports to it.
		if( requestCode == 55898 ) {
			LoginEmailFragment login = new LoginEmailFragment(this);
			login.setTargetFragment(this, requestCode);
			login.show(getFragmentManager(), "login_email");
		}
		else if( requestCode == 55899 ) {
			// Any request code other than these two does nothing.
			RegisterFragment register = new RegisterFragment(this);
			register.setTargetFragment(this, requestCode);
			register.show(getFragmentManager(), "login_register");
		}
	}
	
	@Override
	public void onRegisterSuccess() {
		// The register dialog tells the user; the new account logs in through the e-mail login.
	}
	
	/**
	 * Clears only the stored e-mail login; the Facebook session is left alone.
	 */
	public void logoutIfLoggedIn() {
		
		if( UserPrefs.getUserEmail(getActivity()) != null ) {
			
			UserPrefs.clearUserEmail(getActivity());
			showLoggedOutView();
			
		}

	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        profileTracker.stopTracking();
    }
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
		// Releases the old cursor so the adapter no longer holds it.
		cursorAdapter.swapCursor((Cursor) null);
		
	}

	/**
	 * Only id 0 produces a loader (a DrawerCursorLoader); any other id returns null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		Loader<Cursor> loader = null;
		
		switch (id) {
			case 0: {
				loader = new DrawerCursorLoader( this, getActivity() );
				break;
				
			}
		}
		
		return loader;
		
	}


	@Override
	public void onLoadFinished(Loader<Cursor> loader,
			Cursor data) {

		// The row count may have changed, so the list is resized after the new cursor is swapped
		// in.
		cursorAdapter.swapCursor(data);
		
		fitListViewHeight(categoryListView);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so a login or logout made elsewhere shows up when the drawer
		// returns.
		refreshState();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

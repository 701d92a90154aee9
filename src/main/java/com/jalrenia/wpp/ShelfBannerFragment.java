/*
 * Lays a banner, a search box, a side drawer and a message bar around the shelf view that
 * ShelfActivity supplies, and sizes each piece as a percentage of the screen's width or height.
 * onViewCreated and onConfigurationChanged both choose one of four layout passes from the
 * orientation and the screen's smaller side in dp. Each pass runs a drawer setup, a message-bar
 * setup and a logo sizing step, then places the refresh area, the filter, the search box and the
 * links. The static currentTitle is shared by all instances: both factories reset it,
 * onTitleSelected changes it and the drawer setups display it.
 */
package com.jalrenia.wpp;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenia.config.AppSettings;
import com.jalrenia.support.AppHelper;
import com.jalrenia.thaipbs.DrawerFragment;
import com.jalrenia.thaipbs.DrawerIconToggle;
import com.jalrenia.thaipbs.OnTitleSelectedListener;
import com.jalrenia.thaipbs.ShelfActivity;
import com.jalrenia.thaipbs.ShelfFragmentActivityITD;
import com.jalrenia.thaipbs.utils.CustomTextViewBold;

/**
 * onCreate registers this class as DrawerFragment.dataSource, and it receives title picks through
 * onTitleSelected. The host activity must be a ShelfFragmentActivityITD, because every drawer
 * setup casts getActivity() to that type.
 */
public class ShelfBannerFragment extends ShelfActivity implements OnTitleSelectedListener {

	/**
	 * Looked up in the activity's hierarchy rather than in this fragment's view. Each drawer setup
	 * replaces it and hands the new reference to the host activity.
	 */
	DrawerLayout drawerLayout;
	/**
	 * Assigned by every drawer setup. onTitleSelected writes to it, so a layout pass must have run
	 * before any title is picked.
	 */
	private TextView titleView;
	/**
	 * The view passed to onViewCreated, kept so that onConfigurationChanged can run a new layout
	 * pass on the same hierarchy.
	 */
	private View rootView;
	/**
	 * Every layout pass skips the help image while this is null. Portrait passes crop the image,
	 * and landscape passes stretch it.
	 */
	ImageView helpImage;
	/**
	 * Pull-to-refresh container that holds the shelf view. Every layout pass fetches it again and
	 * attaches a fresh SwipeRefreshListener.
	 */
	SwipeRefreshLayout refreshLayout;
	/**
	 * Rebuilt by every drawer setup and installed both as the drawer's listener and on the host
	 * activity.
	 */
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Static, so it outlives instances and is shared between them. Both newInstance methods reset
	 * it to the same Thai literal. Portrait drawer setups fall back to "All Publication" only when
	 * it is null or empty.
	 */
	private static String currentTitle = "หนังสือทั้งหมด";
	/**
	 * Assigned by every layout pass. onTitleSelected toggles its visibility, so a pass must have
	 * run before that call.
	 */
	private EditText searchEditText ;
    
    /**
     * Passes the query on as a plain String to searchRemote, which this class inherits. A null
     * query throws at toString before searchRemote is reached.
     */
    void search(CharSequence query){

    	searchRemote(query.toString());
        
    }
	
	/**
	 * Builds a fragment for the user's own shelf: myBookShelf is true, and no download URL,
	 * category or book id is set. Because the title reset is static, it also changes the title of
	 * any instance already showing.
	 */
	public static ShelfBannerFragment newInstance(AppSettings settings, String rootPath)
	{
		ShelfBannerFragment fragment = new ShelfBannerFragment();
		Bundle args = new Bundle();
        args.putSerializable("settings", settings);
		args.putString("rootPath", rootPath);
		args.putBoolean("myBookShelf", true);
		fragment.setArguments(args);
		currentTitle = "หนังสือทั้งหมด";
		return fragment;
	}
	/**
	 * Variant that carries a custom download URL, a category and a book id to open. It leaves
	 * myBookShelf out of the arguments instead of setting it to false. Like the other factory, it
	 * resets the shared title.
	 */
	public static ShelfBannerFragment newInstance(AppSettings settings, String rootPath, String customDownloadUrl, int currentCategory, int openBookId)
	{
		ShelfBannerFragment fragment = new ShelfBannerFragment();
		Bundle args = new Bundle();
        args.putSerializable("settings", settings);
		args.putString("rootPath", rootPath);
		args.putString("customDownloadUrl", customDownloadUrl);
		args.putInt("currentCategory", currentCategory);
		args.putInt("openBookId", openBookId);
		fragment.setArguments(args);
		currentTitle = "หนังสือทั้งหมด";
		return fragment;
	}

	/**
	 * The shelf's own view goes into the refresh layout of shelf_banner, which holds the banner,
	 * the search box, the message bar and the drawer that the layout passes below look up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the superclass returns no shelf view, creation ends with no view at all. No banner
		// is inflated, and the fragment framework then skips onViewCreated.
		View shelf = super.onCreateView(inflater, container, savedInstanceState);
		if (shelf == null) {
			return null;
		}
		// With attachToRoot set to false, adding this view to the container is left to the
		// fragment framework. This outer view is what onViewCreated later stores as rootView.
		View view = inflater.inflate(R.layout.shelf_banner, container, false);
		((ViewGroup) view.findViewById(R.id.swipe_refresh_layout)).addView(shelf);
		return view;
	}
	
	/**
	 * Sizes the drawer logo at 24.3% by 12% of the screen width, about 2:1. It edits the attached
	 * params in place, so the change appears at the next layout. Used by the phone landscape pass,
	 * where the width is the long side.
	 */
	private void setDrawerLogoSizeByWidth(View view){
		ImageView logoView = (ImageView)view.findViewById(R.id.wpp_logo_drawer);
		logoView.getLayoutParams().width  = scaleByWidth(24.3f);
		logoView.getLayoutParams().height  = scaleByWidth(12.0f);
	}
	
	/**
	 * Same 24.3 by 12 proportions taken from the screen height. The phone portrait pass uses it,
	 * so in both orientations the logo follows the long side.
	 */
	private void setDrawerLogoSizeByHeight(View view){
		ImageView logoView = (ImageView)view.findViewById(R.id.wpp_logo_drawer);
		logoView.getLayoutParams().width  = scaleByHeight(24.3f);
		logoView.getLayoutParams().height  = scaleByHeight(12.0f);
	}
	
	/**
	 * Smaller 18 by 10 logo taken from the width, used by the tablet landscape pass.
	 */
	private void setDrawerLogoSmallByWidth(View view){
		ImageView logoView = (ImageView)view.findViewById(R.id.wpp_logo_drawer);
		logoView.getLayoutParams().width  = scaleByWidth(18.0f);
		logoView.getLayoutParams().height  = scaleByWidth(10.0f);
	}
	
	/**
	 * Smaller 18 by 10 logo taken from the height, used by the tablet portrait pass.
	 */
	private void setDrawerLogoSmallByHeight(View view){
		ImageView logoView = (ImageView)view.findViewById(R.id.wpp_logo_drawer);
		logoView.getLayoutParams().width  = scaleByHeight(18.0f);
		logoView.getLayoutParams().height  = scaleByHeight(10.0f);
	}
	
	/**
	 * Converts the screen width to dp with rounding, keeps sizeScale percent of it truncated to
	 * whole dp, and converts back to pixels with rounding. Example: 1080 px at density 3.0 gives
	 * 1080/3+0.5 = 360.5, so 360 dp; 360*27/100 = 97.2, so 97 dp; 3*97+0.5 = 291.5, so 291 px. The
	 * result is always a whole number of dp, and a scale of 0 always gives 0. getActivity() must
	 * be non-null, so call it only while attached.
	 */
	public int scaleByWidth(float sizeScale) {
		final float scale = this.getResources().getDisplayMetrics().density;
	    
		// The display size is read again on every call, so the result follows the current
		// rotation.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
	  	Point size = new Point();
	  	display.getSize(size);
	  	int width = size.x;
	    // Truncating the sum with +0.5 rounds a positive width to the nearest dp before the
	    // percentage is taken.
	    int length = (int)(width/scale +0.5f);
	    length = (int)(length * sizeScale / 100);
	    length = (int)(scale * length + 0.5f);
	    
	  	return length;
	}
	
	/**
	 * Same three steps as scaleByWidth, applied to the screen height. For 1920 px at density 3.0,
	 * 14% gives 640 dp, then 640*14/100 = 89.6 truncated to 89 dp, then 3*89+0.5 = 267.5, so 267
	 * px.
	 */
	public int scaleByHeight(float sizeScale) {
		final float scale = this.getResources().getDisplayMetrics().density;
	    
		Display display = getActivity().getWindowManager().getDefaultDisplay();
	  	Point size = new Point();
	  	display.getSize(size);
	  	int height = size.y;
	    int length = (int)(height/scale +0.5f);
	    length = (int)(length * sizeScale / 100);
	    length = (int)(scale * length + 0.5f);
	    
	  	return length;
	}
	
	/**
	 * Phone portrait pass. Sizes tied to the long side, such as the banner height, search text and
	 * icon, come from scaleByHeight. Most side margins come from scaleByWidth.
	 */
	public void applyPhonePortraitLayout(View view){
		ViewGroup.LayoutParams bannerParams;
		// New RelativeLayout params carry none of the XML's layout rules. The banner spans the
		// full width and takes 14% of the height.
		ImageView banner_view = (ImageView)view.findViewById(R.id.banner_image);
		bannerParams = new RelativeLayout.LayoutParams(
				scaleByWidth(100f),
				scaleByHeight(14f));
		banner_view.setLayoutParams(bannerParams);
		banner_view.setImageResource(R.drawable.banner_port);
		
		// Drawer, message bar and logo are set up first. The drawer step also hands drawerLayout
		// and drawerToggle to the host activity.
		setupPhonePortraitDrawer(view);
		setupPhonePortraitMessageBar(view);
		setDrawerLogoSizeByHeight(view);
	
		RelativeLayout.LayoutParams MarginBookShelf ;

		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
		// setOnRefreshListener replaces the previous listener, so rerunning a pass leaves one
		// listener, not several.
		refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
		
		// Margins are written into the params object already attached. They take effect at the
		// next layout, without a setLayoutParams call.
		MarginBookShelf = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
		refreshLayout.setPadding(0, scaleByHeight(2.5f), 0, 0);
		// At 1080 px wide and density 3.0, 19% of the width is 360*19/100 = 68.4, truncated to 68
		// dp, or 204 px.
		MarginBookShelf.topMargin =  scaleByWidth(19);
		MarginBookShelf.bottomMargin = scaleByWidth(2);
		MarginBookShelf.leftMargin = scaleByWidth(2);
		MarginBookShelf.rightMargin = scaleByWidth(2);
		
		RelativeLayout filterLayout = (RelativeLayout)view.findViewById(R.id.filter);
		RelativeLayout.LayoutParams filterParams = (RelativeLayout.LayoutParams) filterLayout.getLayoutParams();
		// This top padding of 13.5% of the height equals the drawer panel's top margin and the
		// message bar's top padding in this pass. Change them together.
		filterLayout.setPadding(0, scaleByHeight(13.5f), 0, 0);
		filterParams.bottomMargin = scaleByWidth(2);
		filterParams.leftMargin = scaleByWidth(2);
		filterParams.rightMargin = scaleByWidth(2);
		
		searchEditText = (EditText) view.findViewById(R.id.baner_edittext);
		// Because the new params have no rules, only the margins below place the box: 9% down and
		// 69.6% across, 27% of the width wide. That is the same width and left edge as the
		// delete-message area in setupPhonePortraitMessageBar.
		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
				scaleByWidth(27f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The size is in raw pixels, so it scales with the screen and ignores the user's font-size
		// setting.
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByHeight(2.0f));
		// The typeface is read from the app's assets on every pass; nothing here caches it.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "SukhumvitSet-Text.ttf");
		searchEditText.setTypeface(tf);
		searchParams.topMargin = scaleByHeight(9.0f);
		searchParams.leftMargin = scaleByWidth(69.6f);
		searchEditText.setLayoutParams(searchParams);
		
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.ic_search_category_default);
		// ImageSpan takes its size from the drawable's bounds, so this square of 2.5% of the
		// height sets how large the icon appears in the hint.
		drawable.setBounds(0, 0, scaleByHeight(2.5f),
				scaleByHeight(2.5f));
		ImageSpan imageSpan = new ImageSpan(drawable);
		SpannableString spannableString = new SpannableString("  ค้นหา");
		// The span covers only the first of the two leading spaces. The icon takes its place, and
		// the second space keeps it apart from the word.
		spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchEditText.setHint(spannableString);
		// Raising the box above overlapping siblings keeps it visible over the banner area.
		// requestLayout and invalidate apply the new params and hint.
		searchEditText.bringToFront();
		searchEditText.requestLayout();
		searchEditText.invalidate();
		
		
		Button loginButton = (Button)view.findViewById(R.id.loginButton);
		RelativeLayout.LayoutParams ParamLoginButton = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
		// Only the left margin changes, to 2% of the height. The attached params are edited, so
		// the XML rules for the button stay in place.
		ParamLoginButton.leftMargin = scaleByHeight(2.0f);
		
		TextView User_Guide = (TextView)view.findViewById(R.id.User_Guide);
		// The cast requires the guide link's parent to be a LinearLayout.
		LinearLayout.LayoutParams ParamUser_Guide = (LinearLayout.LayoutParams) User_Guide.getLayoutParams();
		ParamUser_Guide.leftMargin = scaleByHeight(2.0f);
		
		// Portrait passes show the portrait how-to image with CENTER_CROP, which fills the view
		// and trims the overflow.
		if (helpImage!=null){
			helpImage.setImageResource(R.drawable.itd_how);
			helpImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		// Each pass attaches a new HowToClickListener bound to this fragment.
		User_Guide.setOnClickListener(new HowToClickListener(
				this));
		
        
	}
	
	/**
	 * Stores the picked title in the shared static field and displays it. The title must not be
	 * null, because it is compared next. titleView and searchEditText must have been assigned by a
	 * layout pass.
	 */
	@Override
	public void onTitleSelected(String title) {
		currentTitle = title;
		titleView.setText(title);
		// The search box is hidden only for this one Thai literal, compared ignoring case. Every
		// other title shows it again.
		if(currentTitle.equalsIgnoreCase("ข้อความ")){
			searchEditText.setVisibility(View.GONE);
		}
		else{
			searchEditText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Phone landscape pass. The banner takes 25% of the height, and the search box moves to 82%
	 * across with text sized from the width. This pass also sets the about text's margin and
	 * content.
	 */
	public void applyPhoneLandscapeLayout(View view){
	
		ViewGroup.LayoutParams bannerParams;
		Display display = getActivity().getWindowManager().getDefaultDisplay();
	  	Point size = new Point();
	  	display.getSize(size);
	  	int height = size.y;
	  	System.out.println("AdmiredPreview222 "+ height);
	    
		ImageView banner_view = (ImageView)view.findViewById(R.id.banner_image);
		// The landscape banner is 25% of the height, against 14% in portrait, because the height
		// is the short side here.
		bannerParams = new RelativeLayout.LayoutParams(
				scaleByWidth(100f),
				scaleByHeight(25f));
		banner_view.setLayoutParams(bannerParams);
		banner_view.setImageResource(R.drawable.banner_land);
		
		// The logo is sized from the width, which is the long side in landscape.
		setupPhoneLandscapeDrawer(view);
		setupPhoneLandscapeMessageBar(view);
		setDrawerLogoSizeByWidth(view);
		
		
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
		
		
		RelativeLayout.LayoutParams MarginBookShelf ;
		
		MarginBookShelf = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
		refreshLayout.setPadding(0, scaleByHeight(4.5f), 0, 0);
		// At 1920 by 1080 px and density 3.0, 12% of the width is 640*12/100 = 76.8, truncated to
		// 76 dp, or 228 px.
		MarginBookShelf.topMargin =  scaleByWidth(12);
		MarginBookShelf.bottomMargin = scaleByWidth(2);
		MarginBookShelf.leftMargin = scaleByWidth(2);
		MarginBookShelf.rightMargin = scaleByWidth(2);
		
		RelativeLayout filterLayout = (RelativeLayout)view.findViewById(R.id.filter);
		RelativeLayout.LayoutParams filterParams = (RelativeLayout.LayoutParams) filterLayout.getLayoutParams();
		// Landscape passes give the filter 21% of the height as top padding, against 13.5% in
		// portrait.
		filterLayout.setPadding(0, scaleByHeight(21.0f), 0, 0);
		filterParams.bottomMargin = scaleByWidth(2);
		filterParams.leftMargin = scaleByWidth(2);
		filterParams.rightMargin = scaleByWidth(2);
		
		searchEditText = (EditText) view.findViewById(R.id.baner_edittext);
		// 16% of the width wide and 82% across: the same width and left edge as the delete-message
		// area in setupPhoneLandscapeMessageBar.
		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
				scaleByWidth(16f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Text size comes from the width here, 2% of the long side, as the portrait pass takes 2%
		// of the height.
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(2.0f));
		searchParams.topMargin = scaleByHeight(15.7f);
		searchParams.leftMargin = scaleByWidth(82.0f);
		searchEditText.setLayoutParams(searchParams);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "SukhumvitSet-Text.ttf");
		searchEditText.setTypeface(tf);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.ic_search_category_default);
		// The icon square is 2.5% of the width, the long side in landscape.
		drawable.setBounds(0, 0, scaleByWidth(2.5f),
				scaleByWidth(2.5f));
		ImageSpan imageSpan = new ImageSpan(drawable);
		SpannableString spannableString = new SpannableString("  ค้นหา");
		spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchEditText.setHint(spannableString);
		searchEditText.bringToFront();
		searchEditText.requestLayout();
		searchEditText.invalidate();
		
		Button loginButton = (Button)view.findViewById(R.id.loginButton);
		RelativeLayout.LayoutParams ParamLoginButton = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
		// Still 2% of the height, which is smaller in landscape because the height is now the
		// short side.
		ParamLoginButton.leftMargin = scaleByHeight(2.0f);
		
		TextView User_Guide = (TextView)view.findViewById(R.id.User_Guide);
		LinearLayout.LayoutParams ParamUser_Guide = (LinearLayout.LayoutParams) User_Guide.getLayoutParams();
		ParamUser_Guide.leftMargin = scaleByHeight(2.0f);

		// FIT_XY stretches the landscape how-to image to the view's exact size without keeping its
		// aspect ratio.
		if (helpImage!=null){
			helpImage.setImageResource(R.drawable.itd_howto_land2);
			helpImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		User_Guide.setOnClickListener(new HowToClickListener(
				this));
		

		TextView about_txt = (TextView)view.findViewById(R.id.jalrenia_content);
		LinearLayout.LayoutParams ParamAbout_txt = (LinearLayout.LayoutParams) about_txt.getLayoutParams();
		ParamAbout_txt.leftMargin = scaleByHeight(2.0f);
		// menu_about_app is formatted with the app's version name as its argument and then parsed
		// as HTML. The cast above requires the about text's parent to be a LinearLayout.
		about_txt.setText(Html.fromHtml(getResources().getString(R.string.menu_about_app, AppHelper.getAppVersionName(getActivity()))));
		
	}
	
	/**
	 * Tablet portrait pass. It matches the phone portrait banner and refresh placement, but uses
	 * search text of 1.5% of the height, an icon of 2%, the small logo, and the tablet drawer and
	 * message bar.
	 */
	public void applyTabletPortraitLayout(View view){
		
		ViewGroup.LayoutParams bannerParams;
		ImageView banner_view = (ImageView)view.findViewById(R.id.banner_image);
		bannerParams = new RelativeLayout.LayoutParams(
				scaleByWidth(100f),
				scaleByHeight(14f));
		banner_view.setLayoutParams(bannerParams);
		banner_view.setImageResource(R.drawable.banner_port);
		
		
		setupTabletPortraitDrawer(view);
		setupTabletPortraitMessageBar(view);
		// Tablet portrait uses the small 18 by 10 logo taken from the height.
		setDrawerLogoSmallByHeight(view);
		
		RelativeLayout.LayoutParams MarginBookShelf ;
		
		
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

		MarginBookShelf = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
		refreshLayout.setPadding(0, scaleByHeight(2.5f), 0, 0);
		MarginBookShelf.topMargin =  scaleByWidth(19);
		MarginBookShelf.bottomMargin = scaleByWidth(2);
		MarginBookShelf.leftMargin = scaleByWidth(2);
		MarginBookShelf.rightMargin = scaleByWidth(2);
		
		RelativeLayout filterLayout = (RelativeLayout)view.findViewById(R.id.filter);
		RelativeLayout.LayoutParams filterParams = (RelativeLayout.LayoutParams) filterLayout.getLayoutParams();
		filterLayout.setPadding(0, scaleByHeight(13.5f), 0, 0);
		filterParams.bottomMargin = scaleByWidth(2);
		filterParams.leftMargin = scaleByWidth(2);
		filterParams.rightMargin = scaleByWidth(2);
		
		searchEditText = (EditText) view.findViewById(R.id.baner_edittext);
		// For a 1600 by 2560 px tablet at density 2.0, 27% of the width is 800*27/100 = 216 dp, or
		// 432 px.
		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
				scaleByWidth(27f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Continuing that example: 1.5% of the height is 1280*1.5/100 = 19.2, truncated to 19 dp,
		// or 38 px.
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByHeight(1.5f));
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "SukhumvitSet-Text.ttf");
		searchEditText.setTypeface(tf);
		searchParams.topMargin = scaleByHeight(9.7f);
		searchParams.leftMargin = scaleByWidth(69.6f);
		searchEditText.setLayoutParams(searchParams);
		
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_search_category_default);
		// The tablet icon square is 2% of the height, against 2.5% on phones.
		drawable.setBounds(0, 0, scaleByHeight(2.0f),scaleByHeight(2.0f));
		ImageSpan imageSpan = new ImageSpan(drawable);
		SpannableString spannableString = new SpannableString("  ค้นหา");
		spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchEditText.setHint(spannableString);
		searchEditText.bringToFront();
		searchEditText.requestLayout();
		searchEditText.invalidate();
		
		
		
		Button loginButton = (Button)view.findViewById(R.id.loginButton);
		RelativeLayout.LayoutParams ParamLoginButton = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
		ParamLoginButton.leftMargin = scaleByHeight(2.0f);
		
		
		
		TextView User_Guide = (TextView)view.findViewById(R.id.User_Guide);
		LinearLayout.LayoutParams ParamUser_Guide = (LinearLayout.LayoutParams) User_Guide.getLayoutParams();
		ParamUser_Guide.leftMargin = scaleByHeight(2.0f);

		// Same crop of the portrait image as the phone portrait pass.
		if (helpImage!=null){
			helpImage.setImageResource(R.drawable.itd_how);
			helpImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		User_Guide.setOnClickListener(new HowToClickListener(
				this));
				
		TextView about_txt = (TextView)view.findViewById(R.id.jalrenia_content);
		LinearLayout.LayoutParams ParamAbout_txt = (LinearLayout.LayoutParams) about_txt.getLayoutParams();
		ParamAbout_txt.leftMargin = scaleByHeight(2.0f);
		// Same about text as the other passes: the version name is formatted into menu_about_app
		// and the result is parsed as HTML.
		about_txt.setText(Html.fromHtml(getResources().getString(R.string.menu_about_app, AppHelper.getAppVersionName(getActivity()))));
	        
	}

	/**
	 * Tablet landscape pass. It mirrors the phone landscape pass, with the search box 18% down
	 * instead of 15.7%, text and icon at 1.5% and 2% of the width, and the small logo.
	 */
	public void applyTabletLandscapeLayout(View view){
		
		ViewGroup.LayoutParams bannerParams;
		Display display = getActivity().getWindowManager().getDefaultDisplay();
	  	Point size = new Point();
	  	display.getSize(size);
	  	int height = size.y;
	  	System.out.println("AdmiredPreview222 "+ height);
	  	
	  	
		ImageView banner_view = (ImageView)view.findViewById(R.id.banner_image);
		// As on phones in landscape, the banner spans the full width and takes 25% of the short
		// side.
		bannerParams = new RelativeLayout.LayoutParams(
				scaleByWidth(100f),
				scaleByHeight(25f));
		banner_view.setLayoutParams(bannerParams);
		banner_view.setImageResource(R.drawable.banner_land);
		
		
		setupTabletLandscapeDrawer(view);
		setupTabletLandscapeMessageBar(view);
		// Small logo taken from the width, the long side in landscape.
		setDrawerLogoSmallByWidth(view);
		
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

		RelativeLayout.LayoutParams MarginBookShelf ;
		
		MarginBookShelf = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
		// Refresh padding and margins match the phone landscape pass exactly, so both landscape
		// layouts keep the shelf at the same proportions.
		refreshLayout.setPadding(0, scaleByHeight(4.5f), 0, 0);
		MarginBookShelf.topMargin =  scaleByWidth(12);
		MarginBookShelf.bottomMargin = scaleByWidth(2);
		MarginBookShelf.leftMargin = scaleByWidth(2);
		MarginBookShelf.rightMargin = scaleByWidth(2);
		
		RelativeLayout filterLayout = (RelativeLayout)view.findViewById(R.id.filter);
		RelativeLayout.LayoutParams filterParams = (RelativeLayout.LayoutParams) filterLayout.getLayoutParams();
		filterLayout.setPadding(0, scaleByHeight(21.0f), 0, 0);
		filterParams.bottomMargin = scaleByWidth(2);
		filterParams.leftMargin = scaleByWidth(2);
		filterParams.rightMargin = scaleByWidth(2);
		
		searchEditText = (EditText) view.findViewById(R.id.baner_edittext);
		// Same footprint as the phone landscape search box, 16% wide at 82% across, but placed
		// lower at 18% of the height.
		RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
				scaleByWidth(16f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Text is 1.5% of the width, against 2% on phone landscape.
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(1.5f));
		searchParams.topMargin = scaleByHeight(18.0f);
		searchParams.leftMargin = scaleByWidth(82.0f);
		searchEditText.setLayoutParams(searchParams);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "SukhumvitSet-Text.ttf");
		searchEditText.setTypeface(tf);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.ic_search_category_default);
		// The icon square is 2% of the width, the long side here.
		drawable.setBounds(0, 0, scaleByWidth(2.0f),scaleByWidth(2.0f));
		ImageSpan imageSpan = new ImageSpan(drawable);
		SpannableString spannableString = new SpannableString("  ค้นหา");
		spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchEditText.setHint(spannableString);
		searchEditText.bringToFront();
		searchEditText.requestLayout();
		searchEditText.invalidate();
		
		Button loginButton = (Button)view.findViewById(R.id.loginButton);
		RelativeLayout.LayoutParams ParamLoginButton = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
		// Login button margin is 2% of the height in all four passes.
		ParamLoginButton.leftMargin = scaleByHeight(2.0f);
		
		
		TextView User_Guide = (TextView)view.findViewById(R.id.User_Guide);
		LinearLayout.LayoutParams ParamUser_Guide = (LinearLayout.LayoutParams) User_Guide.getLayoutParams();
		ParamUser_Guide.leftMargin = scaleByHeight(2.0f);

		// Same FIT_XY stretch of the landscape image as the phone landscape pass.
		if (helpImage!=null){
			helpImage.setImageResource(R.drawable.itd_howto_land2);
			helpImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		User_Guide.setOnClickListener(new HowToClickListener(
				this));

		TextView about_txt = (TextView)view.findViewById(R.id.jalrenia_content);
		LinearLayout.LayoutParams ParamAbout_txt = (LinearLayout.LayoutParams) about_txt.getLayoutParams();
		ParamAbout_txt.leftMargin = scaleByHeight(2.0f);
		about_txt.setText(Html.fromHtml(getResources().getString(R.string.menu_about_app, AppHelper.getAppVersionName(getActivity()))));
	        
		
	}
	
	public void setupPhonePortraitDrawer(View view){

		// Setup drawer
		drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
	    // Each call builds a new toggle from the drawer button id and the menu and back-arrow
	    // icons. setDrawerListener then makes it the drawer's only listener, replacing any earlier
	    // one.
	    drawerToggle = new DrawerIconToggle(
				getActivity(), drawerLayout, R.id.button_drawer,
				R.drawable.ic_menu_white_36dp,
				R.drawable.ic_arrow_back_white_36dp);
	    
	    // Set the drawer toggle as the DrawerListener
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		// Together with the transparent scrim set just above, this leaves the shelf undimmed while
		// the drawer is open and draws the shadow along the start edge.
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		drawerLayout.setDrawerListener(drawerToggle);
		((ShelfFragmentActivityITD)getActivity()).setDrawerLayout(drawerLayout);
		((ShelfFragmentActivityITD)getActivity()).setDrawerToggle(drawerToggle);
	    
	    // Setup the left drawer button

		ImageView drawerButton = (ImageView) view.findViewById(R.id.button_drawer);
		// The button gets the platform's dark background and is raised above overlapping siblings.
		// Its clicks go through DrawerToggleClickListener, which is bound to this fragment.
		drawerButton.setBackgroundResource(android.R.color.background_dark);
		drawerButton.bringToFront();
		drawerButton.requestLayout();
		drawerButton.invalidate();
		drawerButton.setOnClickListener(new DrawerToggleClickListener(this));
		
		// A square of 5% of the height: at 1920 px and density 3.0 that is 640*5/100 = 32 dp, or
		// 96 px. The new params drop the XML rules, and the margins below are written into that
		// same object.
		RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(
				scaleByHeight(5f),
				scaleByHeight(5f));
		drawerButton.setLayoutParams(drawerParams);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) drawerButton.getLayoutParams();
		btnParams.topMargin = scaleByHeight(9.0f);
		// scaleByWidth(0) always returns 0, so this only clears the left margin.
		btnParams.leftMargin = scaleByWidth(0.0f);

		//Setup the drawer title
		titleView = (CustomTextViewBold) view.findViewById(R.id.title_drawer);
		// Portrait drawer setups fall back to the literal below when the shared title is null or
		// empty. Landscape setups show currentTitle as it is.
		if(currentTitle != null && !currentTitle.equalsIgnoreCase("")){
			titleView.setText(currentTitle);
		}
		else{
			titleView.setText("All Publication");
		}
		
		RelativeLayout.LayoutParams drawerTitleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		// The title sits at 9.5% of the height, just below the button's 9% top margin.
		drawerTitleParams.topMargin = scaleByHeight(9.5f);
		drawerTitleParams.leftMargin = scaleByWidth(0.0f);		
		
		// The title text is 3% of the height in pixels: at 1920 px and density 3.0, 640*3/100 =
		// 19.2, truncated to 19 dp, or 57 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByHeight(3.0f));
		
		final float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
		System.out.println("  scaleWWW  "+scaledDensity);
		System.out.println("LOG test " + titleView);
		titleView.bringToFront();
		titleView.requestLayout();
		titleView.invalidate();
		
		// Setup drawer content
	    View mLeftDrawer = view
				.findViewById(R.id.left_drawer);
	    // The panel is a direct child of the DrawerLayout, hence its DrawerLayout params. Its top
	    // margin of 13.5% of the height matches the filter padding in this pass.
	    DrawerLayout.LayoutParams mLeftDrawerParams = (DrawerLayout.LayoutParams) mLeftDrawer
		.getLayoutParams();
	    mLeftDrawerParams.topMargin = scaleByHeight(13.5f);
	    
	    // The panel is 60% of the width, the short side in portrait, and its text is 6% and 5% of
	    // the width. At 1080 px and density 3.0, that is 216 dp, or 648 px, with 21 dp, or 63 px,
	    // headings.
	    mLeftDrawer.getLayoutParams().width  = scaleByWidth(60f);
	    ((TextView)mLeftDrawer.findViewById(R.id.menu_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(6f));
	    ((TextView)mLeftDrawer.findViewById(R.id.category_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(6f));
	    
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(6f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(5f));
	    ((TextView)view.findViewById(R.id.about_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(6f));
		// The about views are found in the fragment's view rather than in the panel. Their text is
		// menu_about_app formatted with the version name and parsed as HTML.
		TextView about_txt = (TextView)view.findViewById(R.id.jalrenia_content);
		about_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(5f));
		about_txt.setText(Html.fromHtml(getResources().getString(R.string.menu_about_app, AppHelper.getAppVersionName(getActivity()))));
	    
	}

	public void setupPhoneLandscapeDrawer(View view){
		// Setup drawer
		drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
	    drawerToggle = new DrawerIconToggle(
				getActivity(), drawerLayout, R.id.button_drawer,
				R.drawable.ic_menu_white_36dp,
				R.drawable.ic_arrow_back_white_36dp);
	    
	    // Setup the left drawer button
		ImageView drawerButton = (ImageView) view.findViewById(R.id.button_drawer);
	       
		drawerButton.setBackgroundResource(android.R.color.background_dark);
		drawerButton.bringToFront();
		drawerButton.requestLayout();
		drawerButton.invalidate();
		drawerButton.setOnClickListener(new DrawerToggleClickListener(this));
		

		
		// The button is 5% of the width, the long side here, matching the portrait button's 5% of
		// the height.
		RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(
				scaleByWidth(5.0f),
				scaleByWidth(5.0f));
		drawerButton.setLayoutParams(drawerParams);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) drawerButton.getLayoutParams();
		// The button sits at 16% of the height and the title at 17%, the landscape counterparts of
		// 9% and 9.5%.
		btnParams.topMargin = scaleByHeight(16.0f);
		btnParams.leftMargin = scaleByWidth(0.0f);
		
		//Setup the drawer title
		titleView = (CustomTextViewBold) view.findViewById(R.id.title_drawer);
		// Shown as stored, with no fallback. A null title leaves the view with no text.
		titleView.setText(currentTitle);
		
		RelativeLayout.LayoutParams drawerTitleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		drawerTitleParams.topMargin = scaleByHeight(17.0f);
		drawerTitleParams.leftMargin = scaleByWidth(0.0f);
		
		// Title text is 3% of the width, the long side in landscape.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(3.0f));
		
		final float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
		System.out.println("  scaleWWW  "+scaledDensity);
		System.out.println("LOG test " + titleView);
		titleView.bringToFront();
		titleView.requestLayout();
		titleView.invalidate();
		
		// Setup drawer content
	    drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		drawerLayout.setDrawerListener(drawerToggle);
		((ShelfFragmentActivityITD)getActivity()).setDrawerLayout(drawerLayout);
		((ShelfFragmentActivityITD)getActivity()).setDrawerToggle(drawerToggle);
	    View mLeftDrawer = view
				.findViewById(R.id.left_drawer);
	
	    // The panel is 60% of the height, the short side in landscape, so it keeps roughly its
	    // portrait width. Its text below is likewise sized from the height.
	    mLeftDrawer.getLayoutParams().width  = scaleByHeight(60f);
	    
	    DrawerLayout.LayoutParams mLeftDrawerParams = (DrawerLayout.LayoutParams) mLeftDrawer
		.getLayoutParams();
	    // A top margin of 23.6% of the height, against 13.5% in portrait.
	    mLeftDrawerParams.topMargin = scaleByHeight(23.6f);
	    
	    ((TextView)mLeftDrawer.findViewById(R.id.menu_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(6f));
	    ((TextView)mLeftDrawer.findViewById(R.id.category_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(6f));
	    
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(6f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(5f));
	    
	    
	    ((TextView)view.findViewById(R.id.about_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(6f));
		TextView about_txt = (TextView)view.findViewById(R.id.jalrenia_content);
		// The drawer text is sized from the height in landscape so that it stays about the same
		// size as in portrait.
		about_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(5f));
		about_txt.setText(Html.fromHtml(getResources().getString(R.string.menu_about_app, AppHelper.getAppVersionName(getActivity()))));
	    
	}

	public void setupPhonePortraitMessageBar(View view){
		// Setup the message bar
		RelativeLayout messageView = (RelativeLayout) view.findViewById(R.id.layout_text_message);
		// All padding here comes from the height: 1% left, 13.5% top, and 2% right and bottom.
		messageView.setPadding(scaleByHeight(1.0f), scaleByHeight(13.5f), scaleByHeight(2.0f), scaleByHeight(2.0f));
		RelativeLayout deleteMessage = (RelativeLayout) view.findViewById(R.id.layout_delete_messege);
		// ClearHistoryClickListener receives the delete area itself as well as this fragment.
		deleteMessage.setOnClickListener(new ClearHistoryClickListener(this, deleteMessage));
		RelativeLayout.LayoutParams deleteMessageParam = new RelativeLayout.LayoutParams(
				scaleByWidth(27f),
				scaleByHeight(3.63f));
		deleteMessageParam.topMargin = scaleByHeight(9.3f);
		deleteMessageParam.leftMargin = scaleByWidth(69.6f);
	    deleteMessage.setLayoutParams(deleteMessageParam);
	    // The delete area starts hidden, and nothing in this method shows it.
	    deleteMessage.setVisibility(View.GONE);
	}

	public void setupPhoneLandscapeMessageBar(View view){
		// Setup the message bar
		RelativeLayout messageView = (RelativeLayout) view.findViewById(R.id.layout_text_message);
		// In landscape all padding comes from the width, with the top at 13.5% of the long side.
		messageView.setPadding(scaleByWidth(2.5f), scaleByWidth(13.5f), scaleByWidth(2.0f), scaleByWidth(2.0f));
		RelativeLayout deleteMessage = (RelativeLayout) view.findViewById(R.id.layout_delete_messege);
		deleteMessage.setOnClickListener(new ClearHistoryClickListener(this, deleteMessage));
		// The delete area is 16% of the width wide by 3.63% of the width tall, at 82% across: the
		// same width and left edge as the landscape search box.
		RelativeLayout.LayoutParams deleteMessageParam = new RelativeLayout.LayoutParams(
				scaleByWidth(16f),
				scaleByWidth(3.63f));
		deleteMessageParam.topMargin = scaleByHeight(16.5f);
		deleteMessageParam.leftMargin = scaleByWidth(82.0f);
	    deleteMessage.setLayoutParams(deleteMessageParam);
	    deleteMessage.setVisibility(View.GONE);
	}
	
	public void setupTabletPortraitDrawer(View view){
		// Setup drawer
		drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
	    drawerToggle = new DrawerIconToggle(
				getActivity(), drawerLayout, R.id.button_drawer,
				R.drawable.ic_menu_white_36dp,
				R.drawable.ic_arrow_back_white_36dp);
	    
	    // Set the drawer toggle as the DrawerListener
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		drawerLayout.setDrawerListener(drawerToggle);
		
		((ShelfFragmentActivityITD)getActivity()).setDrawerLayout(drawerLayout);
		((ShelfFragmentActivityITD)getActivity()).setDrawerToggle(drawerToggle);
		
	    
	    // Setup the left drawer button
	    ImageView drawerButton = (ImageView) view.findViewById(R.id.button_drawer);

		
		drawerButton.setBackgroundResource(android.R.color.background_dark);
		drawerButton.bringToFront();
		drawerButton.requestLayout();
		drawerButton.invalidate();
		drawerButton.setOnClickListener(new DrawerToggleClickListener(this));
		// Tablet portrait button is 3.7% of the height: at 2560 px and density 2.0, 1280*3.7/100 =
		// 47.36, truncated to 47 dp, or 94 px.
		RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(
				scaleByHeight(3.7f),
				scaleByHeight(3.7f));
		drawerButton.setLayoutParams(drawerParams);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) drawerButton.getLayoutParams();
		// The button and title share a 9.7% top margin here, matching the tablet search box's
		// 9.7%.
		btnParams.topMargin = scaleByHeight(9.7f);
		btnParams.leftMargin = scaleByWidth(0.0f);

		//Setup the drawer title
		titleView = (CustomTextViewBold) view.findViewById(R.id.title_drawer);
		// Same fallback rule as the phone portrait drawer.
		if(currentTitle != null && !currentTitle.equalsIgnoreCase("")){
			titleView.setText(currentTitle);
		}
		else{
			titleView.setText("All Publication");
		}
		
		RelativeLayout.LayoutParams drawerTitleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		drawerTitleParams.topMargin = scaleByHeight(9.7f);
		drawerTitleParams.leftMargin = scaleByWidth(0.0f);
		
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByHeight(2.5f));
		
		final float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
		System.out.println("  scaleWWW  "+scaledDensity);
		System.out.println("LOG test " + titleView);
		titleView.bringToFront();
		titleView.requestLayout();
		titleView.invalidate();
		
		// Setup drawer content
	    View mLeftDrawer = view
				.findViewById(R.id.left_drawer);
	    DrawerLayout.LayoutParams mLeftDrawerParams = (DrawerLayout.LayoutParams) mLeftDrawer
		.getLayoutParams();
	    mLeftDrawerParams.topMargin = scaleByHeight(13.5f);
	    
	    // The tablet panel is 41% of the width, with text at 4.5% and 3.5%. This is narrower than
	    // the phones' 60% because the screen is larger.
	    mLeftDrawer.getLayoutParams().width  = scaleByWidth(41f);
	    ((TextView)mLeftDrawer.findViewById(R.id.menu_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(4.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.category_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(4.5f));
	    
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(4.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(3.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(3.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(3.5f));
	    
	    
	    ((TextView)view.findViewById(R.id.about_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(4.5f));
		// About content is 3.5% of the width in pixels on tablets, against 5% on phones.
		TextView about_txt = (TextView)view.findViewById(R.id.jalrenia_content);
		about_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(3.5f));
		about_txt.setText(Html.fromHtml(getResources().getString(R.string.menu_about_app, AppHelper.getAppVersionName(getActivity()))));
	    
	    
	}
	
	public void setupTabletLandscapeDrawer(View view){
		// Setup drawer
		drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
	    drawerToggle = new DrawerIconToggle(
				getActivity(), drawerLayout, R.id.button_drawer,
				R.drawable.ic_menu_white_36dp,
				R.drawable.ic_arrow_back_white_36dp);
	    
	    // Setup the left drawer button
		ImageView drawerButton = (ImageView) view.findViewById(R.id.button_drawer);
	        
		drawerButton.setBackgroundResource(android.R.color.background_dark);
		drawerButton.bringToFront();
		drawerButton.requestLayout();
		drawerButton.invalidate();
		drawerButton.setOnClickListener(new DrawerToggleClickListener(this));
		
		
		// The tablet landscape button is 3.7% of the width, the long side, mirroring the portrait
		// 3.7% of the height.
		RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(
				scaleByWidth(3.7f),
				scaleByWidth(3.7f));
		drawerButton.setLayoutParams(drawerParams);
		RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) drawerButton.getLayoutParams();
		btnParams.topMargin = scaleByHeight(17.5f);
		btnParams.leftMargin = scaleByWidth(0.0f);
		
		//Setup the drawer title
		titleView = (CustomTextViewBold) view.findViewById(R.id.title_drawer);
		// No fallback here, as in the phone landscape drawer.
		titleView.setText(currentTitle);
		
		RelativeLayout.LayoutParams drawerTitleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		drawerTitleParams.topMargin = scaleByHeight(17.5f);
		drawerTitleParams.leftMargin = scaleByWidth(0.0f);		
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleByWidth(2.5f));
		
		final float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
		System.out.println("  scaleWWW  "+scaledDensity);
		System.out.println("LOG test " + titleView);
		titleView.bringToFront();
		titleView.requestLayout();
		titleView.invalidate();
		
		// Setup drawer content
	    drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		drawerLayout.setDrawerListener(drawerToggle);
		
		((ShelfFragmentActivityITD)getActivity()).setDrawerLayout(drawerLayout);
		((ShelfFragmentActivityITD)getActivity()).setDrawerToggle(drawerToggle);
	    View mLeftDrawer = view
				.findViewById(R.id.left_drawer);
	    // The panel is 41% of the height, the short side in landscape, so it keeps roughly its
	    // tablet portrait width.
	    mLeftDrawer.getLayoutParams().width  = scaleByHeight(41f);
	    
	    DrawerLayout.LayoutParams mLeftDrawerParams = (DrawerLayout.LayoutParams) mLeftDrawer
		.getLayoutParams();
	    // Same 23.6% top margin as the phone landscape panel.
	    mLeftDrawerParams.topMargin = scaleByHeight(23.6f);
	    
	    ((TextView)mLeftDrawer.findViewById(R.id.menu_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(4.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.category_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(4.5f));
	    
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(4.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(3.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(3.5f));
	    ((TextView)mLeftDrawer.findViewById(R.id.contact_address_3)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(3.5f));
	   
	    
	   
	    ((TextView)view.findViewById(R.id.about_txt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(4.5f));
		TextView about_txt = (TextView)view.findViewById(R.id.jalrenia_content);
		about_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByHeight(3.5f));
		about_txt.setText(Html.fromHtml(getResources().getString(R.string.menu_about_app, AppHelper.getAppVersionName(getActivity()))));
	    
	}
	
	public void setupTabletPortraitMessageBar(View view){
		// Setup the message bar
		RelativeLayout messageView = (RelativeLayout) view.findViewById(R.id.layout_text_message);
		// Same padding as the phone portrait message bar.
		messageView.setPadding(scaleByHeight(1.0f), scaleByHeight(13.5f), scaleByHeight(2.0f), scaleByHeight(2.0f));
		RelativeLayout deleteMessage = (RelativeLayout) view.findViewById(R.id.layout_delete_messege);
		deleteMessage.setOnClickListener(new ClearHistoryClickListener(this, deleteMessage));
		// The delete area is 18% of the width by 2.21% of the height, at 78.6% across and 10.7%
		// down.
		RelativeLayout.LayoutParams deleteMessageParam = new RelativeLayout.LayoutParams(
				scaleByWidth(18f),
				scaleByHeight(2.21f));
		deleteMessageParam.topMargin = scaleByHeight(10.7f);
		deleteMessageParam.leftMargin = scaleByWidth(78.6f);
	    deleteMessage.setLayoutParams(deleteMessageParam);
	    deleteMessage.setVisibility(View.GONE);
	}

	public void setupTabletLandscapeMessageBar(View view){
		// Setup the message bar
		RelativeLayout messageView = (RelativeLayout) view.findViewById(R.id.layout_text_message);
		// The top padding is 15% of the width, against 13.5% on phone landscape.
		messageView.setPadding(scaleByWidth(2.5f), scaleByWidth(15f), scaleByWidth(2.0f), scaleByWidth(2.0f));
		RelativeLayout deleteMessage = (RelativeLayout) view.findViewById(R.id.layout_delete_messege);
		deleteMessage.setOnClickListener(new ClearHistoryClickListener(this, deleteMessage));
		// Width comes from the height and height from the width, following the short-side pattern
		// of the landscape drawer. With a 1600 px short side at density 2.0, 18% gives 800*18/100
		// = 144 dp, or 288 px.
		RelativeLayout.LayoutParams deleteMessageParam = new RelativeLayout.LayoutParams(
				scaleByHeight(18f),
				scaleByWidth(2.21f));
		deleteMessageParam.topMargin = scaleByHeight(19.3f);
		deleteMessageParam.leftMargin = scaleByWidth(87f);
	    deleteMessage.setLayoutParams(deleteMessageParam);
	    deleteMessage.setVisibility(View.GONE);
	}
	
	/**
	 * Only defers to the superclass; the layout passes run from onViewCreated.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	/**
	 * Runs the layout choice again on the stored rootView with fresh metrics, creating new
	 * listeners and a new drawer toggle. Tablet means a smaller side above 600 dp. For example,
	 * 1200 by 1920 px at density 2.0 is 600 by 960 dp; the smaller side is exactly 600, so a phone
	 * pass runs.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;
		float density = displaymetrics.density;

		// Dividing by density gives dp, so the test depends on physical size rather than pixel
		// count.
		float dpWidth = width / density;
		float dpHeight = height / density;
		 	
		// Taking the smaller side means rotation alone seldom changes the phone or tablet choice.
		float smallestWidth = Math.min(dpWidth, dpHeight);
		// The orientation is read from the resources' current configuration, not from newConfig.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(smallestWidth > 600)
				applyTabletLandscapeLayout(rootView);
			else
				applyPhoneLandscapeLayout(rootView);
        }else{
        	
        	if(smallestWidth > 600)
        		applyTabletPortraitLayout(rootView);
        	else
        		applyPhonePortraitLayout(rootView);
        }
	}
	
	/**
	 * Runs the superclass setup, then registers this instance with DrawerFragment. An exception
	 * from either step is printed and not rethrown, so creation continues.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
		    // A static field, so the most recently created instance replaces any earlier one.
		    DrawerFragment.dataSource = this;	
		}
		catch (Exception ex){
			// If the superclass throws, this line prints the message and the dataSource assignment
			// above is skipped.
			System.out.println("LOG " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		
		super.onDetach();
		
	}

	

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Stores the root view, then makes the same four-way choice as onConfigurationChanged. Every
	 * pass looks up views inside the banner layout inflated in onCreateView.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// Stored before any pass runs, so later configuration changes lay out this same hierarchy.
		rootView = view;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;
		float density = displaymetrics.density;

		float dpWidth = width / density;
		float dpHeight = height / density;
		 	
		float smallestWidth = Math.min(dpWidth, dpHeight);
		// A 1600 by 2560 px tablet at density 2.0 is 800 dp on its smaller side, so in portrait it
		// gets applyTabletPortraitLayout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(smallestWidth > 600)
				applyTabletLandscapeLayout(rootView);
			else
				applyPhoneLandscapeLayout(rootView);

        }else{
        	if(smallestWidth > 600)
        		applyTabletPortraitLayout(rootView);
        	else
        		applyPhonePortraitLayout(rootView);
        	
        }
		
	
	}


}

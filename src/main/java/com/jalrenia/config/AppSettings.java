/*
 * Carries the configuration of one shelf or issue from screen to screen as a single Serializable
 * object, so each receiving screen gets its own copy when the Intent extras are delivered. Only
 * appName and uid come through the constructor, and neither has a setter. The launcher writes
 * every other value through its setter before the object goes into the Intent. A value nobody
 * writes reads back as its field default: false, 0, an empty string, or 2 for the start action.
 * Strings start as "" so an unset one is empty rather than null, unless a setter is given null.
 */
package com.jalrenia.config;

import java.io.Serializable;

/**
 * The settings of one shelf or issue, built by the launcher and handed from screen to screen as the
 * "settings" extra. One field per value; a value the launcher doesn't set keeps its plain default,
 * except the start action, which defaults to 2 (the shelf).
 */
public class AppSettings implements Serializable {

	/**
	 * Pinned so the serialized form keeps the same class identity when fields are added or
	 * removed; a change that old serialized instances can no longer be read with needs a new value
	 * here.
	 */
	private static final long serialVersionUID = 1L;

	// Name of the shelf, app or issue: databases, prefs and the encoding key derive from it
	private String appName;
	/**
	 * Fixed at construction together with appName; no method of the class changes it afterwards.
	 */
	private int uid;

	/**
	 * Server addresses set by the launcher; each starts as "" so an address the launcher skips
	 * reads as empty, not null.
	 */
	private String categoryListUrl = "";
	private String bookListUrl = "";
	private String searchUrl = "";
	private String thumbUrl = "";
	private String startUrl = "";

	// Splash: 1 login screen, 2 shelf, 3 offline magazine
	private boolean customSplash;
	private boolean waitForSync;
	/**
	 * The setter stores any int without a range check, so a value outside 1 to 3 reaches the
	 * screens unchanged.
	 */
	private int startAction = 2;

	private boolean showRating;
	private boolean showDownloads;
	private boolean showPublisher;
	private boolean allowDelete;
	private boolean useTagLocator;
	private boolean usePushMessages;
	private boolean useSubscription;
	private boolean showMyBooks;
	private boolean offlineMode;
	private boolean useFacebook;
	private boolean showFixMenu;
	private boolean showCategories;
	private boolean showPreview;
	private boolean syncAfterDelete;
	private String extraText = "";

	// Shelf screens
	private boolean flurryEnabled;
	private boolean showBanner;
	private boolean animateBanner;
	private boolean showBackground;
	private boolean showBackgroundSlide;
	private boolean menuEnabled;
	private boolean categoryMenuEnabled;
	private boolean syncOnStart;
	/**
	 * Width of the menu as the launcher gives it; 0 when it is not set.
	 */
	private int menuWidth;
	private boolean searchEnabled;
	private boolean themeEnabled;
	/**
	 * Empty until assigned, so readers can test it with isEmpty without a null check.
	 */
	private String pushKey = "";
	private boolean cacheEnabled;
	private String sortOrder = "";
	private boolean showBookList;
	private boolean clearCacheOnRefresh;
	private int gridColumns;
	/**
	 * Android resource ids of drawables; they stay 0, which is never a valid resource id, unless
	 * assigned.
	 */
	private int bannerImageRes;
	private int bannerSlideRes;
	private int backgroundImageRes;
	private int backgroundSlideRes;

	// Reader
	private int readerMode;
	private boolean readerExtrasHidden;
	private boolean navigationEnabled;
	private boolean navigationCollapsed;

	/**
	 * Build the object completely before it goes into the Intent: the next screen works on a copy,
	 * so setters called afterwards on this instance do not reach it.
	 */
	public AppSettings(String appName, int uid) {
		this.appName = appName;
		this.uid = uid;
	}

	public String getAppName() { return appName; }

	/**
	 * The URL getters return the stored value as is; an address the launcher never set comes back
	 * as "".
	 */
	public String getCategoryListUrl() { return categoryListUrl; }
	public void setCategoryListUrl(String categoryListUrl) { this.categoryListUrl = categoryListUrl; }
	public String getBookListUrl() { return bookListUrl; }
	public void setBookListUrl(String bookListUrl) { this.bookListUrl = bookListUrl; }
	public String getSearchUrl() { return searchUrl; }
	public void setSearchUrl(String searchUrl) { this.searchUrl = searchUrl; }
	public String getThumbUrl() { return thumbUrl; }
	public String getStartUrl() { return startUrl; }
	public void setStartUrl(String startUrl) { this.startUrl = startUrl; }

	public boolean isCustomSplash() { return customSplash; }
	public boolean isWaitForSync() { return waitForSync; }
	public void setWaitForSync(boolean waitForSync) { this.waitForSync = waitForSync; }
	/**
	 * Returns 2 unless setStartAction was called, following the field's initial value.
	 */
	public int getStartAction() { return startAction; }
	public void setStartAction(int startAction) { this.startAction = startAction; }

	public void setShowRating(boolean showRating) { this.showRating = showRating; }
	public void setShowDownloads(boolean showDownloads) { this.showDownloads = showDownloads; }
	public void setShowPublisher(boolean showPublisher) { this.showPublisher = showPublisher; }
	public void setAllowDelete(boolean allowDelete) { this.allowDelete = allowDelete; }
	public void setUseTagLocator(boolean useTagLocator) { this.useTagLocator = useTagLocator; }
	public void setUsePushMessages(boolean usePushMessages) { this.usePushMessages = usePushMessages; }
	public void setUseSubscription(boolean useSubscription) { this.useSubscription = useSubscription; }
	public void setShowMyBooks(boolean showMyBooks) { this.showMyBooks = showMyBooks; }
	public boolean isOfflineMode() { return offlineMode; }
	public void setOfflineMode(boolean offlineMode) { this.offlineMode = offlineMode; }
	public void setUseFacebook(boolean useFacebook) { this.useFacebook = useFacebook; }
	public boolean isShowFixMenu() { return showFixMenu; }
	public void setShowFixMenu(boolean showFixMenu) { this.showFixMenu = showFixMenu; }
	public boolean isShowCategories() { return showCategories; }
	public void setShowCategories(boolean showCategories) { this.showCategories = showCategories; }
	public void setShowPreview(boolean showPreview) { this.showPreview = showPreview; }
	public boolean isSyncAfterDelete() { return syncAfterDelete; }
	public void setSyncAfterDelete(boolean syncAfterDelete) { this.syncAfterDelete = syncAfterDelete; }
	public void setExtraText(String extraText) { this.extraText = extraText; }

	public boolean isFlurryEnabled() { return flurryEnabled; }
	public boolean isShowBanner() { return showBanner; }
	public boolean isAnimateBanner() { return animateBanner; }
	public boolean isShowBackground() { return showBackground; }
	public boolean isShowBackgroundSlide() { return showBackgroundSlide; }
	public boolean isMenuEnabled() { return menuEnabled; }
	public void setMenuEnabled(boolean menuEnabled) { this.menuEnabled = menuEnabled; }
	public boolean isCategoryMenuEnabled() { return categoryMenuEnabled; }
	public void setCategoryMenuEnabled(boolean categoryMenuEnabled) { this.categoryMenuEnabled = categoryMenuEnabled; }
	public boolean isSyncOnStart() { return syncOnStart; }
	public int getMenuWidth() { return menuWidth; }
	public void setMenuWidth(int menuWidth) { this.menuWidth = menuWidth; }
	public boolean isSearchEnabled() { return searchEnabled; }
	public void setSearchEnabled(boolean searchEnabled) { this.searchEnabled = searchEnabled; }
	public boolean isThemeEnabled() { return themeEnabled; }
	public String getPushKey() { return pushKey; }
	public boolean isCacheEnabled() { return cacheEnabled; }
	public String getSortOrder() { return sortOrder; }
	public boolean isShowBookList() { return showBookList; }
	public boolean isClearCacheOnRefresh() { return clearCacheOnRefresh; }
	public int getGridColumns() { return gridColumns; }
	public int getBannerImageRes() { return bannerImageRes; }
	public int getBannerSlideRes() { return bannerSlideRes; }
	public int getBackgroundImageRes() { return backgroundImageRes; }
	public int getBackgroundSlideRes() { return backgroundSlideRes; }

	public int getReaderMode() { return readerMode; }
	public boolean isReaderExtrasHidden() { return readerExtrasHidden; }
	public boolean isNavigationEnabled() { return navigationEnabled; }
	public boolean isNavigationCollapsed() { return navigationCollapsed; }
}

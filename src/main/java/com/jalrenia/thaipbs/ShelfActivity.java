/*
 * Shows a grid of issues for one category, a search, or a "My Shelf" listing, reading rows from a
 * shared issue repository and category store and, when online, starting ShelfDownloadTask fetches
 * of the remote list. The factory methods pack settings and choices into fragment arguments, and
 * onCreateView copies them into static fields that other classes and later instances also read.
 * onActivityCreated then wires banners, grid and search, and onResume calls refresh to pick a data
 * source. The static isLoading and currentCategory values steer refresh, showSelectedCategory and
 * onResume between network and local paths. Opening an issue goes through startActivityForResult,
 * and onActivityResult either starts a download, rebuilds the grid or reloads after a branch
 * choice.
 */
package com.jalrenia.thaipbs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrenia.config.AppSettings;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.shelf.Book;
import com.jalrenia.shelf.Category;
import com.jalrenia.shelf.CategoryListAdapter;
import com.jalrenia.shelf.CategoryStore;
import com.jalrenia.shelf.IssueRepository;
import com.jalrenia.shelf.ShelfDatabaseHelper;
import com.jalrenia.shelf.ShelfActivity2;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.CacheManager;
import com.jalrenia.support.DeviceInfo;
import com.jalrenia.support.DownloadHelper;
import com.jalrenia.support.PushManager;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as loader callbacks only for loader 222, which turns a pending openBookId into an opened
 * issue.
 */
public class ShelfActivity extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Static, so one flag is shared by every instance. onCreateView clears it, while refresh,
     * onActivityCreated and a same-branch result set it so that the next refresh uses local data
     * instead of a fetch.
     */
    public static boolean isLoading = false;
    /**
     * These defaults hold only until applySettings overwrites them from the AppSettings argument
     * in onCreateView.
     */
    public static boolean flurryEnabled = false;
    public static boolean showBanner = true;
    public static boolean animateBanner = true;

    public static boolean showBackground = true;
    public static boolean showBackgroundSlide = true;
    public static boolean offlineMode = true;
    public static boolean showBookList = true;
    public static boolean clearCacheOnRefresh = true;
    public static int gridColumns = 0;
    public static boolean searchEnabled = false;
    public static boolean themeEnabled = false;
    /**
     * Activity that openBook starts for an issue that is not yet downloaded; its RESULT_OK reply
     * under request 2525 is what starts the download.
     */
    public static Class readerActivityClass = PreviewActivity.class;

    public static String appName;
    public static String downloadUrl;
    public static String rootPath;
    public static String searchUrl;
    public static int bannerImageRes;
    public static int bannerSlideRes;
    public static int backgroundImageRes;
    public static int backgroundSlideRes;
    /**
     * Set to the app name, and applySettings derives the shelf database name from it, so an app
     * name "News" gives "News_db".
     */
    public static String dbPrefix;

    public TextView categoryTitle;
    public GridView bookGrid;
    public BookShelfAdapter bookGridAdapter;
    public LinearLayout shelfContainer;
    public EditText searchBox;
    public LinearLayout loadingBar;
    /**
     * Progress dialog added under the tag "dialog" before each network fetch in
     * showSelectedCategory; a later showDialogFragment call removes it in the same transaction
     * that adds the next dialog.
     */
    public ProgressDialogFragment categoryTask;

    /**
     * syncCategories saves each of these, then deletes stored categories whose ids are not among
     * them.
     */
    public ArrayList<Category> selectedCategories = new ArrayList<>();
    /**
     * Replaced as a whole by loadBooks, showCategory and showMyShelf and then handed to the grid
     * adapter; updateIssues saves whatever it holds at that moment.
     */
    public ArrayList<Book> books = new ArrayList<>();
    public CategoryListAdapter categoryAdapter;

    /**
     * When set, it is cancelled with interruption in onDestroyView.
     */
    public AsyncTask refreshTask;
    public boolean isLargeScreen = false;
    public AlertDialog errorDialog;
    public View shelfView;

    /**
     * Static, and reset in onCreateView from the arguments, defaulting to -1 when no category was
     * given.
     */
    public static int currentCategory = -1;
    public static String currentCategoryUrl = "";
    MenuItemSelectedListener shelfListener;
    /**
     * Branch id from the last RESULT_OK of request 2526; later results compare against the copy
     * kept in shared preferences.
     */
    public static String branchId;

    /**
     * Static and fetched in onCreateView only while still null, after applySettings has set the
     * database name; methods that use these assume onCreateView has already run.
     */
    static IssueRepository bookDatabase;
    static CategoryStore categoryStore;

    // for search
    public static String searchQuery;
    /**
     * Built in onActivityCreated only when online mode, search and a phone-sized screen all hold;
     * the listing methods attach it under the same three-part condition.
     */
    public AbsListView.OnScrollListener scrollListener;

    /**
     * Id of an issue to open once its category is shown; -1 means none, and onLoadFinished resets
     * it to -1 after opening.
     */
    public int openBookId = -1;

    /**
     * Set from the myBookShelf argument; when true, refresh shows the My Shelf listing instead of
     * categories, and the grid adapter gets a refresh listener.
     */
    public boolean myShelfMode = false;

    /**
     * Builds a category shelf. onCreateView reads each key back, with openBookId -1 meaning no
     * issue to open and categoryId -1 meaning the first stored category.
     */
    public static ShelfActivity newInstance(AppSettings settings, String rootPath, String customDownloadUrl, int categoryId, int openBookId) {
        ShelfActivity shelf = new ShelfActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("settings", settings);
        bundle.putString("rootPath", rootPath);
        bundle.putString("customDownloadUrl", customDownloadUrl);
        bundle.putInt("currentCategory", categoryId);
        bundle.putInt("openBookId", openBookId);
        shelf.setArguments(bundle);
        return shelf;
    }

    /**
     * Leaves category and openBookId unset, so onCreateView falls back to -1 for both, and the
     * myBookShelf flag routes refresh to showMyShelf.
     */
    public static ShelfActivity newMyShelfInstance(AppSettings settings, String rootPath) {
        ShelfActivity shelf = new ShelfActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("settings", settings);
        bundle.putString("rootPath", rootPath);
        bundle.putBoolean("myBookShelf", true);
        shelf.setArguments(bundle);
        return shelf;
    }

    /**
     * Saves every book in the current list under the given category and, for operation 2, drops
     * issues of that category that the list no longer holds. The ids are joined with ", ", so ids
     * 7, 9 and 12 give "7, 9, 12" for the repository queries, and an empty list gives an empty
     * string.
     */
    void updateIssues(int category, int operation) {
        String strIds = "";
        for (int i = 0; i < books.size(); i++) {
            Book book = books.get(i);
            if (i == (books.size() - 1)) {
                strIds += book.getId();
            } else {
                strIds += book.getId() + ", ";
            }
            // Operation 3 overwrites the category parameter with -1 on the first book and it stays
            // so, so every book is saved with -1.
            switch (operation) {
                case 3:
                    category = -1;
            }

            bookDatabase.saveIssue(category, book);
        }

        // for delete, we have to delete files & db
        if (operation == 2) {
            // Files are removed before rows, because this query finds the links through rows that
            // are still present, and removeCategoryExcept deletes those rows afterwards. For each
            // link, the folder at rootPath/name/name and the separate database named after that
            // folder are removed.
            List<String> removeFiles = bookDatabase.getContentLinksInCategoryExcluding(category, strIds);
            for (String path: removeFiles) {
                String folder = AppHelper.getZipBaseName(path);
                String issuePath = rootPath + "/" + folder;
                File file = new File(issuePath + File.separator + folder);

                AppHelper.deleteRecursively(file);

                getActivity().deleteDatabase(folder);
            }

            bookDatabase.removeCategoryExcept(category, strIds);
        }
    }

    /**
     * Removes any fragment already tagged "dialog" in the same transaction that shows the new one,
     * so this method never stacks two dialogs under that tag.
     */
    private void showDialogFragment(DialogFragment dialog) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        dialog.show(ft, "dialog");
    }

    /**
     * Copies the settings into static fields here and in ReaderActivity, PushManager,
     * ShelfDatabaseHelper, CacheManager and DeviceInfo. It needs an attached activity for the
     * cache and device info. onCreateView calls it before first fetching the repositories, so the
     * database name is already set by then.
     */
    private void applySettings(AppSettings s) {
        appName = s.getAppName();
        downloadUrl = s.getBookListUrl();
        searchUrl = s.getSearchUrl();
        flurryEnabled = s.isFlurryEnabled();
        ReaderActivity.flurryEnabled = flurryEnabled;
        showBanner = s.isShowBanner();
        animateBanner = s.isAnimateBanner();
        showBackground = s.isShowBackground();
        showBackgroundSlide = s.isShowBackgroundSlide();
        offlineMode = s.isOfflineMode();
        showBookList = s.isShowBookList();
        clearCacheOnRefresh = s.isClearCacheOnRefresh();
        gridColumns = s.getGridColumns();
        searchEnabled = s.isSearchEnabled();
        themeEnabled = s.isThemeEnabled();
        PushManager.pushKey = s.getPushKey();
        bannerImageRes = s.getBannerImageRes();
        bannerSlideRes = s.getBannerSlideRes();
        backgroundImageRes = s.getBackgroundImageRes();
        backgroundSlideRes = s.getBackgroundSlideRes();
        dbPrefix = s.getAppName();
        ShelfDatabaseHelper.databaseName = dbPrefix + "_db";
        CacheManager.init(getActivity(), s.getAppName());
        DeviceInfo.current = DeviceInfo.fromContext(getActivity());

        ReaderActivity.showReaderExtras = !s.isReaderExtrasHidden();
    }

    /**
     * Replaces everything in the shelf container with a web page. allowSelection chooses a plain
     * WebView over ZoomAwareWebView.
     */
    private void showWebView(String url, boolean allowSelection) {
        shelfContainer.removeAllViews();
        RelativeLayout view = new RelativeLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Loading strip laid over the page; it is handed to LoadingWebViewClient together with
        // this fragment.
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(android.graphics.Color.LTGRAY);
        bar.setOrientation(LinearLayout.HORIZONTAL);

        ProgressBar loadingProgress = new ProgressBar(getActivity());
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 40);
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        progressParams.topMargin = 10;

        TextView loadingText = new TextView(getActivity());
        loadingText.setText("Loading...");

        loadingProgress.setLayoutParams(progressParams);
        bar.addView(loadingProgress);
        bar.addView(loadingText);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bar.setPadding(10, 10, 10, 10);
        bar.setLayoutParams(params);
        bar.setVisibility(View.VISIBLE);

        WebView webView;
        // A plain WebView when selection is allowed; otherwise a ZoomAwareWebView, which also
        // receives this fragment.
        if (allowSelection) {
            webView = new WebView(getActivity());
        } else {
            webView = new ZoomAwareWebView(this, getActivity());
        }
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webParams);

        // Overview mode with a wide viewport makes the page open scaled to the view's width, and
        // built-in zoom lets the user zoom from there.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new LoadingWebViewClient(this, bar));
        webView.loadUrl(url);

        // The strip is added after the page, so it is drawn on top of it.
        view.addView(webView);
        view.addView(bar);
        shelfContainer.addView(view);
    }

    /**
     * With no argument, lists every stored issue with the newest id first and hides the title; if
     * the device is offline and nothing is stored, the no-internet dialog appears. With a non-null
     * first argument, runs a local search for it and sets currentCategory to -5, so a later
     * showSelectedCategory repeats that search. A null first argument leaves the list as it is but
     * still refreshes the grid.
     */
    void loadBooks(String... params) {
        if (params.length > 0) {
            if (params[0] != null) {
                currentCategory = -5;
                searchQuery = params[0];
                categoryTitle.setVisibility(View.VISIBLE);
                categoryTitle.setText("Search results");
                books = bookDatabase.listAllIssues(params[0], "iss_id", "DESC");
            }
        } else {
            categoryTitle.setVisibility(View.GONE);
            books = bookDatabase.listAllIssues(null, "iss_id", "DESC");

            if (!AppHelper.isNetworkAvailable(getActivity()) && books.size() == 0) {
                isLoading = false;
                showNoInternetDialog();
            }
        }

        if (!offlineMode && searchEnabled && !isLargeScreen) {
            bookGrid.setOnScrollListener(scrollListener);
        }

        bookGridAdapter.setBooks(books);
        bookGridAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the first visible child, so it returns false when the grid is missing or has no
     * children yet.
     */
    final boolean isListAtTop() {
        if (bookGrid == null) return false;
        final View firstChild = bookGrid.getChildAt(0);
        return firstChild != null && firstChild.getTop() == 0;
    }

    /**
     * Both buttons are in the host activity's layout and either may be absent, so each is wired
     * only if it is found.
     */
    private void setupShortcuts() {
        Button homeShortcut = (Button) getActivity().findViewById(ViewIds.home_shortcut);
        if (homeShortcut != null) {
            homeShortcut.setOnClickListener(new TabOneClickListener(this));
        }

        Button myShelfShortcut = (Button) getActivity().findViewById(ViewIds.myshelf_shortcut);
        if (myShelfShortcut != null) {
            myShelfShortcut.setOnClickListener(new TabFourClickListener(this));
        }
    }

    /**
     * My Shelf mode shows its listing, and offline mode goes through showSelectedCategory.
     * Otherwise a network fetch starts only when the device is online and nothing is loading. In
     * every other case isLoading is set and stored issues are listed, so a refresh during a load,
     * or one without a network, stays local.
     */
    public final void refresh() {
        if (myShelfMode) {
            showMyShelf();
        } else {
            if(offlineMode) {
                showSelectedCategory();
            } else if (AppHelper.isNetworkAvailable(getActivity()) && !isLoading) {
                ShelfDownloadTask loadTask = new ShelfDownloadTask(this, 2);

                // From Honeycomb on, execute runs tasks one after another on a single thread, so
                // the thread pool is named to let this fetch run alongside other tasks.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl);
                } else {
                    loadTask.execute(downloadUrl);
                }

                // A fetch is starting, so any earlier no-internet dialog is closed.
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
            } else {
                isLoading = true;
                loadBooks();
            }
        }
    }

    /**
     * All four views belong to the host activity's layout. The banner slide goes to
     * ImageLayoutListener through a global layout listener, so that listener runs once the banner
     * has been laid out.
     */
    private void initBanners() {
        ImageView banner = (ImageView)getActivity().findViewById(ViewIds.banner_view);
        ImageView bannerSlide = (ImageView)getActivity().findViewById(ViewIds.banner_slide);

        ImageView background = (ImageView)getActivity().findViewById(ViewIds.background_view);
        ImageView backgroundSlide = (ImageView)getActivity().findViewById(ViewIds.background_slide);

        if (showBanner) {
            banner.setImageResource(bannerImageRes);
        }

        if (animateBanner) {
            ViewTreeObserver bannerObserver = banner.getViewTreeObserver();
            bannerObserver.addOnGlobalLayoutListener(new ImageLayoutListener(this, banner, bannerSlide));
        }

        if (showBackground) {
            background.setImageResource(backgroundImageRes);
        }

        if (showBackgroundSlide) {
            backgroundSlide.setImageResource(backgroundSlideRes);
        }
    }

    /**
     * Each selected category is saved and its id added to a joined list, so categories 4 and 9
     * give "4, 9". Every stored category outside that list loses its issues' folders at
     * rootPath/name/name, their per-issue databases and their rows, and finally its own row. The
     * cache is cleared afterwards when the settings ask for it.
     */
    final void syncCategories() {
        // remove issues from deleted categories
        String strIds = "";
        for (int i = 0; i < selectedCategories.size(); i++) {
            Category cat = selectedCategories.get(i);

            if (i == (selectedCategories.size() - 1)) {
                strIds += cat.getId();
            } else {
                strIds += cat.getId() + ", ";
            }
            categoryStore.saveCategory(cat);
        }

        ArrayList<Integer> removeCatIds = categoryStore.getCategoryIdsNotIn(strIds);
        for (int catId: removeCatIds) {
            List<String> catIssueIds = bookDatabase.getContentLinksInCategory(catId);
            for (String path: catIssueIds) {
                String folder = AppHelper.getZipBaseName(path);
                String issuePath = rootPath + "/" + folder;
                File file = new File(issuePath + File.separator + folder);

                AppHelper.deleteRecursively(file);

                getActivity().deleteDatabase(folder);
            }

            bookDatabase.removeCategory(catId);
        }

        categoryStore.deleteCategories(strIds);

        if (clearCacheOnRefresh) {
            CacheManager.clear(getActivity(), true);
        }
    }

    /**
     * Duration 0 applies the end state at once: the loading bar is collapsed to zero height from
     * its top edge and made fully transparent, and the shelf container moves to y 0.
     */
    private void hideShelf() {
        ObjectAnimator y = ObjectAnimator.ofFloat(loadingBar, "pivotY", 0);
        ObjectAnimator fade = ObjectAnimator.ofFloat(loadingBar, "alpha", 1f, 0f);
        ObjectAnimator collapse = ObjectAnimator.ofFloat(loadingBar, "scaleY", 1f, 0f);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(shelfContainer, "y", shelfContainer.getY(), 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(y, fade, collapse, translateY);
        animSet.setDuration(0);
        animSet.start();
    }

    /**
     * Over 200 ms the loading bar grows from its top edge and fades in, while the shelf container
     * slides down by the bar's height so the bar shows above the grid.
     */
    final void collapseShelf() {
        ObjectAnimator y = ObjectAnimator.ofFloat(loadingBar, "pivotY", 0);
        ObjectAnimator fade = ObjectAnimator.ofFloat(loadingBar, "alpha", 0f, 1f);
        ObjectAnimator collapse = ObjectAnimator.ofFloat(loadingBar, "scaleY", 0f, 1f);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(
                shelfContainer, View.TRANSLATION_Y, shelfContainer.getY(), loadingBar.getHeight());

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(y, fade, collapse, translateY);
        animSet.setDuration(200);
        animSet.start();
    }

    /**
     * Undoes collapseShelf over 600 ms: the bar shrinks and fades out, and the container's
     * vertical translation returns to zero.
     */
    final void expandShelf() {
        ObjectAnimator y = ObjectAnimator.ofFloat(loadingBar, "pivotY", 0);
        ObjectAnimator fade = ObjectAnimator.ofFloat(loadingBar, "alpha", 1f, 0f);
        ObjectAnimator collapse = ObjectAnimator.ofFloat(loadingBar, "scaleY", 1f, 0f);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(
                shelfContainer, View.TRANSLATION_Y, shelfContainer.getY(), 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(y, fade, collapse, translateY);
        animSet.setDuration(600);
        animSet.start();
    }

    /**
     * Only loader id 222 is known; any other id yields null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ShelfCursorLoader loader = null;
        switch (id) {
            case 222:
                loader = new ShelfCursorLoader(this, getActivity());
                break;
        }
        return loader;
    }

    /**
     * currentCategory carries markers besides real ids. -5 repeats the last search, -3 shows the
     * page at currentCategoryUrl, and -1 picks the first stored category. With a network and no
     * load in progress, a loading dialog is shown and content is fetched, unless -1 finds no stored
     * category. Otherwise the local database is used, and the no-internet dialog appears only when
     * no categories are stored.
     */
    protected void showSelectedCategory() {
        List<Category> categories = categoryStore.getCategories();

        // The category list adapter is rebuilt on every call from the categories read just above.
        if (showBookList) {
            ListView categoryList = (ListView) shelfView.findViewById(ViewIds.list);
            categoryAdapter = new CategoryListAdapter(getActivity(), rootPath, categories);
            categoryList.setAdapter(categoryAdapter);
        }

        // The last clause keeps a -1 value from reaching the network branch when nothing is
        // stored, since there would be no category to pick.
        if (AppHelper.isNetworkAvailable(getActivity()) && !isLoading
                && (currentCategory != -1 || categories.size() != 0)) {
            categoryTask = new ProgressDialogFragment();
            showDialogFragment(categoryTask);

            if (currentCategory == -5) {
                searchRemote(searchQuery);
            } else if (currentCategory == -3) {
                showWebView(currentCategoryUrl, true);
            } else if (currentCategory == -1) {
                // The list cannot be empty here: with currentCategory at -1, the condition above
                // required stored categories.
                Category firstRegion = categories.get(0);
                currentCategory = firstRegion.getId();
                ShelfDownloadTask loadTask = new ShelfDownloadTask(this, 2);
                loadTask.setCategoryId(currentCategory);
                loadTask.setCategoryName(firstRegion.getName());
                // The category id is appended to the list URL, so id 12 requests downloadUrl
                // followed by "12".
                loadTask.execute(downloadUrl + currentCategory);
            } else {
                ShelfDownloadTask loadTask = new ShelfDownloadTask(this, 2);
                loadTask.setCategoryId(currentCategory);
                loadTask.setCategoryName(categoryStore.getCategoryName("" + currentCategory));
                // Category 3 requests the list URL without an id appended.
                if(currentCategory == 3)
                {
                    loadTask.execute(downloadUrl);
                    System.out.println(" Shelfactivity . setcategoryview  "+downloadUrl);
                }
                else{
                    loadTask.execute(downloadUrl + currentCategory);
                    System.out.println(" Shelfactivity . setcategoryview2 "+downloadUrl+currentCategory);
                }

            }

        } else {
            // Same special values as above, but served from the database; here too the first
            // stored category becomes currentCategory when the value is -1.
            if (categories.size() != 0) {
                if (currentCategory == -5) {
                    loadBooks(searchQuery);
                } else if (currentCategory == -3) {
                    showWebView(currentCategoryUrl, true);
                } else if (currentCategory == -1) {
                    currentCategory = categories.get(0).getId();
                    showCategory(currentCategory, categories.get(0).getName());
                } else {
                    String name = categoryStore.getCategoryName("" + currentCategory);
                    showCategory(currentCategory, name);
                }
            } else {
                isLoading = false;
                showNoInternetDialog();
            }
        }
    }

    /**
     * Only the grid's visible children are changed, each holder read from its view tag. Show makes
     * every item shake and reveals its delete button only when the cover is fully opaque; hide
     * removes the button and the shake. Any other action does nothing.
     */
    public void animateDeleteButtons(int action) {
        if (bookGrid != null) {
            for (int i=0; i<bookGrid.getChildCount(); i++) {
                View item = bookGrid.getChildAt(i);
                BookViewHolder holder = (BookViewHolder)item.getTag();
                switch (action) {
                    case ShelfActivity2.OverlayShow:
                        Animation shake = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.shake);
                        item.setAnimation(shake);
                        shake.start();

                        if (holder.cover.getAlpha() == 1.0f) {
                            holder.deleteButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ShelfActivity2.OverlayHide:
                        holder.deleteButton.setVisibility(View.GONE);
                        item.clearAnimation();
                        break;
                }

            }
        }
    }

    /**
     * After the grid shows the category, a pending openBookId restarts loader 222. onLoadFinished
     * then opens that book once, clearing openBookId.
     */
    protected void showCategory(int categoryId, String categoryName) {
        categoryTitle.setText(categoryName);

        books = bookDatabase.listIssuesInCategory(categoryId, null, "iss_id", "DESC");

        if (!offlineMode && searchEnabled && !isLargeScreen) {
            bookGrid.setOnScrollListener(scrollListener);
        }

        bookGridAdapter.setBooks(books);
        bookGridAdapter.notifyDataSetChanged();

        // The toast appears only when the category is empty and there is no network.
        if (books.size() == 0 && !AppHelper.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "No Internet connection.", Toast.LENGTH_LONG).show();
        }

        if (openBookId != -1) {
            getLoaderManager().restartLoader(222, null, this);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Only loader 222 is handled. The first book in the cursor is opened: a downloaded one in the
     * local reader, any other through openBook. An empty result keeps openBookId, so the next
     * showCategory restarts the loader.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 222:
                List<Book> loadedBooks = bookDatabase.readIssues(data, 0);
                String path, file, issueName;
                if (loadedBooks.size() != 0) {
                    openBookId = -1;
                    Book book = loadedBooks.get(0);
                    if (book.isDownloaded()) {
                        path = book.getFilePath();
                        file = new File(path).getName();
                        // The file name is cut at ".zip", so "/data/abc.zip" yields "abc" and the
                        // reader path becomes rootPath/abc/abc.
                        file = file.split("\\.zip")[0];

                        issueName = book.getTitle();
                        openReader(rootPath + File.separator + file + File.separator + file, issueName, file);
                    } else {
                        openBook(book);
                    }
                }
                break;
        }
    }

    /**
     * Needs a network connection. The result comes back under 2525, where RESULT_OK starts the
     * download of the chosen issue.
     */
    public void openBook(Book book) {
        if (AppHelper.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), readerActivityClass);
            intent.putExtra("root_path", rootPath);
            intent.putExtra("book", book);
            startActivityForResult(intent, 2525);
        } else {
            Toast.makeText(getActivity(), "Network not available.", Toast.LENGTH_LONG).show();
        }
        System.out.println("LOG datestring "+ book.getDateString());
    }

    /**
     * The result comes back under 123, which rebuilds the grid adapter.
     */
    public void openReader(String issuePath, String issueName, String file) {
        Intent intent = new Intent(getActivity(), CustomReaderActivity.class);
        intent.putExtra("issuePath", issuePath);
        intent.putExtra("bookTitle", issueName);
        intent.putExtra("magName", file);
        startActivityForResult(intent, 123);
    }

    /**
     * Lists the issues from listLoadedIssues by name, A to Z. An empty shelf also clears any
     * delete buttons and shake left on grid items.
     */
    void showMyShelf() {
        categoryTitle.setText("My Shelf");

        books = bookDatabase.listLoadedIssues(null, "iss_name", "ASC");

        if (!offlineMode && searchEnabled && !isLargeScreen) {
            bookGrid.setOnScrollListener(scrollListener);
        }

        bookGridAdapter.setBooks(books);
        bookGridAdapter.notifyDataSetChanged();

        if (books.size() == 0) {
            clearDeleteState();
        }
    }

    /**
     * The keyword is URL-encoded as UTF-8 and appended to the search URL, so "a b" requests
     * searchUrl followed by "a+b", while the task gets the raw keyword. Every Java platform must
     * support UTF-8, so the catch branch is not expected to run. When offline, the search runs
     * against the local database instead.
     */
    protected void searchRemote(String keyword) {
        if (AppHelper.isNetworkAvailable(getActivity())) {
            String query = "";
            try {
                query = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }

            ShelfDownloadTask searchTask = new ShelfDownloadTask(this, 3);
            searchTask.setKeyword(keyword);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchUrl + query);
            } else {
                searchTask.execute(searchUrl + query);
            }
        } else {
            loadBooks(keyword);
        }
    }

    /**
     * Resets the shared overlay state to hidden and binds a new adapter over the current book
     * list. Only My Shelf mode gets a refresh listener; null is passed otherwise. It runs again
     * when the reader returns under 123.
     */
    protected void setupGrid() {
        // book items layout and actions
        DrawerHomeActivity.overlayState = ShelfActivity2.OverlayHide;

        ShelfRefreshListener listener = null;
        if (myShelfMode) {
            listener = new ShelfRefreshListener(this);
        }

        bookGridAdapter = new BookShelfAdapter(getActivity(), rootPath, LayoutIds.shelf_book_item, books, bookGrid, listener);
        bookGrid.setAdapter(bookGridAdapter);
        bookGrid.setOnItemClickListener(new ShelfItemClickListener(this));
        bookGrid.setOnItemLongClickListener(new ShelfItemLongClickListener(this));
    }

    /**
     * Same effect as hiding the overlay, applied to every visible grid item.
     */
    public void clearDeleteState() {
        if (bookGrid != null) {
            for (int i=0; i<bookGrid.getChildCount(); i++) {
                View item = bookGrid.getChildAt(i);
                BookViewHolder holder = (BookViewHolder)item.getTag();
                holder.deleteButton.setVisibility(View.GONE);
                item.clearAnimation();
            }
        }
    }

    /**
     * Not cancelable, so the user must choose Retry or Exit. The dialog is kept in errorDialog so
     * refresh can dismiss it when a fetch starts.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("No internet connection.")
                .setPositiveButton("Retry", new ClearOnClickListener(this))
                .setNegativeButton("Exit", new FinishOnClickListener(this));

        errorDialog = builder.create();
        errorDialog.show();
    }

    public BookShelfAdapter getGridAdapter() {
        return bookGridAdapter;
    }

    /**
     * Relies on the views found in onCreateView: the grid is built before hideShelf moves the
     * container, and isLargeScreen is set here, before the scroll listener that depends on it is
     * built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shared map of download callbacks, created here before any download result adds to it.
        if (DrawerHomeActivity.callbacks == null) {
            DrawerHomeActivity.callbacks = new HashMap<>();
        }

        if (themeEnabled) {
            PushManager.subscribeIfConnected(getActivity());
        }


        initBanners();
        setupGrid();

        hideShelf();

        if (searchEnabled) {
            // With search enabled, onCreateView inflated the layout that holds the search box.
            searchBox.setOnEditorActionListener(new SearchEditorListener(this));
        } else {
            if (searchBox != null) {
                searchBox.setVisibility(View.GONE);
            }
        }

        isLargeScreen = AppHelper.isTablet(getActivity());

        if (!offlineMode && searchEnabled && !isLargeScreen) {
            scrollListener = new ShelfScrollListener(this);
        }

        // A carried-over instance means the activity was recreated. The search text is restored,
        // and isLoading is set so onResume refreshes only if the grid is empty.
        if (getActivity().getLastNonConfigurationInstance() != null) {
            if (searchEnabled) {
                searchBox.setText(searchQuery);
            }
            isLoading = true;
        }

        setupShortcuts();
    }

    /**
     * 2526 handles a branch choice, 123 a closed reader, and 2525 a download request from the
     * reader activity; other codes and results other than OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 2526:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The stored branch defaults to "-1" when none was saved. A branch equal
                        // to the stored one sets isLoading so refresh stays local; a new one is
                        // saved and clears isLoading so refresh may fetch.
                        branchId = data.getStringExtra("id");
                        SharedPreferences sp = getActivity().getSharedPreferences(
                                "JALRENIA_SHAREPREF", Context.MODE_PRIVATE);
                        String defaultlBranchId = sp.getString("branch_id", "-1");

                        if (defaultlBranchId.equals(branchId)) {
                            isLoading = true;
                        } else {
                            isLoading = false;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("branch_id", branchId);
                            editor.commit();
                        }

                        refresh();

                        break;
                }
                break;

            case 123:
                setupGrid();
                break;

            case 2525:
                switch(resultCode) {
                    case Activity.RESULT_OK:
                        if (AppHelper.isNetworkAvailable(getActivity())) {
                            String bookId = data.getStringExtra("mag_id");
                            String bookTitle = data.getStringExtra("mag_title");
                            String issuePath = data.getStringExtra("location_issue");
                            String zipUrl = data.getStringExtra("mag_source_path");
                            String dbUrl = data.getStringExtra("mag_page_path");

                            BookViewHolder holder;
                            View itemView;
                            IssueDownloader downloader;

                            // Only visible grid cells are searched, and the matching cell's view
                            // goes to IssueDownloader, so no download starts if that issue's cell
                            // is not on screen.
                            int cnt = bookGrid.getChildCount();
                            System.out.println("LOG prog ok");
                            for (int i=0; i<cnt; i++) {
                                itemView = bookGrid.getChildAt(i);
                                holder = (BookViewHolder)itemView.getTag();
                                if (holder.bookId.equals(bookId)) {
                                    System.out.println("LOG download prog " + holder.progress);
                                    downloader = new IssueDownloader(getActivity(), bookId, bookTitle, issuePath, (RelativeLayout) itemView, 33);

                                    // The download is registered with DownloadHelper before the
                                    // task starts. The task then gets the zip and page URLs on the
                                    // thread pool and is stored under the book id in
                                    // DrawerHomeActivity's callbacks.
                                    DownloadHelper.addDownload(bookId, zipUrl, bookTitle);

                                    downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zipUrl, dbUrl);

                                    DrawerHomeActivity.addCallback(bookId, downloader);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Network not available.", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The host activity must implement MenuItemSelectedListener. A failed cast is rethrown with
     * a message naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            shelfListener = (MenuItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MenuItemSelectedListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called to do initial creation of a fragment.  This is called after onAttach(Activity)
     * and before onCreateView(LayoutInflater, ViewGroup, Bundle).
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view. This is optional, and non-graphical
     * fragments can return null (which is the default implementation).  This will be called between
     * onCreate(Bundle) and onViewCreated(View, Bundle).
     * If you return a View from here, you will later be called in onDestroyView() when the view is being
     * released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to. The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container, no view is built and neither the arguments nor the settings are
        // read.
        if (container == null) {
            return null;
        }

        rootPath = getArguments().getString("rootPath");
        openBookId = getArguments().getInt("openBookId", -1);
        // Settings are applied first because applySettings sets downloadUrl, which the custom URL
        // below may then override.
        applySettings((AppSettings)getArguments().getSerializable("settings"));

        // some optional arguments that can override values from main activity
        String customDownloadUrl = getArguments().getString("customDownloadUrl", null);
        if (customDownloadUrl != null) {
            downloadUrl = customDownloadUrl;
        }

        currentCategory = getArguments().getInt("currentCategory", -1);
        myShelfMode = getArguments().getBoolean("myBookShelf", false);

        // Each new view starts with no load in progress.
        isLoading = false;

        if (bookDatabase == null) {
            bookDatabase = IssueRepository.getInstance(getActivity());
        }

        if (categoryStore == null) {
            categoryStore = CategoryStore.getInstance(getActivity());
        }

        View view;
        // The search layout is used only when search is enabled; the ids below are looked up in
        // whichever layout was inflated.
        if (searchEnabled) {
            view = inflater.inflate(LayoutIds.shelf_main_shelf_search, container, false);
        } else {
            view = inflater.inflate(LayoutIds.shelf_main_shelf, container, false);
        }

        // add a flag to prevent screen from sleeping
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // cache these UI elements for faster, repeatable reference
        loadingBar = (LinearLayout)view.findViewById(ViewIds.loading_bar);
        shelfContainer = (LinearLayout)view.findViewById(ViewIds.shelf_view);
        searchBox = (EditText)view.findViewById(ViewIds.search);
        bookGrid = (GridView)view.findViewById(ViewIds.shelf);
        categoryTitle = (TextView)view.findViewById(ViewIds.category_name);

        return view;
    }

    /**
     * Called when the view previously created by onCreateView(LayoutInflater, ViewGroup, Bundle) has
     * been detached from the fragment.  The next time the fragment needs to be displayed, a new view
     * will be created.  This is called after onStop() and before onDestroy().  It is called regardless
     * of whether onCreateView(LayoutInflater, ViewGroup, Bundle) returned a non-null view.  Internally
     * it is called after the view's state has been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        // Refreshes unless a load is running. An empty grid refreshes even then, so the shelf
        // is never left blank.
        if (!isLoading || bookGrid.getChildCount() == 0) {
            refresh();
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The saved value may be one of the special values -1, -3 or -5, or a real category id.
        outState.putInt("init_category", currentCategory);
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to FragmentActivity.onStart of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        // flurryEnabled comes from the settings through applySettings, and onStop ends the session
        // under the same flag.
        if (flurryEnabled) {
            FlurryAgent.onStartSession(getActivity(), getResources().getString(StringResources.flurry_key));
        }
    }

    /**
     * Called when the Fragment is no longer started.  This is generally
     * tied to FragmentActivity.onStop of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (flurryEnabled) {
            FlurryAgent.onEndSession(getActivity());
        }
    }
}

/*
 * Runs the book shelf screen inside a sliding menu. onCreate copies the AppSettings intent extra
 * into static fields through applySettings, then builds the menu, banners and grid, and onResume
 * calls syncShelf. syncShelf either starts a FetchBooksTask (type 1 on catalogUrl, type 2 on
 * categoryUrl, type 3 on searchUrl through searchRemote) or shows stored data through
 * loadCategories or searchBooksByTerms. deleteCategories, syncBooks and deleteBooks write fetched
 * lists into IssueRepository and CategoryStore, and remove stored entries and their files that are
 * missing from those lists. The static syncing flag and categoryId link these steps and the
 * lifecycle callbacks, with categoryId -1 meaning no selection and -5 meaning search results.
 */
package com.jalrenia.shelf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrenia.R;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.config.AppSettings;
import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.AppPrefs;
import com.jalrenia.support.DownloadHelper;
import com.jalrenia.support.PushManager;
import com.flurry.android.FlurryAgent;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.jalrenia.thaipbs.PreviewActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShelfActivity2 extends SlidingActivity
{
    /**
     * Request code for the preview screen started by openBookActivity. A RESULT_OK reply with this
     * code starts a download in onActivityResult.
     */
    public static final int requestDownload = 2525;
    /**
     * Request code for the reader. Whatever the result, onActivityResult rebuilds the grid through
     * setupGrid.
     */
    public static final int requestShelf = 123;
    /**
     * A RESULT_OK reply with this code replaces branchId and resyncs the shelf.
     */
    public static final int requestEditCredentials = 2526;
    /**
     * Overlay states shared by animateShelfItems and onBackPressed. OverlayShow puts the covers
     * into the shaking, deletable mode.
     */
    public static final int OverlayShow = 547;
    public static final int OverlayHide = 548;

    /**
     * Static, so it outlives each activity instance. -1 makes loadCategories pick the first
     * category, and -5 makes it replay searchQuery. onSaveInstanceState also saves it.
     */
    public static int categoryId = -1;
    public static String siteUrl = "";
    public static int overlayState = OverlayHide;
    /**
     * While this is true, syncShelf skips the network and shows stored data. onPause,
     * onBackPressed and the empty-and-offline paths clear it, so the next syncShelf fetches again.
     */
    public static boolean syncing = false;
    public static boolean analyticsEnabled = false;

    // settings passed in with the launch intent
    public static boolean bannerEnabled = true;
    public static boolean bannerAnimate = true;
    public static boolean backgroundEnabled = true;
    public static boolean backgroundSlideEnabled = true;
    public static boolean menuEnabled = true;
    public static boolean categoryMenuEnabled = true;
    public static boolean syncOnStart = true;
    public static int menuWidth = 0;
    public static boolean searchMode = false;
    public static boolean statsEnabled = false;
    public static boolean cacheEnabled = false;
    public static String sortOrder = "DESC";

    public static int bannerImage;
    public static int bannerSlideImage;
    public static int backgroundImage;
    public static int backgroundSlideImage;

    public static String catalogUrl;
    public static String categoryUrl;
    public static String thumbUrl;
    public static String downloadUrl;
    public static String searchUrl;
    public static String rootPath;
    public static String branchId;
    public static String shelfId;
    public static String searchQuery;
    /**
     * Set to ReaderActivity in onCreate and started by openReader.
     */
    public static Class readerClass = null;

    /**
     * Running downloads keyed by issue id. onCreate creates the map once, only if it is null, so
     * all instances share it. Writes go through the two synchronized methods below.
     */
    public static HashMap<String, BookDownloadTask> activeDownloads;

    public Intent launchIntent;
    public TextView categoryName;
    public EditText searchField;
    public LinearLayout loadingBar;
    public LinearLayout shelfView;
    public BookShelfAdapter bookAdapter;
    public CategoryListAdapter categoryAdapter;
    public View menuView;
    public AlertDialog dialog;
    public FetchBooksTask syncTask;
    public GridView shelfGrid;

    public IssueRepository database;
    public CategoryStore categoryStore;
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<Book> books = new ArrayList<>();
    public boolean tablet = false;

    /**
     * True from opening the preview or reader until the next onResume. During that time onPause
     * keeps syncing set, so returning does not refetch the shelf.
     */
    private boolean openingReader = false;

    public AbsListView.OnScrollListener scrollListener;

    public static synchronized void registerDownload(String issueId, BookDownloadTask download) {
        activeDownloads.put(issueId, download);
    }

    public static synchronized void unregisterDownload(String issueId) {
        activeDownloads.remove(issueId);
    }

    /**
     * True only when the grid's first laid-out child sits exactly at the grid's top edge. With no
     * grid or no children it returns false.
     */
    final boolean isAtTop() {
        boolean atTop = false;

        if(shelfGrid != null) {
            final View firstChild = shelfGrid.getChildAt(0);
            if(firstChild != null && firstChild.getTop() == 0)
                atTop = true;
        }

        return atTop;
    }

    /**
     * Saves each category in categories and joins their ids into a comma list, so ids 3, 7 and 9
     * give "3, 7, 9". For every stored category id outside that list it then deletes the files and
     * per-book databases of that category's books and drops its rows. Finally it deletes those
     * categories from the store.
     */
    final void deleteCategories() {
        String catStr = "";

        for(int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);

            // The last id gets no separator. An empty list gives an empty string.
            if(i == categories.size() - 1) {
                catStr += category.getId();
            } else {
                catStr += (category.getId() + ", ");
            }

            categoryStore.saveCategory(category);
        }

        for(Integer id : categoryStore.getCategoryIdsNotIn(catStr)) {
            // File cleanup is skipped when the package name contains this string, but the category
            // rows are still removed.
            if(!getPackageName().contains("kkg")) {
                for(String contentLink : database.getContentLinksInCategory(id.intValue())) {
                    String bookTag = AppHelper.getZipBaseName(contentLink);
                    String bookPath = rootPath + "/" + bookTag;

                    // The folder removed here is the book tag nested inside its own folder,
                    // rootPath/tag/tag.
                    File filePath = new File(bookPath +  File.separator + bookTag);
                    AppHelper.deleteRecursively(filePath);
                    // Besides the files, this deletes the app database named after the book tag.
                    deleteDatabase(bookTag);
                }
            }

            // Runs after the content links have been read, because those links come from this
            // category's rows.
            database.removeCategory(id.intValue());
        }

        categoryStore.deleteCategories(catStr);

        // The loaded flag is set only with syncOnStart. syncShelf reads it to skip refetching the
        // catalog.
        if (syncOnStart) {
            AppPrefs.setCatLoaded(this, true);
        }
    }

    /**
     * Saves every book in books under category, or under -1 when type is 3. For type 2 it also
     * deletes the category's stored books that are missing from the list, along with their folders
     * and databases.
     */
    void syncBooks(int category, int type) {
        String bookStr = "";

        for(int i = 0; i < books.size(); i++) {
            Book book = books.get(i);

            if(i == books.size() - 1) {
                bookStr += book.getId();
            } else {
                bookStr += (book.getId() + ", ");
            }

            // type 3 stores the books without a category
            switch(type) {
                case 3:
                    // Reassigning the parameter keeps -1 for every remaining book in the loop.
                    category = -1;
                    break;

                default:
                    break;
            }

            database.saveIssue(category, book);
        }

        // Only type 2 prunes the category. Other types only save or update rows.
        if(type == 2) {
            if(!getPackageName().contains("kkg")) {
                for(String contentLink : database.getContentLinksInCategoryExcluding(category, bookStr)) {
                    String bookTag = AppHelper.getZipBaseName(contentLink);
                    String bookPath = rootPath + "/" + bookTag;

                    File filePath = new File(bookPath);
                    AppHelper.deleteRecursively(filePath);
                    deleteDatabase(bookTag);
                }
            }

            // Runs after the file loop, because getContentLinksInCategoryExcluding reads the links
            // from the rows this call removes.
            database.removeCategoryExcept(category, bookStr);
        }
    }

    /**
     * Saves each book under its own category id, then removes every stored book not in the list,
     * files included. bookStr holds book ids here.
     */
    final void deleteBooks() {
        String bookStr = "";

        for(int i = 0; i < books.size(); i++) {
            Book book = books.get(i);

            if(i == books.size() - 1) {
                bookStr += book.getId();
            } else {
                bookStr += (book.getId() + ", ");
            }

            int catId = book.getCategoryId();
            database.saveIssue(catId, book);
        }

        // Same package-name check as deleteCategories. The rows are removed below either way.
        if(!getPackageName().contains("kkg")) {
            for(String contentLink : database.getContentLinksNotIn(bookStr)) {
                String bookTag = AppHelper.getZipBaseName(contentLink);
                String bookPath = rootPath + "/" + bookTag;

                File filePath = new File(bookPath);
                AppHelper.deleteRecursively(filePath);
                deleteDatabase(bookTag);
            }
        }

        // Runs last because the links deleted above are read from these rows.
        database.removeIssuesNotIn(bookStr);
    }

    /**
     * With the menu enabled, it fetches the category catalog unless the device is offline, syncing
     * is set, or (with syncOnStart) categories were already loaded. Without the menu it fetches
     * the book list directly. Otherwise it sets syncing and renders from the database.
     */
    public void syncShelf() {
        if(menuEnabled) {
            // Without syncOnStart the cached flag is ignored, so every call may refetch the
            // catalog.
            boolean catCached = syncOnStart ? AppPrefs.isCatLoaded(this) : false;

            if (AppHelper.isNetworkAvailable(this) && !syncing && !catCached) {
                FetchBooksTask booksTask = new FetchBooksTask(this, 1);

                // From Honeycomb on, plain execute runs tasks one after another. The thread pool
                // executor lets this fetch run alongside downloads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    booksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{catalogUrl});
                } else {
                    booksTask.execute(new String[]{catalogUrl});
                }
                // Closes a retry dialog left open by showNoInternetDialog, now that a fetch has
                // started.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                // Set before the local load, so later syncShelf calls in this session stay local.
                syncing = true;
                loadCategories();
            }
        } else {
            if(AppHelper.isNetworkAvailable(this) && !syncing) {
                FetchBooksTask booksTask = new FetchBooksTask(this, 2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    booksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{categoryUrl});
                } else {
                    booksTask.execute(new String[]{categoryUrl});
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                syncing = true;
                // Called with no terms, which lists all stored books.
                searchBooksByTerms();
            }
        }
    }

    /**
     * Touches only the children currently laid out. Every child's tag must be an IssueViewHolder.
     * The delete control shows only on covers whose alpha is exactly 1.
     */
    public void animateShelfItems(int state) {
        if(shelfGrid == null)
            return;

        for(int index = 0; index < shelfGrid.getChildCount(); index++) {
            final View v = shelfGrid.getChildAt(index);
            IssueViewHolder vh = (IssueViewHolder)v.getTag();

            switch(state) {
                case OverlayShow:
                    Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    v.setAnimation(shake);
                    // A fresh animation is loaded and started for each child, so every visible
                    // cover shakes.
                    shake.start();

                    final float value = vh.coverImage.getAlpha();

                    if(value == 1) {
                        vh.deleteButton.setVisibility(View.VISIBLE);
                    }

                    break;

                case OverlayHide:
                    // Hiding also clears the animation set in the show branch, which stops the
                    // shake.
                    vh.deleteButton.setVisibility(View.GONE);
                    v.clearAnimation();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Takes the default path: no filter, ordered by iss_priority, descending.
     */
    public void loadBooks(int category, String categoryName) {
        loadBooksFiltered(category, categoryName, null, null);
    }

    public void loadBooksFiltered(int category, String categoryName, String filter, String[] params) {
        loadBooksSorted(category, categoryName, filter, params, "iss_priority", "DESC");
    }

    /**
     * Replaces books with the query result and binds a new BookShelfAdapter to the grid instead of
     * updating the old one.
     */
    public void loadBooksSorted(int category, String categoryName, String filter, String[] params, String sort, String order) {
        this.categoryName.setText(categoryName);

        books = database.listIssuesInCategoryFiltered(category, filter, params, sort, order);

        bookAdapter = new BookShelfAdapter(this,
                                           rootPath,
                                           R.layout.shelf_book_item,
                                           books,
                                           shelfGrid);

        shelfGrid.setAdapter(bookAdapter);

        // Warns only when the category is empty and the device is offline, the case in which no
        // fetch could fill it.
        if(books.size() == 0 && !AppHelper.isNetworkAvailable(this))
            Toast.makeText(this, "No Internet connection.", Toast.LENGTH_LONG).show();
    }

    public void openBook(Book book) {
        openBookActivity(book, this, PreviewActivity.class);
    }

    /**
     * openingReader is set first, so the onPause that follows keeps syncing set. The result comes
     * back with requestDownload.
     */
    public void openBookActivity(Book book, Context context, Class<?> classType) {
        openingReader = true;

        Intent intent = new Intent(context, classType);
        intent.putExtra("root_path", ShelfActivity2.rootPath);
        intent.putExtra("book", book);

        startActivityForResult(intent, requestDownload);
    }

    /**
     * Online, the category page is fetched, with the id passed to setCategoryId and the name
     * to setCategoryName. Offline, stored books are shown.
     */
    public void selectCategory(Category category) {
        // Stored statically, so loadCategories, openReader and onSaveInstanceState can restore
        // this choice later.
        categoryId = category.getId();
        String catName = category.getName();

        if(AppHelper.isNetworkAvailable(this)) {
            FetchBooksTask booksTask = new FetchBooksTask(this, 2);
            booksTask.setCategoryId(categoryId);
            booksTask.setCategoryName(catName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The id is appended directly to categoryUrl. For example, id 12 fetches
                // categoryUrl + "12".
                booksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{categoryUrl + categoryId});
            } else {
                booksTask.execute(new String[]{categoryUrl + categoryId});
            }
        } else {
            loadBooks(categoryId, catName);
        }
    }

    public void searchBooks(String searchTerm) {
        showAllBooks(searchTerm, null, null);
    }

    /**
     * Lists stored books matching searchTerm, ordered by iss_priority descending, under the
     * all-books title, and binds a new adapter. A null term is passed on to listAllIssues
     * unchanged.
     */
    public void showAllBooks(String searchTerm, String category, String tags) {
        categoryName.setText(R.string.shelf_all_book_title);

        books = database.listAllIssues(searchTerm, "iss_priority", "DESC");

        bookAdapter = new BookShelfAdapter(this,
                                           rootPath,
                                           R.layout.shelf_book_item,
                                           books,
                                           shelfGrid);

        shelfGrid.setAdapter(bookAdapter);
    }

    public void openReader(String issuePath, String bookTitle, String magName, String issueId) {
        openingReader = true;
        // The category goes into the launch intent, which is set back as this activity's intent. A
        // later getIntent then carries init_category for onCreate to read.
        launchIntent.putExtra("init_category", categoryId);
        setIntent(launchIntent);        // need to save category selection

        Intent intent = new Intent(this, readerClass);
        intent.putExtra("magId", issueId);
        intent.putExtra("issuePath", issuePath);
        intent.putExtra("bookTitle", bookTitle);
        intent.putExtra("magName", magName);
        // requestShelf makes onActivityResult rebuild the grid when the reader returns.
        startActivityForResult(intent, requestShelf);
    }

    /**
     * With a term, it switches to search results (categoryId -5) and keeps the query for
     * loadCategories. A null first term leaves books unchanged. With no terms it lists every
     * stored book and, if offline with none stored, shows the retry dialog. In all cases the
     * existing adapter is refreshed in place, so setupGrid must already have run.
     */
    public void searchBooksByTerms(String...terms) {
        if(terms.length > 0) {
            if(terms[0] != null) {
                categoryId = -5;
                searchQuery = terms[0];
                categoryName.setVisibility(View.VISIBLE);
                categoryName.setText("Search results");
                books = database.listAllIssues(terms[0], "iss_priority", "DESC");

                // Closes the sliding menu so the results are visible.
                if(getSlidingMenu().isMenuShowing())
                    getSlidingMenu().showContent();
            }
        } else {
            categoryName.setVisibility(View.GONE);
            books = database.listAllIssues(null, "iss_priority", "DESC");

            if(!AppHelper.isNetworkAvailable(this) && books.size() == 0) {
                // Clears syncing so that a later syncShelf tries the network again.
                syncing = false;
                showNoInternetDialog();
            }
        }

        bookAdapter.setBooks(books);
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the sliding menu panel. Its list allows one selected row and sends clicks to
     * CategoryClickListener. loadCategories later fills this same list through R.id.list.
     */
    public View createMenuView() {
        RelativeLayout parentPanel = (RelativeLayout) getLayoutInflater().inflate(R.layout.shelf_slide_menu, null);

        ListView list = (ListView)parentPanel.findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new CategoryClickListener(this));

        return parentPanel;
    }

    /**
     * Online, it fetches searchUrl plus the URL-encoded text; a space becomes "+", so "red fox"
     * requests searchUrl + "red+fox". Offline, it searches the local database instead.
     */
    public void searchRemote(String searchText) {
        if(AppHelper.isNetworkAvailable(this)) {
            String encSearch = "";
            try {
                encSearch = URLEncoder.encode(searchText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            FetchBooksTask booksTask = new FetchBooksTask(this, 3);
            // The task also receives the raw, unencoded text, separately from the URL.
            booksTask.setSearchKey(searchText);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                booksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{searchUrl + encSearch});
            } else {
                booksTask.execute(new String[]{searchUrl + encSearch});
            }
        } else {
            searchBooksByTerms(searchText);
        }
    }

    /**
     * Fills the menu list from stored categories, then restores the last view: search (-5), the
     * first category (-1) or the saved id. When online and not syncing it refetches that view.
     * Otherwise it renders from the database, or shows the retry dialog if no categories are
     * stored.
     */
    public void loadCategories() {
        List<Category> categoryList = categoryStore.getCategories();

        // Without the category menu the list is not filled, and only the book selection below
        // runs.
        if(categoryMenuEnabled) {
            ListView list = (ListView)menuView.findViewById(R.id.list);

            categoryAdapter = new CategoryListAdapter(this, rootPath, categoryList);
            list.setAdapter(categoryAdapter);
        }

        if(AppHelper.isNetworkAvailable(this) && !syncing) {
            if(categoryId == -5) {
                searchRemote(searchQuery);
            } else if(categoryId == -1) {
                selectCategory(categoryList.get(0));
            } else {
                FetchBooksTask booksTask = new FetchBooksTask(this, 2);
                booksTask.setCategoryId(categoryId);
                String catName = categoryStore.getCategoryName("" + categoryId);
                booksTask.setCategoryName(catName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    booksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{categoryUrl + categoryId});
                } else {
                    booksTask.execute(new String[]{categoryUrl + categoryId});
                }
            }
        } else {
            // Offline or syncing, with nothing stored: it clears syncing and offers Retry or Exit.
            if(categoryList.size() == 0) {
                syncing = false;

                showNoInternetDialog();
            } else {
                if(categoryId == -5) {
                    searchBooksByTerms(searchQuery);
                } else if(categoryId == -1) {
                    selectCategory(categoryList.get(0));
                } else {
                    // The category name is looked up by the id converted to a string.
                    String catName = categoryStore.getCategoryName("" + categoryId);
                    loadBooks(categoryId, catName);
                }
            }
        }
    }

    /**
     * Each image is set only when its settings flag is on; otherwise the layout's own image stays.
     * With bannerAnimate, LayoutImageListener is attached to the banner's global layout callbacks,
     * which fire once the banner has been laid out.
     */
    public void setupBanners() {
        final ImageView banner = (ImageView) findViewById(R.id.banner_view);
        final ImageView bannerSlide = (ImageView) findViewById(R.id.banner_slide);
        final ImageView bg = (ImageView) findViewById(R.id.background_view);
        final ImageView bgSlide = (ImageView) findViewById(R.id.background_slide);

        if(bannerEnabled) {
            banner.setImageResource(bannerImage);
        }

        if(bannerAnimate) {
            banner.getViewTreeObserver().
                addOnGlobalLayoutListener(
                    new LayoutImageListener(this, banner, bannerSlide));
        }

        if(backgroundEnabled) {
            bg.setImageResource(backgroundImage);
        }

        if(backgroundSlideEnabled) {
            bgSlide.setImageResource(backgroundSlideImage);
        }
    }

    /**
     * Hides the keyboard when a touch ends outside the focused text field. The event is dispatched
     * first, so normal touch handling always runs and its result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // Focus is read before dispatch, because handling the event may move it.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts screen coordinates to the field's parent coordinates. For a field whose
            // left is 20, at screen x 100, a raw x of 90 gives 90 + 20 - 100 = 10. Since 10 is
            // less than 20, the touch is outside the field.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            // Only an ACTION_UP left of, right of or below the field counts; the area above the
            // field is not tested.
            if ((event.getAction() == MotionEvent.ACTION_UP) &&
                ((x < w.getLeft()) ||
                 (x >= w.getRight()) ||
                 (y > w.getBottom()))) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().
                        getWindowToken(), 0);

                // In search mode the field also loses focus, not just the keyboard.
                if(searchMode) {
                    if (searchField != null) {
                        searchField.clearFocus();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * A null term lists all stored books through showAllBooks.
     */
    public void clearSearch() {
        searchBooks(null);
    }

    /**
     * Resets the overlay to hidden and binds a fresh adapter over the current books. Taps go to
     * IssueClickListener and long presses to ShakeModeLongClickListener. Called in onCreate and
     * whenever the reader returns.
     */
    protected void setupGrid() {
        overlayState = OverlayHide;
        bookAdapter = new BookShelfAdapter(this,
                rootPath,
                R.layout.shelf_book_item,
                books,
                shelfGrid);

        shelfGrid.setAdapter(bookAdapter);
        shelfGrid.setOnItemClickListener(new IssueClickListener(this));
        shelfGrid.setOnItemLongClickListener(new ShakeModeLongClickListener(this));
    }

    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must choose Retry or Exit.
        builder.setCancelable(false);
        builder.setMessage("No internet connection.")
            .setPositiveButton("Retry", new RetryClickListener(this))
            .setNegativeButton("Exit", new FinishClickListener(this));

        // Kept in dialog so that syncShelf can dismiss it when a fetch starts.
        dialog = builder.create();
        dialog.show();
    }

    public void goToCredit(View view) {
        Intent intent = new Intent(this, CreditsActivity.class);
        startActivity(intent);
    }

    public void goToSite(View view) {
        // The URL is taken from the clicked view's tag, which must be set, and is kept in the
        // static siteUrl.
        siteUrl = view.getTag().toString();

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", siteUrl);
        startActivity(intent);
    }

    /**
     * Same animations as fadeOutLoadingBar but with zero duration, so the bar collapses
     * immediately during onCreate.
     */
    private void hideLoadingBar() {
        ObjectAnimator pivotValue = ObjectAnimator.ofFloat(loadingBar, "pivotY", 0);
        ObjectAnimator alphaValue = ObjectAnimator.ofFloat(loadingBar, "alpha", 1, 0);
        ObjectAnimator scaleValue = ObjectAnimator.ofFloat(loadingBar, "scaleY", 1, 0);
        ObjectAnimator slideValue = ObjectAnimator.ofFloat(shelfView, "y", shelfView.getY(), 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(pivotValue, alphaValue, scaleValue, slideValue);
        set.setDuration(0);
        set.start();
    }

    /**
     * Scales the bar in from its top edge (pivotY 0) while sliding the shelf down by the bar's
     * height, over 200 ms. The slide distance is read when the method is called.
     */
    final void showLoadingBar() {
        ObjectAnimator pivotValue = ObjectAnimator.ofFloat(loadingBar, "pivotY", 0);
        ObjectAnimator alphaValue = ObjectAnimator.ofFloat(loadingBar, "alpha", 0, 1);
        ObjectAnimator scaleValue = ObjectAnimator.ofFloat(loadingBar, "scaleY", 0, 1);
        ObjectAnimator slideValue = ObjectAnimator.ofFloat(shelfView, "y", shelfView.getY(), loadingBar.getHeight());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(pivotValue, alphaValue, scaleValue, slideValue);
        set.setDuration(200);
        set.start();
    }

    /**
     * Reverses showLoadingBar over 600 ms and moves the shelf back to y 0.
     */
    final void fadeOutLoadingBar() {
        ObjectAnimator pivotValue = ObjectAnimator.ofFloat(loadingBar, "pivotY", 0);
        ObjectAnimator alphaValue = ObjectAnimator.ofFloat(loadingBar, "alpha", 1, 0);
        ObjectAnimator scaleValue = ObjectAnimator.ofFloat(loadingBar, "scaleY", 1, 0);
        ObjectAnimator slideValue = ObjectAnimator.ofFloat(shelfView, "y", shelfView.getY(), 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(pivotValue, alphaValue, scaleValue, slideValue);
        set.setDuration(600);
        set.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case requestDownload:
            switch (resultCode) {
                case RESULT_OK:
                    // Offline, nothing is downloaded. This break leaves only the inner switch.
                    if(!AppHelper.isNetworkAvailable(this)) {
                        Toast.makeText(this, "Network not available.", Toast.LENGTH_LONG).show();
                        break;
                    }

                    String id = data.getStringExtra("mag_id");
                    String title = data.getStringExtra("mag_title");
                    String issueFolder = data.getStringExtra("location_issue");
                    String issueSource = data.getStringExtra("mag_source_path");
                    String pageSource = data.getStringExtra("mag_page_path");

                    View item;
                    BookDownloadTask downloadTask;

                    // Only laid-out children are searched, so a download starts only if the book's
                    // cover is currently in the grid's visible rows.
                    int count = shelfGrid.getChildCount();

                    for (int index = 0; index < count; index++) {
                        item = shelfGrid.getChildAt(index);
                        IssueViewHolder holder = (IssueViewHolder) item.getTag();

                        // Each visible child whose holder matches the id gets its own task.
                        if (holder.issueId.equals(id)) {
                            downloadTask = new BookDownloadTask(this, id, title, issueFolder, (RelativeLayout) item, 33);

                            DownloadHelper.addDownload(id, issueSource, title);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The issue source and page source are passed to the task as its
                                // two parameters.
                                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, issueSource, pageSource);
                            } else {
                                downloadTask.execute(issueSource, pageSource);
                            }
                            // Registered right after starting, so the running task can be found by
                            // issue id.
                            registerDownload(id, downloadTask);
                        }
                    }
                    break;
            }
            break;

        case requestShelf:
            setupGrid();
            break;

        case requestEditCredentials:
            switch (resultCode) {
                case RESULT_OK:
                    branchId = data.getStringExtra("id");
                    SharedPreferences prefs = getSharedPreferences("JALRENIA_SHAREPREF", Context.MODE_PRIVATE);

                    // If the branch matches the stored one (default "-1"), syncing is set and
                    // syncShelf reloads stored data. A new branch is saved and syncing is cleared,
                    // so syncShelf fetches.
                    if (prefs.getString("branch_id", "-1").equals(branchId)) {
                        syncing = true;
                    } else {
                        syncing = false;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("branch_id", branchId);
                        // commit writes the change synchronously before syncShelf runs.
                        editor.commit();
                    }

                    syncShelf();
                    break;
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode if it is showing. Otherwise it clears syncing and closes
        // the shelf.
        switch (overlayState) {
            case OverlayShow:
                overlayState = OverlayHide;
                animateShelfItems(OverlayHide);
                break;

            default:
                syncing = false;
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        readerClass = ReaderActivity.class;

        launchIntent = getIntent();

        // The intent must carry the settings extra; applySettings reads it without a null check.
        AppSettings settings = (AppSettings) launchIntent.getSerializableExtra("settings");

        // A fresh launch takes the category from the intent, and a restore takes it from the saved
        // bundle. After a configuration change with no bundle, the static categoryId is kept.
        if(savedInstanceState == null && getLastNonConfigurationInstance() == null) {
            categoryId = launchIntent.getIntExtra("init_category", -1);
            // Opening a specific category clears syncing, so onResume fetches it.
            if (categoryId != -1) {
                syncing = false;
            }
        } else if(savedInstanceState != null) {
            categoryId = (Integer)savedInstanceState.get("init_category");
            syncing = false;
        }

        // Created only once, so downloads registered by an earlier instance stay in the map.
        if(activeDownloads == null)
            activeDownloads = new HashMap<>();

        // Must come first: it sets searchMode, which picks the layout below, and the database
        // name, before the repositories are obtained.
        applySettings(settings);

        database = IssueRepository.getInstance(this);
        categoryStore = CategoryStore.getInstance(this);

        if(searchMode) {
            setContentView(R.layout.shelf_main_shelf_search);
        } else {
            setContentView(R.layout.shelf_main_shelf);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(statsEnabled) {
            PushManager.subscribeIfConnected(this);
        }

        if(categoryMenuEnabled && menuEnabled) {
            menuView = createMenuView();
            setBehindContentView(menuView);

            SlidingMenu sm = getSlidingMenu();

            // menuWidth is in dp and is converted to pixels for the sliding menu.
            final int menuWidthPx = (int) AppHelper.dpToPx(menuWidth, this);

            sm.setBehindWidth(menuWidthPx);
            sm.setBehindScrollScale(0.0f);
            sm.setFadeEnabled(true);
            sm.setFadeDegree(0.0f);
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
            sm.setSelectorEnabled(true);

            sm.setShadowDrawable(R.drawable.category_slide_shadow);
            sm.setShadowWidthRes(R.dimen.category_slide_shadow_width);

            setSlidingActionBarEnabled(false);
        } else {
            // Without the category menu, an empty frame is set behind the content and touch above
            // is turned off, so the menu cannot be swiped open.
            menuView = new FrameLayout(this);
            setBehindContentView(menuView);
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }

        // If external storage is unavailable, rootPath keeps its earlier static value.
        if(getExternalFilesDir(null) != null)
            rootPath = getExternalFilesDir(null).toString();

        setupBanners();

        loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        shelfView = (LinearLayout) findViewById(R.id.shelf_view);
        shelfGrid = (GridView) findViewById(R.id.shelf);
        categoryName = (TextView) findViewById(R.id.category_name);
        searchField = (EditText) findViewById(R.id.search);

        // Needs shelfGrid from the lookups above. The adapter must exist before onResume, because
        // searchBooksByTerms updates it in place.
        setupGrid();

        // The loading bar starts collapsed.
        hideLoadingBar();

        if(searchMode) {
            searchField.setOnEditorActionListener(new SearchEditorListener(this));
        } else {
            if(searchField != null)
                searchField.setVisibility(View.GONE);
        }

        // tablet holds whether the device is a tablet.
        tablet = AppHelper.isTablet(this);

        if (!menuEnabled && searchMode && !tablet) {            // search on phone
            scrollListener = new ShelfScrollListener(this);
            shelfGrid.setOnScrollListener(scrollListener);
        }

        // After a configuration change, the query saved by onRetainNonConfigurationInstance is put
        // back in the field. syncing is set, so onResume refetches only if the grid is empty.
        if(getLastNonConfigurationInstance() != null) {
            if(searchMode) {
                searchField.setText(searchQuery);
            }
            syncing = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // syncing is kept only when leaving for the preview or reader without finishing, so
        // returning from them does not refetch.
        if(isFinishing() || !openingReader) {
            syncing = false;
        }
    }

    @Override
    protected void onResume() {
        // Syncs when no sync is marked or the grid has no laid-out items. openingReader is cleared
        // afterwards for the next pause.
        if(!syncing || shelfGrid.getChildCount() == 0) {
            syncShelf();
        }

        openingReader = false;
        super.onResume();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The typed search text is kept in the static searchQuery, which onCreate puts back into
        // the field.
        if (searchMode) {
            searchQuery = searchField.getText().toString();
        }

        // The returned value is only a marker that lets onCreate tell a configuration change from
        // a fresh start.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Saved so that onCreate can restore the selected category when the activity is recreated.
        state.putInt("init_category", categoryId);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The analytics session starts and ends only when the settings enabled it.
        if(analyticsEnabled)
            FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));

        database = IssueRepository.getInstance(this);
        categoryStore = CategoryStore.getInstance(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(analyticsEnabled)
            FlurryAgent.onEndSession(this);
    }

    /**
     * Copies the settings into static fields of this class and into ReaderActivity, PushManager,
     * ShelfDatabaseHelper and AppConfig, so they persist for later instances and other screens.
     */
    private void applySettings(AppSettings settings) {
        catalogUrl = settings.getCategoryListUrl();
        categoryUrl = settings.getBookListUrl();
        searchUrl = settings.getSearchUrl();
        thumbUrl = settings.getThumbUrl();
        // downloadUrl uses the same book list URL as categoryUrl.
        downloadUrl = settings.getBookListUrl();
        analyticsEnabled = settings.isFlurryEnabled();
        ReaderActivity.flurryEnabled = analyticsEnabled;
        bannerEnabled = settings.isShowBanner();
        bannerAnimate = settings.isAnimateBanner();
        backgroundEnabled = settings.isShowBackground();
        backgroundSlideEnabled = settings.isShowBackgroundSlide();
        menuEnabled = settings.isMenuEnabled();
        categoryMenuEnabled = settings.isCategoryMenuEnabled();
        syncOnStart = settings.isSyncOnStart();
        menuWidth = settings.getMenuWidth();
        searchMode = settings.isSearchEnabled();
        // statsEnabled comes from the theme flag and decides whether onCreate subscribes through
        // PushManager.
        statsEnabled = settings.isThemeEnabled();
        PushManager.pushKey = settings.getPushKey();
        cacheEnabled = settings.isCacheEnabled();
        sortOrder = settings.getSortOrder();
        bannerImage = settings.getBannerImageRes();
        bannerSlideImage = settings.getBannerSlideRes();
        backgroundImage = settings.getBackgroundImageRes();
        backgroundSlideImage = settings.getBackgroundSlideRes();
        shelfId = settings.getAppName();
        // The database name is built from the app name; for example, "shelf" gives "shelf_db".
        ShelfDatabaseHelper.databaseName = shelfId + "_db";
        AppPrefs.setApp(this, settings.getAppName());
        AppConfig.encryptionKey = AppConfig.getFolderName(this);
        ReaderActivity.showReaderExtras = !settings.isReaderExtrasHidden();
        ReaderActivity.readerMode = settings.getReaderMode();
    }
}

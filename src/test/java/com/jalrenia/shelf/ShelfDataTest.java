/*
 * Tests the shelf's storage layer directly against a Robolectric application's database:
 * IssueRepository for books and CategoryStore for categories. openShelf clears both singletons by
 * reflection before calling getInstance, so each test gets stores bound to its own application.
 * book() fills every field the same way except id and version, so read-backs can be compared field
 * by field. The tests cover how links are stored encoded, what category syncing deletes, when a
 * new version counts as an update, and how categories are upserted and pruned.
 */
package com.jalrenia.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shelf database as the shelves use it: books synced into categories, their state flags, and
 * the category store.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfDataTest {

	private IssueRepository books;
	private CategoryStore categories;

	@Before
	public void openShelf() throws Exception {
		// Each test has a fresh app, so the singletons of the last one are dropped
		for (Class<?> type : new Class<?>[] { IssueRepository.class, CategoryStore.class }) {
			// instance is the private static field that holds each singleton. Nulling it makes
			// getInstance build a new one on this test's application.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The same key is used below with AppHelper.xorEncode to predict the stored form of a
		// link.
		AppConfig.encryptionKey = "ATVDAD_MainShelf";
		ShelfDatabaseHelper.databaseName = "MainShelf_db";
		books = IssueRepository.getInstance(RuntimeEnvironment.getApplication());
		categories = CategoryStore.getInstance(RuntimeEnvironment.getApplication());
	}

	private static Book book(int id, String version) {
		Book book = new Book();
		book.setId(id);
		book.setName("Issue " + id);
		book.setCover("http://www.bookshelf.example/covers/" + id + ".jpg");
		book.setContentLink("http://www.bookshelf.example/issues/mag" + id + ".zip");
		book.setPageContentLink("http://www.bookshelf.example/issues/pages" + id + ".zip");
		book.setPreviewImages("p1.jpg,p2.jpg");
		book.setRibbon("New");
		book.setVersion(version);
		book.setFileSize(15.5);
		book.setPageCount(40);
		book.setPriority(3);
		return book;
	}

	private static String link(int id) {
		return "http://www.bookshelf.example/issues/mag" + id + ".zip";
	}

	@Test
	public void savedBookReadsBackWithItsLinksEncodedInTheTable() {
		// The first argument is the category the book is linked to.
		books.saveIssue(5, book(12, "1"));

		Cursor row = books.queryIssueById("12");
		row.moveToFirst();
		String stored = row.getString(row.getColumnIndex("iss_contentLink"));
		row.close();
		// The content link column holds the xorEncode output for the key, not the URL. The prefix
		// check confirms it isn't stored readable.
		assertEquals(AppHelper.xorEncode(link(12), AppConfig.encryptionKey), stored);
		assertFalse(stored.startsWith("http"));

		List<Book> shelf = books.listIssuesInCategory(5, null, "iss_priority", "DESC");
		assertEquals(1, shelf.size());
		Book read = shelf.get(0);
		assertEquals(12, read.getId());
		assertEquals(5, read.getCategoryId());
		// The name set with setName reads back through getTitle.
		assertEquals("Issue 12", read.getTitle());
		assertEquals("http://www.bookshelf.example/covers/12.jpg", read.getCover());
		assertEquals(link(12), read.getContentLink());
		assertEquals("http://www.bookshelf.example/issues/pages12.zip", read.getPageContentLink());
		assertEquals("p1.jpg,p2.jpg", read.getPreviewImages());
		assertEquals("New", read.getRibbon());
		assertEquals(15.5, read.getFileSize(), 0);
		assertEquals(40, read.getPageCount());
		assertEquals(3, read.getPriority());
		// A search result is stored without a category link
		books.saveIssue(-1, book(13, "1"));
		// Saving with category -1 adds no link, so category 5 still lists one book, yet a name
		// search over all books finds book 13.
		assertEquals(1, books.listIssuesInCategory(5, null, null, null).size());
		assertEquals(1, books.listAllIssues("Issue 13", null, null).size());
	}

	@Test
	public void categorySyncDropsWhatTheListNoLongerHolds() {
		// Books 1 to 3 go into category 5, book 3 also into 6, and book 2 is marked loaded.
		for (int id = 1; id <= 3; id++)
			books.saveIssue(5, book(id, "1"));
		books.saveIssue(6, book(3, "1"));
		books.markLoaded("2");

		// Book 3 left category 5 but stays in 6
		assertEquals(Arrays.asList(link(3)), books.getContentLinksInCategoryExcluding(5, "1, 2"));
		books.removeCategoryExcept(5, "1, 2");
		assertEquals(2, books.listIssuesInCategory(5, null, null, null).size());
		assertEquals(Arrays.asList(link(3)), books.getContentLinksInCategory(6));

		// A dropped category takes its unloaded books with it; the loaded one stays on the shelf
		books.removeCategory(6);
		books.removeCategory(5);
		List<Book> left = books.listAllIssues(null, null, null);
		assertEquals(1, left.size());
		assertEquals(2, left.get(0).getId());
		assertEquals(1, books.listLoadedIssues(null, "iss_name", "ASC").size());

		// Links of the books that a full list no longer holds go; an empty list keeps none
		books.saveIssue(7, book(4, "1"));
		books.saveIssue(7, book(5, "1"));
		// Against the full list "4", book 5 is the one no longer held, so its link is returned and
		// its row removed.
		assertEquals(Arrays.asList(link(5)), books.getContentLinksNotIn("4"));
		books.removeIssuesNotIn("4");
		assertEquals(1, books.listIssuesInCategory(7, null, null, null).size());
		// An empty list counts as holding nothing, so the remaining book in category 7 goes too.
		books.removeIssuesNotIn("");
		assertEquals(0, books.listIssuesInCategory(7, null, null, null).size());
	}

	@Test
	public void newVersionOfALoadedBookIsAnUpdate() {
		books.saveIssue(5, book(8, "1"));
		Book state = books.getIssueState("8");
		// A freshly saved book is neither loaded, updated nor opened.
		assertFalse(state.isLoaded() || state.hasUpdate() || state.isOpened());

		// Not downloaded yet: a new version just replaces the old one
		books.saveIssue(5, book(8, "2"));
		// The book isn't loaded, so saving version 2 replaces version 1 without raising the update
		// flag.
		assertFalse(books.hasUpdate("8"));

		books.markLoaded("8");
		books.saveIssue(5, book(8, "2"));
		// Loaded at version 2: saving the same version is no update, while version 3 is, and the
		// pending version is recorded as "3".
		assertFalse(books.hasUpdate("8"));
		books.saveIssue(5, book(8, "3"));
		assertTrue(books.hasUpdate("8"));
		assertEquals("3", books.getUpdateVersion("8"));
		state = books.getIssueState("8");
		assertTrue(state.isLoaded() && state.hasUpdate());

		// The update is installed, the issue opened, then removed from the device
		books.setIssueVersion("8", "3");
		books.markOpened("8");
		assertFalse(books.hasUpdate("8"));
		assertTrue(books.getIssueState("8").isOpened());
		books.markUnloaded("8");
		assertFalse(books.listIssuesInCategory(5, null, null, null).get(0).isLoaded());
		// An unknown id gives no update and no pending version.
		assertFalse(books.hasUpdate("99"));
		assertNull(books.getUpdateVersion("99"));
	}

	private static Category category(int id, String name) {
		Category category = new Category();
		category.setId(id);
		category.setName(name);
		category.setNumberOfBook(4);
		return category;
	}

	@Test
	public void categoryStoreUpsertsByIdAndFindsTheDropped() {
		categories.saveCategory(category(3, "News"));
		categories.saveCategory(category(7, "Sport"));
		// Saving id 3 again replaces its name instead of adding a row, so there are still two
		// categories and the replaced one stays first.
		categories.saveCategory(category(3, "World"));

		List<Category> stored = categories.getCategories();
		assertEquals(2, stored.size());
		assertEquals(3, stored.get(0).getId());
		assertEquals("World", stored.get(0).getName());
		assertEquals("Sport", categories.getCategoryName("7"));
		assertNull(categories.getCategoryName("9"));

		// Of the stored ids only 7 is missing from "3, 9". The absent id 9 is simply ignored.
		assertEquals(new ArrayList<Integer>(Arrays.asList(7)), categories.getCategoryIdsNotIn("3, 9"));
		// Deletes the categories outside the list, leaving only "World".
		categories.deleteCategories("3, 9");
		Cursor drawer = categories.queryCategories();
		assertEquals(1, drawer.getCount());
		drawer.moveToFirst();
		assertEquals("World", drawer.getString(drawer.getColumnIndex("cat_name")));
		drawer.close();
		// An empty list holds nothing, so every stored id is returned.
		assertEquals(Arrays.asList(3), categories.getCategoryIdsNotIn(""));
	}
}

/*
 * Opens the drawer home through DrawerShelfTest.home and walks the login chooser's three choices:
 * e-mail login, registration and Facebook. choose clicks the login button and a chooser row, then
 * returns the view of the DialogFragment found under the given tag, or null if none opened. send
 * types values into fields matched by index and presses confirm, and nextAlert waits for an alert
 * that differs from one already seen. Login state is read back through UserPrefs and the shared
 * preferences, which outlive any one activity, so later steps see what earlier steps stored.
 */
package com.jalrenia.thaipbs;

import static com.jalrenia.thaipbs.DrawerShelfTest.confirm;
import static com.jalrenia.thaipbs.DrawerShelfTest.dialog;
import static com.jalrenia.thaipbs.DrawerShelfTest.home;
import static com.jalrenia.thaipbs.DrawerShelfTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenia.thaipbs.utils.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Accounts from the drawer's login button against the stub account services: e-mail login and
 * logout, registration, and the Facebook profile upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerAccountsTest {

	@Before
	public void freshApp() throws Exception {
		// Reuses DrawerShelfTest's setup so that the servers run and the static singletons start
		// empty.
		new DrawerShelfTest().freshApp();
	}

	/** The login button, then the chooser's choice; the dialog that it opens, by tag. */
	static View choose(MetroFragmentActivity home, int position, String tag) {
		home.findViewById(ViewIds.loginButton).performClick();
		// Idling lets the chooser's fragment be added before it is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		ListView choices = (ListView) ((DialogFragment) home.getSupportFragmentManager()
				.findFragmentByTag("login_chooser")).getView().findViewById(ViewIds.listView);
		// Rows as the tests use them: 0 is Facebook, 1 is e-mail login and 2 is registration.
		assertEquals(3, choices.getAdapter().getCount());
		// The row view comes straight from the adapter rather than from the list's children, so no
		// layout pass is needed.
		choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment opened = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
		// Null when no dialog is registered under the tag, as with the Facebook choice, after
		// which the chooser itself is gone.
		return opened == null ? null : opened.getView();
	}

	/** Fills the fields in order and presses confirm. */
	static View send(View form, int[] fields, String... values) {
		// fields and values are paired by index, so values must hold at least as many entries as
		// fields.
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
		View confirm = form.findViewById(ViewIds.confirmButton);
		confirm.performClick();
		// The button is returned so that a caller can check whether the press left it enabled.
		return confirm;
	}

	/** The open dialog's view, by tag. */
	static View form(MetroFragmentActivity home, String tag) {
		return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getView();
	}

	static AlertDialog nextAlert(AlertDialog before) throws Exception {
		// getLatestAlertDialog keeps returning the last alert shown, so comparing it with before
		// tells a new alert from one already handled.
		waitFor(() -> dialog() != null && dialog() != before);
		return dialog();
	}

	@Test
	public void emailLoginShowsThePaneAndLogoutClearsIt() throws Exception {
		MetroFragmentActivity home = home();
		int[] fields = { ViewIds.loginEmail, ViewIds.loginPassword };
		View form = choose(home, 1, "login_email");
		// The password "wrong" is refused; "secret1" below is accepted.
		send(form, fields, "reader@bookshelf.example", "wrong");
		assertEquals("Wrong email or password", shadowOf(nextAlert(null)).getMessage());
		// Dismisses the error so that the same form can be sent again.
		confirm();

		send(form, fields, "reader@bookshelf.example", "secret1");
		// The login answers off the main thread, so the stored e-mail is polled.
		waitFor(() -> UserPrefs.getUserEmail(home) != null);
		assertEquals("reader@bookshelf.example", UserPrefs.getUserEmail(home));
		assertEquals(View.VISIBLE, home.findViewById(ViewIds.emailInfoPane).getVisibility());
		assertEquals("reader@bookshelf.example", ((TextView) home.findViewById(ViewIds.emailUserText)).getText().toString());
		assertEquals(View.GONE, home.findViewById(ViewIds.loginButton).getVisibility());

		// A new start shows the stored login
		MetroFragmentActivity again = Robolectric.buildActivity(MetroFragmentActivity.class,
				new Intent().putExtra("settings", home.settings)).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(ViewIds.emailInfoPane).getVisibility());

		// Logout: cancel keeps the login, confirm clears it
		home.findViewById(ViewIds.emailInfoPane).performClick();
		AlertDialog logout = dialog();
		assertEquals(home.getString(StringResources.logout_email_alert, "reader@bookshelf.example"),
				((TextView) logout.findViewById(ViewIds.logoutMessage)).getText().toString());
		// The negative button cancels the logout, so the stored e-mail must survive.
		logout.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertNotNull(UserPrefs.getUserEmail(home));
		home.findViewById(ViewIds.emailInfoPane).performClick();
		confirm();
		assertNull(UserPrefs.getUserEmail(home));
		assertEquals(View.VISIBLE, home.findViewById(ViewIds.loginButton).getVisibility());
		// After logout the pane is INVISIBLE, not GONE, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, home.findViewById(ViewIds.emailInfoPane).getVisibility());
	}

	@Test
	public void registrationThenTheSameEmailRefusedAsADuplicate() throws Exception {
		MetroFragmentActivity home = home();
		int[] fields = { ViewIds.registerEmail, ViewIds.registerPassword, ViewIds.registerConfirmPassword };
		View form = choose(home, 2, "login_register");
		// A malformed e-mail is refused before any request: confirm stays enabled
		assertTrue(send(form, fields, "not-an-email", "pw1", "pw1").isEnabled());
		// The field shows a validation error for the malformed address.
		assertNotNull(((EditText) form.findViewById(ViewIds.registerEmail)).getError());

		// nanoTime makes the address new each time, so registration never meets an account created
		// by an earlier run or test.
		String email = "new" + System.nanoTime() + "@bookshelf.example";
		send(form, fields, email, "pw1", "pw1");
		AlertDialog success = nextAlert(null);
		assertEquals(home.getString(StringResources.login_success_register), shadowOf(success).getMessage());
		confirm();
		// Confirming the success alert also closes the register dialog.
		assertNull(home.getSupportFragmentManager().findFragmentByTag("login_register"));

		// Same e-mail with a different password: the duplicate is detected from the e-mail alone.
		send(choose(home, 2, "login_register"), fields, email, "pw2", "pw2");
		assertEquals(home.getString(StringResources.login_fail_user_duplicate_register),
				shadowOf(nextAlert(success)).getMessage());
	}

	@Test
	public void loginAndRegisterDialogsTurnedStillReportToTheDrawer() throws Exception {
		// An ActivityController is kept so that the activity can be recreated, as a screen turn
		// would do, while a dialog is open.
		ActivityController<MetroFragmentActivity> home = Robolectric.buildActivity(MetroFragmentActivity.class,
				new Intent().putExtra("settings", home().settings)).setup();
		choose(home.get(), 2, "login_register");
		// Recreated while the register dialog is open. The restored dialog must report to the new
		// activity, which the success alert below proves.
		home.recreate();
		String email = "turned" + System.nanoTime() + "@bookshelf.example";
		// form reads from home.get() because recreate replaced the activity instance.
		send(form(home.get(), "login_register"), new int[] { ViewIds.registerEmail, ViewIds.registerPassword,
				ViewIds.registerConfirmPassword }, email, "pw1", "pw1");
		assertEquals(home.get().getString(StringResources.login_success_register), shadowOf(nextAlert(null)).getMessage());
		confirm();

		// Logs in with the account just registered, through a dialog that will also survive a
		// recreate.
		choose(home.get(), 1, "login_email");
		home.recreate();
		send(form(home.get(), "login_email"), new int[] { ViewIds.loginEmail, ViewIds.loginPassword }, email, "pw1");
		waitFor(() -> email.equals(UserPrefs.getUserEmail(home.get())));
		assertEquals(email, ((TextView) home.get().findViewById(ViewIds.emailUserText)).getText().toString());
	}

	@Test
	public void facebookChoiceAndProfileUpload() throws Exception {
		MetroFragmentActivity home = home();
		// The Facebook choice returns to the drawer, which hands it to the stand-in's sign-in
		assertNull(choose(home, 0, "login_chooser"));

		// Mode 0 is Context.MODE_PRIVATE, and the file and key names are read as they stand.
		SharedPreferences prefs = home.getSharedPreferences("JALRENIA_BCZ_SHAREPREF", 0);
		String url = "https://www.userdata-service.example/itd/api/addUserData.php";
		// Without a uid the service refuses, and the login is not marked
		JSONObject noId = new JSONObject("{\"email\":\"fb@bookshelf.example\"}");
		// postProfile is called directly with the service URL, so no Facebook sign-in is needed.
		new ProfileUploadTask(home, noId).postProfile(url, noId);
		assertFalse(prefs.getBoolean("is_facebook_loggedin", false));

		DrawerFragment drawer = (DrawerFragment) home.getSupportFragmentManager().findFragmentById(ViewIds.left_drawer);
		JSONObject profile = new JSONObject("{\"id\":\"1001\",\"email\":\"fb@bookshelf.example\","
				+ "\"hometown\":{\"id\":\"7\",\"name\":\"Chiang Mai\"},\"languages\":[{\"name\":\"Thai\"},{\"name\":\"English\"}]}");
		// A full profile with id, hometown and languages is fed to the completion callback, with
		// null for its second argument, the way the drawer's login would receive it.
		new UserDataCallback(new DrawerLoginCallback(drawer)).onCompleted(profile, null);
		// This time the flag turns true; it is polled because the upload answers in the
		// background.
		waitFor(() -> prefs.getBoolean("is_facebook_loggedin", false));
	}
}

package com.jalrenia.thaipbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrenia.stubs.StubServers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command: the stub servers, then the launcher followed through the splash to the
 * drawer home. Each screen it reaches leaves a screenshot and its visible texts in target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		StubServers.start();
		CustomShelfActivity launcher = Robolectric.buildActivity(CustomShelfActivity.class).setup().get();
		SplashScreenActivity splash = DrawerShelfTest.next(launcher, SplashScreenActivity.class);
		record(splash, "1-splash");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MetroFragmentActivity home = DrawerShelfTest.next(splash, MetroFragmentActivity.class);
		ListView categories = (ListView) home.findViewById(ViewIds.drawer_category_listview);
		DrawerShelfTest.waitFor(() -> categories.getAdapter().getCount() > 0);
		// The drawer, opened as a swipe from the edge opens it
		((DrawerLayout) home.findViewById(ViewIds.drawer_layout)).openDrawer(GravityCompat.START, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		record(home, "2-drawer-home");
	}

	static void record(Activity activity, String name) throws Exception {
		File dir = new File("target/run");
		dir.mkdirs();
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (PrintWriter texts = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
			texts(screen, texts);
		}
	}

	static void texts(View view, PrintWriter out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

/*
 * Walks through the app's start as a new user would and records each screen. start builds Splash,
 * then keeps launching whatever activity the current screen started, closing the help screen when
 * it appears, until Home is up. show lets each screen settle for 3 s, draws its decor view into a
 * PNG under target/screens and prints the visible texts that printTexts collects.
 */
package com.netease.auto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.auto.config.ConfigHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (not part of the test run): mvn -B test -Dtest=AppStart.
 * Goes Splash → first-run help → Home as a new user does, writing each screen to
 * target/screens/ and printing its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.server();
		Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
		show(screen);
		while (!(screen instanceof Home)) {
			screen = AppHost.launch(AppHost.nextStarted());
			show(screen);
			if (screen instanceof ConfigHelp) {
				// Closing help is what starts the next screen; without it nextStarted would time
				// out.
				screen.findViewById(R.id.config_help_ivClose).performClick();
			}
		}
	}

	private void show(Activity screen) throws Exception {
		long settle = System.currentTimeMillis() + 3000;
		// Waits on time alone while running the main looper, so loads and images can land before
		// drawing.
		AppHost.waitFor(() -> System.currentTimeMillis() > settle);
		View root = screen.getWindow().getDecorView();
		// Needs a laid-out window; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + screen.getClass().getSimpleName() + " (" + file + ")");
		printTexts(root);
	}

	private void printTexts(View view) {
		// isShown is false when the view or any ancestor isn't visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Gives the Robolectric tests a shared harness. server() starts one local server per class and
 * routes the app's HTTP through it, and tests call it first. waitFor runs the main looper until a
 * condition holds, so results posted by background threads get delivered. nextStarted, tab and
 * launch turn the activity starts the app requests into running activities.
 */
package com.netease.auto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The host's part for tests and the start: the local server as the app's HTTP proxy, the main
 * looper run while the app's threads work, and the activities the app starts brought up.
 */
public class AppHost {

	/**
	 * Static, so later calls in the same class reuse the server started by the first.
	 */
	private static LocalServer sServer;

	/** Starts the local server once and points the app's HTTP proxy at it. */
	public static LocalServer server() throws Exception {
		if (sServer == null) {
			sServer = new LocalServer().start(0);
			// As on Android, URL.getContent() answers the body's stream whatever its type (the
			// JDK's own handlers would make pictures into AWT image sources).
			try {
				URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
					public Object getContent(URLConnection connection) throws IOException {
						return connection.getInputStream();
					}
				});
			} catch (Error alreadySet) {
				// set by an earlier sandbox of this JVM
			}
		}
		// Runs on every call, not only the first, so each test points the proxy at the server
		// again.
		return sServer.useAsProxy();
	}

	/** Runs the main looper while the app's threads work, until done holds (10 s at most). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs every task already queued on the main looper, such as results posted from
			// worker threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not get there in time");
			}
			try {
				// The short sleep gives worker threads time between checks; the limit is wall
				// time, so a failing wait lasts about 10 s.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The next intent the app started an activity with, waiting for it. */
	public static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent from the queue, so the lambda keeps it in the
		// array rather than fetching it twice.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Brings up Home as the system would and shows its tab index; answers that tab's activity. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(int index) {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.getTabHost().setCurrentTab(index);
		return (T) home.getCurrentActivity();
	}

	/** Brings up the activity of an intent the app started, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws Exception {
		// The class comes from the intent's explicit component; an intent without one fails here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}

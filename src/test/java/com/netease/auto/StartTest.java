/*
 * Checks what Splash does at launch: first-run help, the saved home tab, the version check with
 * its update dialog, and Home's exit prompt. Most tests use the shared server from setUp; the
 * update tests write a version file to a temporary folder and serve it from a second LocalServer
 * that becomes the proxy, and tearDown stops it. Each start is followed through nextStarted and
 * launch, or through the latest dialog.
 */
package com.netease.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.netease.auto.common.AppConstants;
import com.netease.auto.config.ConfigHelp;
import com.netease.auto.news.NewsHome;
import com.netease.auto.use.UseHome;
import com.netease.auto.util.ConfigHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * A fresh folder per test for that test's version file.
	 */
	@Rule
	public TemporaryFolder versionData = new TemporaryFolder();

	private LocalServer versionServer;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
	}

	@After
	public void tearDown() {
		// Null unless an update test started its own server.
		if (versionServer != null) {
			versionServer.stop();
		}
	}

	@Test
	public void firstLaunchShowsHelpThenHome() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent help = AppHost.nextStarted();
		assertEquals(ConfigHelp.class.getName(), help.getComponent().getClassName());
		// The splash extra marks help as opened at startup, which is why closing it leads on to
		// Home.
		assertTrue(help.getBooleanExtra("splash", false));
		assertTrue(splash.isFinishing());

		ConfigHelp helpScreen = AppHost.launch(help);
		helpScreen.findViewById(R.id.config_help_ivClose).performClick();
		Home home = AppHost.launch(AppHost.nextStarted());
		assertTrue(helpScreen.isFinishing());
		// Five tabs, and a first launch opens on the news tab.
		assertEquals(5, home.getTabHost().getTabWidget().getTabCount());
		assertTrue(home.getCurrentActivity() instanceof NewsHome);
	}

	@Test
	public void laterLaunchOpensHomeOnTheSavedTab() throws Exception {
		// IsFirstStartup 1 marks help as seen, so Splash goes straight to Home; the saved name 用车
		// is tab 2.
		ConfigHelper.putInt(RuntimeEnvironment.getApplication(), AppConstants.CONFIG_ID,
				AppConstants.CONFIG_IsFirstStartup, 1);
		ConfigHelper.putString(RuntimeEnvironment.getApplication(), AppConstants.CONFIG_ID,
				AppConstants.CONFIG_HomeTabIndex, "用车");
		Robolectric.buildActivity(Splash.class).setup();
		Intent next = AppHost.nextStarted();
		assertEquals(Home.class.getName(), next.getComponent().getClassName());
		Home home = AppHost.launch(next);
		assertEquals(2, home.getTabHost().getCurrentTab());
		assertTrue(home.getCurrentActivity() instanceof UseHome);
	}

	private AlertDialog updateDialogFor(String version, String isforce) throws Exception {
		File dir = versionData.getRoot();
		// Writes the version file the app asks for: version, isforce and the note shown as the
		// dialog's message.
		Files.write(new File(dir, "android_versioninfo.json").toPath(), ("{\"version\":\"" + version
				+ "\",\"isforce\":\"" + isforce + "\",\"modifynote\":\"新功能\"}").getBytes(StandardCharsets.UTF_8));
		// Replaces the shared proxy, so Splash reads this folder's version file.
		versionServer = new LocalServer(dir).start(0).useAsProxy();
		Robolectric.buildActivity(Splash.class).setup();
		// Waits for the version answer; the dialog appears only once it arrives.
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void forcedUpdateOffersOnlyExit() throws Exception {
		AlertDialog dialog = updateDialogFor("9.9", "yes");
		assertEquals("新功能", shadowOf(dialog).getMessage().toString());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Exit starts no screen at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent market = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Update opens the app's market page.
		assertEquals("market://details?id=com.netease.auto", market.getDataString());
	}

	@Test
	public void optionalUpdateCancelGoesOnLoading() throws Exception {
		AlertDialog dialog = updateDialogFor("9.9", "no");
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Cancel goes on with loading; this is a first launch, so help comes next.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(ConfigHelp.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void aTwoDigitPartMakesANewerVersion() throws Exception {
		// With the app at 1.9, 1.10 must count as newer, so the parts are compared as numbers; as
		// text "1.10" sorts before "1.9".
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
		assertEquals("新功能", shadowOf(updateDialogFor("1.10", "no")).getMessage().toString());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		File dir = versionData.getRoot();
		Files.write(new File(dir, "android_versioninfo.json").toPath(),
				"{\"version\":\"1.0\",\"isforce\":\"yes\"}".getBytes(StandardCharsets.UTF_8));
		versionServer = new LocalServer(dir).start(0).useAsProxy();
		Robolectric.buildActivity(Splash.class).setup();
		// Waits until Splash moves on, after its check; by then no dialog was shown.
		AppHost.nextStarted();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backOnAMainTabAsksThenExits() throws Exception {
		ConfigHelper.putInt(RuntimeEnvironment.getApplication(), AppConstants.CONFIG_ID,
				AppConstants.CONFIG_IsFirstStartup, 1);
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		NewsHome news = (NewsHome) home.getCurrentActivity();
		// Back on a main tab asks for confirmation instead of leaving.
		news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出网易汽车吗？", shadowOf(dialog).getMessage().toString());
		// Asking alone doesn't kill the process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(news.isFinishing());
		// Confirming finishes the tab's activity and kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}

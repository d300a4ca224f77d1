/*
 * Checks the settings tab of Home and the screens it opens. setUp builds a fresh Home per test.
 * choose opens a settings row's dialog, records the offered texts, picks one and confirms, and the
 * saved config value is then read back. Other tests build SelectCity and ConfigSetupData on their
 * own and wait on their tip texts for background work.
 */
package com.netease.auto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.auto.common.AppConstants;
import com.netease.auto.config.ConfigAbout;
import com.netease.auto.config.ConfigHelp;
import com.netease.auto.config.ConfigHome;
import com.netease.auto.config.ConfigMyCar;
import com.netease.auto.config.ConfigSetupData;
import com.netease.auto.config.CostTypeList;
import com.netease.auto.model.CacheJson;
import com.netease.auto.util.ConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The settings tab (ConfigHome) and the screens the host opens: SelectCity, ConfigSetupData. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private BaseApp app;
	private Home home;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		app = (BaseApp) RuntimeEnvironment.getApplication();
		// Built before each test, so settingsRows and the tab switches act on this Home.
		home = Robolectric.buildActivity(Home.class).setup().get();
	}

	/**
	 * Tab 4 is settings; its list of rows is list_module.
	 */
	private ListView settingsRows() {
		home.getTabHost().setCurrentTab(4);
		return (ListView) ((ConfigHome) home.getCurrentActivity()).findViewById(R.id.list_module);
	}

	/** Taps a settings row that opens a choice dialog, picks an item and presses OK. */
	private String[] choose(int row, int item) {
		shadowOf(settingsRows()).performItemClick(row);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = dialog.getListView();
		// The offered texts are read before the pick so the choices themselves can be checked.
		String[] texts = new String[items.getCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = items.getAdapter().getItem(i).toString();
		}
		shadowOf(items).performItemClick(item);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what OK posted, so the choice is saved before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return texts;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void chosenCityDrivesTheDashboardsWeatherAndRestriction() {
		home.getTabHost().setCurrentTab(3);
		HomePage page = (HomePage) home.getCurrentActivity();
		AppHost.waitFor(() -> text(page, R.id.homepage_tvTemperature).equals("14℃ ~ 26℃"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.homepage_tvXianxing).getVisibility());

		// Row 0 is the city; item 1 of the offered list is 上海.
		assertArrayEquals(new String[] { "北京", "上海", "广东", "浙江" }, choose(0, 1));
		assertEquals("上海", ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_City));

		// Showing the dashboard again loads weather for the new city; 上海 gets no restriction line.
		home.getTabHost().setCurrentTab(3);
		AppHost.waitFor(() -> text(page, R.id.homepage_tvTemperature).equals("17℃ ~ 22℃"));
		assertEquals("不宜洗车", text(page, R.id.homepage_tvIndex));
		assertTrue(text(page, R.id.homepage_tvCityAndDate).startsWith("上海 "));
		assertEquals(View.GONE, page.findViewById(R.id.homepage_tvXianxing).getVisibility());
	}

	@Test
	public void chosenDefaultTabOpensTheNextHome() {
		// Row 2 offers Home.TAB_TAGS; item 3 is saved by its name 助理, and the next Home opens on
		// tab 3.
		assertArrayEquals(Home.TAB_TAGS, choose(2, 3));
		assertEquals("助理", ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_HomeTabIndex));
		Home next = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(3, next.getTabHost().getCurrentTab());
		assertTrue(next.getCurrentActivity() instanceof HomePage);
	}

	@Test
	public void otherRowsStartTheirScreens() throws Exception {
		ListView rows = settingsRows();
		// Indexed by settings row; the null rows (0 city, 2 default tab) open dialogs, not
		// screens, so they are skipped.
		Class<?>[] screens = { null, ConfigMyCar.class, null, CostTypeList.class, ConfigHelp.class, ConfigAbout.class };
		for (int row = 0; row < screens.length; row++) {
			if (screens[row] != null) {
				shadowOf(rows).performItemClick(row);
				assertEquals(screens[row].getName(), AppHost.nextStarted().getComponent().getClassName());
			}
		}
		ConfigAbout about = AppHost.launch(new android.content.Intent(app, ConfigAbout.class));
		// The about screen's title is read from the window's title view.
		assertEquals("关于", text(about, android.R.id.title));
		ConfigHelp help = AppHost.launch(new android.content.Intent(app, ConfigHelp.class));
		help.findViewById(R.id.config_help_ivClose).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void selectCityReturnsThePickedProvince() {
		SelectCity select = Robolectric.buildActivity(SelectCity.class).setup().get();
		ListView rows = (ListView) select.findViewById(R.id.list_select_city);
		assertEquals(4, rows.getCount());
		shadowOf(rows).performItemClick(2);
		assertEquals("广东", ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_City));
		// The picked province is saved to config and returned with Request_City as the result
		// code.
		assertEquals(AppConstants.Request_City, shadowOf(select).getResultCode());
		assertTrue(select.isFinishing());
	}

	@Test
	public void splitCutsTheNamedDatabaseFileIntoMegabyteParts() throws Exception {
		File db = app.getDatabasePath("db_netease");
		db.getParentFile().mkdirs();
		// 2 MB plus 10 bytes: cut into 1 MB parts it gives 1 MB, 1 MB and 10 bytes, so parts 1 to
		// 3 and no part 4.
		Files.write(db.toPath(), new byte[2 * 1024 * 1024 + 10]);
		ConfigSetupData setup = Robolectric.buildActivity(ConfigSetupData.class).setup().get();
		setup.findViewById(R.id.config_setup_btnSplitDB).performClick();
		AppHost.waitFor(() -> text(setup, R.id.config_setup_tvTip2).length() > 0);
		String tip = text(setup, R.id.config_setup_tvTip2);
		// Only the text after the full-width comma is compared.
		assertEquals("数据库分割为3份", tip.substring(tip.indexOf('，') + 1));
		assertEquals(1024 * 1024, new File(app.DirFiles + "db_netease1").length());
		assertEquals(10, new File(app.DirFiles + "db_netease3").length());
		assertTrue(!new File(app.DirFiles + "db_netease4").exists());
	}

	@Test
	public void startCachesTheBrandsSeriesAndSeriesDetailsOfTheServer() {
		ConfigSetupData setup = Robolectric.buildActivity(ConfigSetupData.class).setup().get();
		setup.findViewById(R.id.config_setup_btnStart).performClick();
		AppHost.waitFor(() -> text(setup, R.id.config_setup_tvTip1).length() > 0);
		String tip = text(setup, R.id.config_setup_tvTip1);
		// The counts follow the data the local server holds.
		assertEquals("获取预置数据品牌6个、车系分类9个、车系10个、车款0个", tip.substring(tip.indexOf('，') + 1));
		assertTrue(CacheJson.getJson(app.dbHelper, AppConstants.URL_BrandList).contains("宝马"));
		assertTrue(CacheJson.getJson(app.dbHelper, AppConstants.URL_CarSeriesList + "1").contains("奥迪A4L"));
		// The detail is cached under its URL plus "1;101", the brand 1 and series 101 that the
		// picture names also use.
		assertTrue(CacheJson.getJson(app.dbHelper, AppConstants.URL_CarSeriesInfo + "1;101").contains("五连杆独立悬挂"));
		// The brands' logos are kept in the files folder.
		assertTrue(new File(app.DirFiles + "carbrand_1.png").exists());
	}
}

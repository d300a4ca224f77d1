/*
 * Checks the dashboard tab of Home against data the app reads from the local server and from its
 * own database and config. Each test seeds config or fuel records first, then builds Home and
 * opens tab 3 through dashboard(). backToDashboard relies on the Home that dashboard() stored, and
 * shows the page again after config changes. Screens the page starts are taken from nextStarted
 * and brought up with AppHost.launch, and waitFor covers the network loads.
 */
package com.netease.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.auto.car.BrandList;
import com.netease.auto.car.CarSeriesList;
import com.netease.auto.common.AppConstants;
import com.netease.auto.config.ConfigMyCar;
import com.netease.auto.model.CostGas;
import com.netease.auto.use.CostGasEdit;
import com.netease.auto.use.MPlanEdit;
import com.netease.auto.util.ConfigHelper;
import com.netease.ui.view.LoadingImageView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The assistant tab (HomePage): weather, restriction, fuel, maintenance plan, violations, my car. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private BaseApp app;
	/**
	 * Set by dashboard(); backToDashboard needs it, so dashboard() must run first.
	 */
	private Home home;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		app = (BaseApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * Tab 3 is the assistant tab, and the current activity of the tab host is the HomePage.
	 */
	private HomePage dashboard() {
		home = Robolectric.buildActivity(Home.class).setup().get();
		home.getTabHost().setCurrentTab(3);
		return (HomePage) home.getCurrentActivity();
	}

	/** Leaves the dashboard for the settings tab and comes back, as the user does. */
	private void backToDashboard() {
		// Going to tab 4 and back shows the dashboard again, which is when it picks up changed
		// data.
		home.getTabHost().setCurrentTab(4);
		home.getTabHost().setCurrentTab(3);
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
	 */
	private static boolean shown(android.app.Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void showsCityDateWeatherAndRestrictionOfBeijing() throws Exception {
		HomePage page = dashboard();
		// Waits for the weather answer from the proxy; the expected texts are the server's data
		// for Beijing.
		AppHost.waitFor(() -> text(page, R.id.homepage_tvTemperature).equals("14℃ ~ 26℃"));
		assertEquals("适宜洗车", text(page, R.id.homepage_tvIndex));
		Date now = new Date();
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so minus one indexes this Sunday-first array: a
		// Wednesday is 4, index 3, 周三.
		String week = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" }[Calendar.getInstance()
				.get(Calendar.DAY_OF_WEEK) - 1];
		assertEquals("北京 " + new SimpleDateFormat("MM-dd").format(now) + " " + week,
				text(page, R.id.homepage_tvCityAndDate));

		// Reads the same restriction file the app loads: a key for today's weekday gives its
		// plates, and no key means no restriction.
		JSONObject restrictions = AppHost.server().object("assist/xianxing.json");
		assertTrue(shown(page, R.id.homepage_tvXianxing));
		assertEquals(restrictions.has(week) ? "今日限行 " + restrictions.getString(week) : "今日不限行",
				text(page, R.id.homepage_tvXianxing));

		LoadingImageView dayPic = (LoadingImageView) page.findViewById(R.id.homepage_daypic);
		// Only the requested path is known at once; the drawable arrives later, hence the wait.
		assertEquals("http://img.auto.example/assist/qing.png", dayPic.getImageLoadingParam().mPath);
		AppHost.waitFor(() -> dayPic.getDrawable() != null);
	}

	@Test
	public void fuelAndPlanLinesComeFromTheBooksAndTheAlertIconTogglesTheAlert() {
		addGas("2012-04-01", 9000, 40);
		addGas("2012-05-01", 9500, 38);
		// 400 in the expected texts is this next maintenance mileage 9900 minus the latest
		// recorded 9500.
		ConfigHelper.putInt(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMMileage, 9900);
		HomePage page = dashboard();

		assertEquals("8", text(page, R.id.homepage_tvAvgGas));
		assertEquals("400公里后", text(page, R.id.homepage_tvMPlan));
		assertTrue(!shown(page, R.id.homepage_tvSetMPlan) && !shown(page, R.id.homepage_ivRedAlert));
		assertTrue(shown(page, R.id.homepage_MPlanAlert));
		assertEquals("您的爱车需要在400公里后进行保养", text(page, R.id.homepage_tvMPlanAlert));
		// The alert text is filled in but hidden; each tap on the yellow icon flips its
		// visibility.
		assertTrue(!shown(page, R.id.homepage_tvMPlanAlert));
		page.findViewById(R.id.homepage_ivYellowAlert).performClick();
		assertTrue(shown(page, R.id.homepage_tvMPlanAlert));
		page.findViewById(R.id.homepage_ivYellowAlert).performClick();
		assertTrue(!shown(page, R.id.homepage_tvMPlanAlert));
	}

	/**
	 * Writes a fuel record straight into the app's database, before the page that reads it is
	 * built.
	 */
	private void addGas(String day, int mileage, double litres) {
		CostGas gas = new CostGas();
		gas.setCostTime(day);
		gas.setTotalMileage(mileage);
		gas.setGasCount(litres);
		CostGas.add(app.dbHelper, gas);
	}

	@Test
	public void planLinksOpenThePlanOrWithOnlyADateTheFuelEditor() {
		HomePage page = dashboard();
		// With no plan saved, the alert and the partial link are hidden and the set-plan link
		// opens MPlanEdit.
		assertTrue(!shown(page, R.id.homepage_MPlanAlert) && !shown(page, R.id.homepage_tvSetMPlan_Part1));
		page.findViewById(R.id.homepage_tvSetMPlan).performClick();
		assertEquals(MPlanEdit.class.getName(), AppHost.nextStarted().getComponent().getClassName());

		ConfigHelper.putString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMTime, "2030-01-01");
		// A plan with only a date; the flag asks the dashboard to reload its plan data when it is
		// shown again.
		app.setRefreshHomepageUseData(true);
		backToDashboard();
		assertTrue(!shown(page, R.id.homepage_tvSetMPlan) && shown(page, R.id.homepage_tvMPlan));
		page.findViewById(R.id.homepage_tvSetMPlan_Part1).performClick();
		assertEquals(CostGasEdit.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void violationsOfTheSavedPlateListAndOpenTheirDetail() throws Exception {
		// A saved plate and engine number make the page query violations; this plate has records,
		// so the violations button shows instead of the my-car button.
		ConfigHelper.putString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarNumber, "京A12345");
		ConfigHelper.putString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_EngineNumber, "8A6521");
		HomePage page = dashboard();
		AppHost.waitFor(() -> shown(page, R.id.homepage_btnWeiZhang));
		assertEquals("京A12345", text(page, R.id.homepage_btnWeiZhang));
		assertTrue(!shown(page, R.id.homepage_btnMycar));

		page.findViewById(R.id.homepage_btnWeiZhang).performClick();
		WeiZhangList list = AppHost.launch(AppHost.nextStarted());
		ListView rows = (ListView) list.findViewById(R.id.list_weizhang);
		assertEquals(2, rows.getCount());
		// Builds row 1 through the adapter to read its three fields.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("超速行驶", text(row, R.id.list_weizhang_tvAction));
		assertEquals("京藏高速清河收费站", text(row, R.id.list_weizhang_tvLocation));
		assertEquals("2012-04-18 17:05", text(row, R.id.list_weizhang_tvTime));

		// Row 0 opens the detail screen, which loads its own data, hence the wait on the fine.
		shadowOf(rows).performItemClick(0);
		WeiZhangInfo info = AppHost.launch(AppHost.nextStarted());
		AppHost.waitFor(() -> text(info, R.id.homepage_wz_tvMoney).equals("200元"));
		assertEquals("机动车违反禁止标线指示的", text(info, R.id.homepage_wz_tvAction));
		assertEquals("3分", text(info, R.id.homepage_wz_tvIntegral));
		assertEquals("长安街西单路口", text(info, R.id.homepage_wz_tvLocation));
		assertEquals("2012-05-01 08:30", text(info, R.id.homepage_wz_tvTime));
	}

	@Test
	public void myCarChosenThroughTheBrandAndSeriesListsIsSavedAndShown() throws Exception {
		HomePage page = dashboard();
		assertEquals("我的爱车", text(page, R.id.homepage_btnMycar));
		page.findViewById(R.id.homepage_btnMycar).performClick();
		Intent next = AppHost.nextStarted();
		assertEquals(ConfigMyCar.class.getName(), next.getComponent().getClassName());
		ActivityController<ConfigMyCar> carScreen = Robolectric.buildActivity(ConfigMyCar.class, next).setup();
		ConfigMyCar car = carScreen.get();

		car.findViewById(R.id.config_mycar_etBuyTime).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.dpSelectDate)).updateDate(2011, 4, 20);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the OK button posted, so the date field is filled before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) car.findViewById(R.id.config_mycar_etCarNumber)).setText("京B54321");
		((EditText) car.findViewById(R.id.config_mycar_etEngineNumber)).setText("7C3310");

		// The model: BrandList on its own in pick mode, then the brand's series list; the fields
		// typed before it keep their text.
		car.findViewById(R.id.config_mycar_etCarName).performClick();
		// The tap sets the app's pick flag before the brand list comes up.
		assertTrue(app.isSelectMyCarPic());
		BrandList brands = AppHost.launch(AppHost.nextStarted());
		ListView brandRows = (ListView) brands.findViewById(R.id.list_select_brand);
		AppHost.waitFor(() -> brandRows.getCount() > 0);
		// performItemClick(null, position, id) calls the list's listener directly; the pick
		// finishes the brand list and starts its series list.
		brandRows.performItemClick(null, 0, 0);
		assertTrue(brands.isFinishing());
		CarSeriesList series = AppHost.launch(AppHost.nextStarted());
		ListView seriesRows = (ListView) series.findViewById(R.id.list_select_car_series_category);
		AppHost.waitFor(() -> seriesRows.getCount() > 0);
		// Position 1 is the second series, the one the expected name and picture come from.
		seriesRows.performItemClick(null, 1, 1);
		assertTrue(series.isFinishing());
		// Pausing and resuming the car screen is what makes it read back the pick; the name is the
		// brand and series joined.
		carScreen.pause().resume();
		assertEquals("一汽-大众奥迪奥迪A4L", ((Button) car.findViewById(R.id.config_mycar_etCarName)).getText().toString());
		assertEquals("2011-05-20|京B54321|7C3310", String.join("|", text(car, R.id.config_mycar_etBuyTime),
				text(car, R.id.config_mycar_etCarNumber), text(car, R.id.config_mycar_etEngineNumber)));

		// Saving finishes the screen and writes every field, with the series picture's URL, to
		// config.
		car.findViewById(R.id.config_mycar_btnSave).performClick();
		assertTrue(car.isFinishing());
		assertEquals("2011-05-20", ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_BuyTime));
		assertEquals("7C3310", ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_EngineNumber));
		assertEquals("一汽-大众奥迪奥迪A4L", ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName));
		assertEquals("http://img.auto.example/car/series_101_big.png",
				ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL));

		// This plate has no violations, so the dashboard shows it on the my-car button.
		backToDashboard();
		// Waits for the new plate's violation query to answer with none.
		Button myCar = (Button) page.findViewById(R.id.homepage_btnMycar);
		AppHost.waitFor(() -> myCar.getText().toString().equals("京B54321"));
		assertTrue(!shown(page, R.id.homepage_btnWeiZhang));
	}
}

/*
 * Robolectric tests that drive the car-use screens end to end: the home tab's list of four cost
 * books, each book's list and editor, the statistics tabs, the fuel average, the maintenance plan
 * and the cost-type screens. Each test puts rows straight into the database through the model
 * classes. It then opens a screen by clicking (book, open, openRow), takes the started intent from
 * AppHost, fills the editor, and calls back(), which feeds the editor's result to the list and
 * waits for a new adapter. The field opened carries the last started intent from launched() to
 * back(), so every back() must follow the opening of that same editor, with no other screen opened
 * in between. All dates come from one Calendar per test, so seeded rows fall in this month, in
 * last month or elsewhere as each case needs.
 */
package com.netease.auto.use;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.auto.AppHost;
import com.netease.auto.BaseApp;
import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.config.CostTypeEdit;
import com.netease.auto.config.CostTypeList;
import com.netease.auto.model.CostGas;
import com.netease.auto.model.CostRepair;
import com.netease.auto.model.CostType;
import com.netease.auto.model.CostUseCar;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.DatabaseHelper;

import org.achartengine.GraphicalActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/** The car-use tab: cost books, statistics, fuel, repair, maintenance and plan, cost types. */
@RunWith(RobolectricTestRunner.class)
public class CarUseTest {

	/**
	 * The running application under Robolectric; its stored settings are read back through
	 * ConfigHelper with it as the context.
	 */
	private BaseApp app;
	/**
	 * Taken from the application rather than created anew, so seeded rows go through the helper
	 * instance the application holds.
	 */
	private DatabaseHelper db;
	/**
	 * Fixed when the test instance is built, and every date below derives from it, so a test's own
	 * dates always agree with each other.
	 */
	private final Calendar now = Calendar.getInstance();
	private String today;
	/**
	 * The first of the current month, in the same yyyy-MM-dd form as today.
	 */
	private String monthStart;
	/**
	 * One month back from now; Calendar.add pins the day to the shorter month's last day when
	 * needed (the 31st becomes the 30th or earlier), so it always lands in the previous month and
	 * outside every this-month sum.
	 */
	private Calendar lastMonth;
	/** The intent of the screen last opened, whose result goes back to its list. */
	private Intent opened;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		app = (BaseApp) RuntimeEnvironment.getApplication();
		db = app.dbHelper;
		today = day(now);
		// The first eight characters are yyyy-MM-, so appending 01 gives the month's first day.
		monthStart = today.substring(0, 8) + "01";
		// Cloned because Calendar.add changes the object it is called on, and now must stay as it
		// is.
		lastMonth = (Calendar) now.clone();
		lastMonth.add(Calendar.MONTH, -1);
	}

	private static String day(Calendar c) {
		// A new formatter per call, since SimpleDateFormat keeps state between calls; the pattern
		// is the one the list rows are expected to show.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private Calendar daysFromNow(int days) {
		// Negative days give past dates, as the overdue plan case uses.
		Calendar c = (Calendar) now.clone();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	private void useCar(String time, long type, double money) {
		// Inserts directly through the model, skipping the editor, so the row is there when a list
		// first loads; type is a cost-type id, and the tests expect 1, 3 and 4 to be shown as 停车费,
		// 洗车美容 and 保险费.
		CostUseCar cost = new CostUseCar();
		cost.setCostTime(time);
		cost.setCostType(type);
		cost.setMoney(money);
		CostUseCar.add(db, cost);
	}

	private void gas(String time, double litres, double money, int mileage, int continuous) {
		// Record way is always 1 here; continuous is 0 or 1 and, together with the mileages, feeds
		// the average-consumption figure checked in the fuel test.
		CostGas cost = new CostGas();
		cost.setCostTime(time);
		cost.setGasCount(litres);
		cost.setMoney(money);
		cost.setTotalMileage(mileage);
		cost.setContinuous(continuous);
		cost.setRecordWay(1);
		CostGas.add(db, cost);
	}

	/** Home's third tab, then the book in row pos. */
	private <T extends Activity> T book(int pos) throws Exception {
		// Tabs count from zero, so 2 is the car-use tab whose four rows the first test checks.
		ListView rows = (ListView) AppHost.tab(2).findViewById(R.id.list_module);
		return openRow(rows, pos);
	}

	private <T extends Activity> T start(Class<T> screen) {
		// setup() takes the activity through create, start, resume and visible; idle() then runs
		// whatever those steps posted to the main looper.
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	private <T extends Activity> T open(Activity screen, int buttonId) throws Exception {
		screen.findViewById(buttonId).performClick();
		return launched();
	}

	private <T extends Activity> T openRow(ListView list, int pos) throws Exception {
		// A fresh row view is built from the adapter, so the row need not be laid out on screen;
		// pos is passed both as position and as id.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		return launched();
	}

	private <T extends Activity> T launched() throws Exception {
		// Kept in opened because back() must present this exact intent to receiveResult, which
		// matches it to the request the list made when it started the screen.
		opened = AppHost.nextStarted();
		// AppHost.launch builds the screen from that intent; idle() then lets its first load and
		// any posted work run.
		T activity = AppHost.launch(opened);
		idle();
		return activity;
	}

	/** The list once its worker has filled it. */
	private ListView loaded(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		// The condition is only that some adapter is set, not its row count, so a load that finds
		// no rows still counts as loaded.
		AppHost.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Hands the finished editor's result to the list, which loads again. */
	private void back(Activity list, Activity editor, int listId) {
		// The editor must have finished itself after its button, or there is no result to deliver.
		assertTrue(editor.isFinishing());
		ListView lv = (ListView) list.findViewById(listId);
		// Captured before the result is delivered so the wait below can tell the reload apart: it
		// ends only when the list holds a different adapter object, so a reload that updated the
		// same adapter in place would not satisfy it.
		ListAdapter before = lv.getAdapter();
		// Sends the editor's result code and data back to the list as if the editor had returned,
		// routed by the intent saved in opened.
		shadowOf(list).receiveResult(opened, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		AppHost.waitFor(() -> lv.getAdapter() != before);
	}

	/** Clicks the editor's button and hands its result to the list. */
	private void press(Activity list, Activity editor, int buttonId, int listId) {
		// The button must save or remove and then finish the editor, as back() asserts.
		editor.findViewById(buttonId).performClick();
		back(list, editor, listId);
	}

	/** Opens row pos of the list and deletes it after the confirm dialog. */
	private void delete(Activity list, int listId, int pos, int removeId) throws Exception {
		Activity editor = openRow((ListView) list.findViewById(listId), pos);
		// Remove only raises a confirm dialog; the entry goes once its positive button is clicked,
		// as the cost-type test shows by counting entries before confirming.
		editor.findViewById(removeId).performClick();
		confirm();
		back(list, editor, listId);
	}

	private static void idle() {
		// Runs all tasks queued on the main looper, so posted work such as listener calls and
		// dialog handling is done before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		// The dialog most recently shown; the click just before must have shown one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void pickDate(Activity screen, int fieldId, Calendar c) {
		// Clicking the date field shows a dialog that holds a DatePicker with id dpSelectDate.
		screen.findViewById(fieldId).performClick();
		// Calendar.MONTH and DatePicker.updateDate both count months from zero, so the month
		// passes through unchanged.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.dpSelectDate)).updateDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		confirm();
	}

	private static void select(Activity screen, int spinnerId, String item) {
		Spinner spinner = (Spinner) screen.findViewById(spinnerId);
		// Scans every item with no break, so with repeated titles the last match would win; with
		// no match the selection stays as it was and the assertion below fails.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(item)) {
				spinner.setSelection(i);
			}
		}
		// Lets the spinner's selection callback run, which in the fuel editor switches the unit
		// tip from 升 to 元.
		idle();
		assertEquals(item, spinner.getSelectedItem().toString());
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity screen, int fieldId, String text) {
		((TextView) screen.findViewById(fieldId)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of row pos's views with these ids, joined by "|". */
	private static String row(ListView list, int pos, int... ids) {
		// A new view for row pos, as in openRow, so the row need not be on screen; every id given
		// must be a TextView in it. Example: the three use-car columns of the month's first entry
		// give 停车费|yyyy-MM-01|20元.
		View view = list.getAdapter().getView(pos, null, list);
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(((TextView) view.findViewById(id)).getText().toString());
		}
		return String.join("|", texts);
	}

	/**
	 * Row i must carry title i and icon i and must start book i; getCreatedFromResId names the
	 * drawable resource the icon was loaded from, and each click's intent is taken from AppHost in
	 * turn.
	 */
	@Test
	public void useHomeListsTheFourBooksAndOpensEach() {
		ListView rows = (ListView) AppHost.tab(2).findViewById(R.id.list_module);
		String[] titles = { "用车费用", "油耗记录", "维修记录", "保养记录" };
		int[] icons = { R.drawable.i_yongche, R.drawable.i_youhao, R.drawable.i_weixiu, R.drawable.i_baoyang };
		Class<?>[] books = { CostUseCarList.class, CostGasList.class, CostRepairList.class, CostMaintenanceList.class };
		assertEquals(4, rows.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			View view = rows.getAdapter().getView(i, null, rows);
			assertEquals(titles[i], ((TextView) view.findViewById(R.id.module_tvTitle)).getText().toString());
			ImageView icon = (ImageView) view.findViewById(R.id.module_image);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			rows.performItemClick(view, i, i);
			assertEquals(books[i].getName(), AppHost.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void useCarCostsAreListedSummedChangedAndDeleted() throws Exception {
		// Seeds 20 on the first of this month (type 1) and 35.5 today (type 3); the editor then
		// adds 300 dated last month.
		useCar(monthStart, 1, 20);
		useCar(today, 3, 35.5);
		CostUseCarList list = book(0);
		loaded(list, R.id.list_cost_use_car);

		CostUseCarEdit add = open(list, R.id.use_cost_use_car_btnAdd);
		pickDate(add, R.id.cost_etCostTime, lastMonth);
		select(add, R.id.cost_spType, "年检费");
		type(add, R.id.cost_etMoney, "300");
		press(list, add, R.id.cost_btnSave, R.id.list_cost_use_car);
		ListView lv = (ListView) list.findViewById(R.id.list_cost_use_car);
		int[] cols = { R.id.list_cost_use_car_tvType, R.id.list_cost_use_car_tvCostTime, R.id.list_cost_use_car_tvMoney };
		// Rows run newest date first: today, the first of the month, last month; whole amounts
		// show without decimals (20元), others with them (35.5元).
		assertEquals("洗车美容|" + today + "|35.5元", row(lv, 0, cols));
		assertEquals("停车费|" + monthStart + "|20元", row(lv, 1, cols));
		assertEquals("年检费|" + day(lastMonth) + "|300元", row(lv, 2, cols));
		// This month is 20 + 35.5 = 55.5; all time adds last month's 300 to give 355.5.
		assertEquals("55.5", text(list, R.id.use_cost_use_car_tvMonthSum));
		assertEquals("355.5", text(list, R.id.use_cost_use_car_tvTotalSum));

		// Row 2 is the last-month entry; changing only its amount keeps its date, so it stays at
		// position 2.
		CostUseCarEdit change = openRow(lv, 2);
		// Opened from a row, the editor offers its remove button.
		assertEquals(View.VISIBLE, change.findViewById(R.id.cost_btnRemove).getVisibility());
		assertEquals("300", text(change, R.id.cost_etMoney));
		assertEquals("年检费", ((Spinner) change.findViewById(R.id.cost_spType)).getSelectedItem().toString());
		type(change, R.id.cost_etMoney, "280");
		press(list, change, R.id.cost_btnSave, R.id.list_cost_use_car);
		assertEquals("年检费|" + day(lastMonth) + "|280元", row(lv, 2, cols));
		// 355.5 - 300 + 280 = 335.5.
		assertEquals("335.5", text(list, R.id.use_cost_use_car_tvTotalSum));

		// Row 0 is today's 35.5, so removing it leaves this month 20 and all time 20 + 280 = 300.
		delete(list, R.id.list_cost_use_car, 0, R.id.cost_btnRemove);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("20", text(list, R.id.use_cost_use_car_tvMonthSum));
		assertEquals("300", text(list, R.id.use_cost_use_car_tvTotalSum));
	}

	/** The tab's figures: the chart's rows "type sum", or the empty message. */
	private static TreeSet<String> tab(CostTabStats stats, int index) {
		// Switching the tab makes its activity current: CostStatsForEmpty for a period with no
		// entries, otherwise an achartengine GraphicalActivity.
		stats.getTabHost().setCurrentTab(index);
		Activity tab = stats.getCurrentActivity();
		// A sorted set, so the comparison ignores row order and equal texts count once.
		TreeSet<String> texts = new TreeSet<String>();
		if (tab instanceof CostStatsForEmpty) {
			assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_layout).getVisibility());
			texts.add(((TextView) tab.findViewById(R.id.empty_msg)).getText().toString());
			return texts;
		}
		assertTrue(tab instanceof GraphicalActivity);
		// Every non-empty TextView on the chart screen is gathered; the chart title must be among
		// them and is dropped, leaving only the per-type rows.
		collect(tab.getWindow().getDecorView(), texts);
		assertTrue(texts.remove("用车费用统计"));
		return texts;
	}

	private static void collect(View view, TreeSet<String> texts) {
		// Buttons and edit fields are TextViews too, so their texts are gathered as well; empty
		// ones are skipped.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Depth-first over every child, however deeply nested.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void statisticsSumEachTypePerPeriodOrSayThePeriodIsEmpty() throws Exception {
		int year = now.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so this is the 1-based month six months from now: index
		// 0 (January) gives 7, index 9 (October) gives 4. Six months apart is always another
		// quarter, and with the current year it stays inside this year.
		int otherQuarter = (now.get(Calendar.MONTH) + 6) % 12 + 1;
		// Last year's June entry belongs to no tab and the other-quarter entry only to tab 2, so
		// tabs 0 and 1 must show the empty message.
		useCar((year - 1) + "-06-15", 1, 99);
		useCar(String.format("%d-%02d-10", year, otherQuarter), 4, 1200);
		CostUseCarList list = book(0);
		loaded(list, R.id.list_cost_use_car);

		CostTabStats stats = open(list, R.id.use_cost_use_car_btnStats);
		assertEquals(3, stats.getTabHost().getTabWidget().getTabCount());
		// The expected text of an empty tab is read from the app's string resource.
		TreeSet<String> empty = new TreeSet<String>(Arrays.asList(list.getString(R.string.msg_cost_stats_empty)));
		assertEquals(empty, tab(stats, 0));
		assertEquals(empty, tab(stats, 1));
		// Sums print as doubles, hence 1200.0.
		assertEquals(new TreeSet<String>(Arrays.asList("保险费 1200.0")), tab(stats, 2));

		// This month now holds 20 + 30 = 50 of type 1 and 50 of type 3; a new stats screen is
		// opened so that the figures are computed again.
		useCar(monthStart, 1, 20);
		useCar(today, 1, 30);
		useCar(today, 3, 50);
		stats = open(list, R.id.use_cost_use_car_btnStats);
		TreeSet<String> thisMonth = new TreeSet<String>(Arrays.asList("停车费 50.0", "洗车美容 50.0"));
		assertEquals(thisMonth, tab(stats, 0));
		assertEquals(thisMonth, tab(stats, 1));
		// Tab 2 also keeps the other-quarter insurance.
		thisMonth.add("保险费 1200.0");
		assertEquals(thisMonth, tab(stats, 2));
	}

	@Test
	public void fuelListShowsMonthLitresTotalMoneyAndAverageConsumption() throws Exception {
		// Seeds last month 45 L for 300 at 10000 km, not continuous, and the first of this month
		// 30 L for 210 at 10400 km, continuous.
		gas(day(lastMonth), 45, 300, 10000, 0);
		gas(monthStart, 30, 210, 10400, 1);
		CostGasList list = book(1);
		loaded(list, R.id.list_cost_gas);

		CostGasEdit add = open(list, R.id.use_cost_gas_btnAdd);
		// Defaults before any save through the editor: 200, 93号汽油 and a quantity field in litres
		// (升); the seeded rows do not change them.
		assertEquals("200", text(add, R.id.cost_gas_etMoney));
		assertEquals("93号汽油", ((Spinner) add.findViewById(R.id.cost_gas_spType)).getSelectedItem().toString());
		assertEquals("升", text(add, R.id.cost_gas_etPrice_Count_tip));
		// The by-price record type turns the quantity field into a unit price (元).
		select(add, R.id.cost_gas_record_spType, "按油价");
		assertEquals("元", text(add, R.id.cost_gas_etPrice_Count_tip));
		// 320 at 8 per litre makes 40 litres, the 40L shown in the new row.
		type(add, R.id.cost_gas_etPrice_Count, "8");
		type(add, R.id.cost_gas_etMoney, "320");
		type(add, R.id.cost_gas_etMileage, "10900");
		((ToggleButton) add.findViewById(R.id.cost_gas_tbContinuous)).setChecked(true);
		press(list, add, R.id.cost_gas_btnSave, R.id.list_cost_gas);

		ListView lv = (ListView) list.findViewById(R.id.list_cost_gas);
		assertEquals("40L|" + today + "|320元", row(lv, 0, R.id.list_cost_gas_tvType,
				R.id.list_cost_gas_tvCostTime, R.id.list_cost_gas_tvMoney));
		// Month litres are 30 + 40 = 70, since last month's 45 lies outside; total money is 300 +
		// 210 + 320 = 830; the average is 75 L over 900 km, 8.33 per 100 km, shown with one
		// decimal as 8.3.
		assertEquals("70", text(list, R.id.use_cost_gas_tvMonthSum));
		assertEquals("830", text(list, R.id.use_cost_gas_tvTotalSum));
		// 10900 - 10000 km on the 45 + 30 litres filled at the two earlier, continuous stops
		assertEquals("8.3", text(list, R.id.use_cost_gas_tvAvgGas));

		CostGasEdit next = open(list, R.id.use_cost_gas_btnAdd);
		// The next editor starts from the last saved amount and, in by-price mode, from the last
		// unit price.
		assertEquals("320", text(next, R.id.cost_gas_etMoney));
		select(next, R.id.cost_gas_record_spType, "按油价");
		assertEquals("8", text(next, R.id.cost_gas_etPrice_Count));
	}

	@Test
	public void fuelEntryWithoutOdometerQuantityOrAmountIsRefused() {
		// Started directly, so no list waits for a result; every refused save must leave it open.
		CostGasEdit edit = start(CostGasEdit.class);
		int[] fields = { R.id.cost_gas_etMileage, R.id.cost_gas_etPrice_Count, R.id.cost_gas_etMoney };
		// a lone decimal point is no number either
		for (String missingText : new String[] { "", "." }) {
			// Each pass fills all three fields again and blanks only one, so nothing leaks from
			// one pass to the next: 2 blank forms × 3 fields = 6 refused saves.
			for (int missing : fields) {
				for (int field : fields) {
					type(edit, field, field == missing ? missingText : "50");
				}
				edit.findViewById(R.id.cost_gas_btnSave).performClick();
				assertEquals("油单价（加油量）、消费金额、里程表读数不能为空或零", ShadowToast.getTextOfLatestToast());
				assertFalse(edit.isFinishing());
			}
		}
		// None of the six attempts may have stored a row.
		assertEquals(0, CostGas.getList(db).size());
	}

	@Test
	public void repairCostsAreAddedChangedAndDeleted() throws Exception {
		// The amounts must be written 150.0 and 400.0: a plain 150 would box to Integer and the
		// (Double) cast below would throw ClassCastException.
		for (Object[] r : new Object[][] { { monthStart, 1, 150.0 }, { day(lastMonth), 3, 400.0 } }) {
			CostRepair cost = new CostRepair();
			cost.setCostTime((String) r[0]);
			cost.setRepairType((Integer) r[1]);
			cost.setMoney((Double) r[2]);
			CostRepair.add(db, cost);
		}
		CostRepairList list = book(2);
		ListView lv = loaded(list, R.id.list_cost_repair);
		int[] cols = { R.id.use_cost_repair_tvRepairType, R.id.use_cost_repair_tvMoney };
		// Row 1 is the older, last-month repair of type 3.
		assertEquals("更换配件|400元", row(lv, 1, cols));

		// The new repair is given no date; the checks below expect it in this month at row 0:
		// month 150 + 800 = 950, all time 950 + 400 = 1350.
		CostRepairEdit add = open(list, R.id.cost_repair_btnAdd);
		select(add, R.id.cost_spRepairType, "事故维修");
		type(add, R.id.cost_etMoney, "800");
		press(list, add, R.id.cost_btnSave, R.id.list_cost_repair);
		assertEquals("事故维修|800元", row(lv, 0, cols));
		assertEquals("950", text(list, R.id.cost_repair_tvMonthSum));
		assertEquals("1350", text(list, R.id.cost_repair_tvTotalSum));

		CostRepairEdit change = openRow(lv, 0);
		assertEquals("事故维修", ((Spinner) change.findViewById(R.id.cost_spRepairType)).getSelectedItem().toString());
		// Type and amount change together, and the month becomes 150 + 850 = 1000.
		select(change, R.id.cost_spRepairType, "常规维修");
		type(change, R.id.cost_etMoney, "850");
		press(list, change, R.id.cost_btnSave, R.id.list_cost_repair);
		assertEquals("常规维修|850元", row(lv, 0, cols));
		assertEquals("1000", text(list, R.id.cost_repair_tvMonthSum));

		// Removing that row leaves the two seeded repairs: month 150, all time 150 + 400 = 550.
		delete(list, R.id.list_cost_repair, 0, R.id.cost_btnRemove);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("150", text(list, R.id.cost_repair_tvMonthSum));
		assertEquals("550", text(list, R.id.cost_repair_tvTotalSum));
	}

	@Test
	public void maintenanceIsAddedAndItsListOffersThePlan() throws Exception {
		CostMaintenanceList list = book(3);
		loaded(list, R.id.list_cost_maintenance);
		// With no plan stored, the alert line says none is set.
		assertEquals("您还没有设置保养计划！", text(list, R.id.use_cost_maintenance_tvAlert));

		CostMaintenanceEdit add = open(list, R.id.use_cost_maintenance_btnAdd);
		select(add, R.id.cost_maintenance_spType, "大保养");
		type(add, R.id.cost_maintenance_etMoney, "600");
		type(add, R.id.cost_maintenance_etContent, "换机油机滤");
		press(list, add, R.id.cost_maintenance_btnSave, R.id.list_cost_maintenance);
		// No date is picked, yet the row shows today, so the editor starts from today's date.
		assertEquals("大保养|" + today + "|600元|换机油机滤", row((ListView) list.findViewById(R.id.list_cost_maintenance), 0,
				R.id.list_cost_maintenance_tvType, R.id.list_cost_maintenance_tvCostTime,
				R.id.list_cost_maintenance_tvMoney, R.id.list_cost_maintenance_tvContent));

		// Only the started intent is checked here; plan() below drives the plan screen itself.
		list.findViewById(R.id.use_cost_maintenance_btnSetPlan).performClick();
		assertEquals(MPlanEdit.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	/** Opens the plan from the maintenance list, sets it and returns the list's alert line. */
	private String plan(CostMaintenanceList list, Calendar date, String mileage) throws Exception {
		// open() stores this editor's intent, which back() needs to return the result to the list.
		MPlanEdit plan = open(list, R.id.use_cost_maintenance_btnSetPlan);
		pickDate(plan, R.id.maintenance_plan_etTime, date);
		type(plan, R.id.maintenance_plan_etMileage, mileage);
		plan.findViewById(R.id.maintenance_plan_btnSave).performClick();
		// The success toast is checked before back(), which also requires the editor to have
		// finished after saving.
		assertEquals(AppConstants.Toast_Save_Success, ShadowToast.getTextOfLatestToast());
		back(list, plan, R.id.list_cost_maintenance);
		return text(list, R.id.use_cost_maintenance_tvAlert);
	}

	@Test
	public void planShowsDaysAndKmLeftOrOverdueRefusesEmptyAndClears() throws Exception {
		// The latest odometer reading, 18000 km, against which the alert measures the planned
		// mileage.
		gas(today, 40, 300, 18000, 0);
		// Started directly, not through the home tab.
		CostMaintenanceList list = start(CostMaintenanceList.class);
		loaded(list, R.id.list_cost_maintenance);

		MPlanEdit empty = open(list, R.id.use_cost_maintenance_btnSetPlan);
		// Saving with neither field set is refused with a toast, and the editor stays open.
		empty.findViewById(R.id.maintenance_plan_btnSave).performClick();
		assertEquals("时间和里程表数不能为空或者零", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		pickDate(empty, R.id.maintenance_plan_etTime, daysFromNow(10));
		// A date alone is still refused when the mileage is only a decimal point.
		type(empty, R.id.maintenance_plan_etMileage, ".");
		empty.findViewById(R.id.maintenance_plan_btnSave).performClick();
		assertEquals("时间和里程表数不能为空或者零", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());
		// The refused saves stored no planned date.
		assertEquals("", ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMTime));

		// whole days left counted from now: a date 10 days ahead is 9 days and some hours away
		assertEquals("您的爱车需要在9天或者2000公里后进行保养", plan(list, daysFromNow(10), "20000"));
		// Saving stores the chosen day as yyyy-MM-dd and the mileage as an int; 20000 - 18000
		// gives the 2000 km left.
		assertEquals(day(daysFromNow(10)), ConfigHelper.getString(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMTime));
		assertEquals(20000, ConfigHelper.getInt(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMMileage));
		// A date 5 days back and 17500 km, below the 18000 reading, switch the alert to overdue: 5
		// days and 18000 - 17500 = 500 km.
		assertEquals("快去保养你的爱车吧，按照保养计划它已经多行驶了5天和500公里了", plan(list, daysFromNow(-5), "17500"));

		MPlanEdit clear = open(list, R.id.use_cost_maintenance_btnSetPlan);
		// The editor reopens with the stored mileage, and the plan is cleared from there.
		assertEquals("17500", text(clear, R.id.maintenance_plan_etMileage));
		clear.findViewById(R.id.maintenance_plan_btnRemove).performClick();
		confirm();
		back(list, clear, R.id.list_cost_maintenance);
		// Clearing brings back the no-plan alert and resets the stored mileage to 0.
		assertEquals("您还没有设置保养计划！", text(list, R.id.use_cost_maintenance_tvAlert));
		assertEquals(0, ConfigHelper.getInt(app, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMMileage));
	}

	@Test
	public void builtInCostTypesAreReadOnlyAndTitlesMustBeNewAndNotEmpty() throws Exception {
		CostTypeList list = start(CostTypeList.class);
		ListView lv = loaded(list, R.id.list_cost_type);
		// Seven built-in types, each without an arrow and disabled, so none can be opened from the
		// list.
		assertEquals(7, lv.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			View view = lv.getAdapter().getView(i, null, lv);
			assertEquals(View.INVISIBLE, view.findViewById(R.id.list_cost_type_arrow).getVisibility());
			assertFalse(lv.getAdapter().isEnabled(i));
		}
		// A built-in type opened by id anyway (3L, a long extra) shows its title but hides the
		// whole button area, so it can be neither saved nor removed.
		Intent builtIn = new Intent(app, CostTypeEdit.class).putExtra(AppConstants.Param_Cost_ID, 3L);
		CostTypeEdit edit = Robolectric.buildActivity(CostTypeEdit.class, builtIn).setup().get();
		assertEquals("洗车美容", text(edit, R.id.cost_type_etTitle));
		assertEquals(View.GONE, edit.findViewById(R.id.btn_area).getVisibility());

		// A new type has no remove button; saving is refused first for an empty title, then for
		// one that already exists, and the editor stays open.
		CostTypeEdit add = open(list, R.id.cost_type_btnAdd);
		assertEquals(View.GONE, add.findViewById(R.id.cost_type_btnRemove).getVisibility());
		Button save = (Button) add.findViewById(R.id.cost_type_btnSave);
		save.performClick();
		assertEquals("类型不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.cost_type_etTitle, "停车费");
		save.performClick();
		assertEquals("类型已经存在", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// A new title is saved and appended after the built-ins, at position 7, with its arrow
		// shown.
		type(add, R.id.cost_type_etTitle, "加油卡");
		save.performClick();
		back(list, add, R.id.list_cost_type);
		assertEquals(8, lv.getAdapter().getCount());
		assertEquals("加油卡", row(lv, 7, R.id.list_cost_type_tvTitle));
		assertEquals(View.VISIBLE, lv.getAdapter().getView(7, null, lv).findViewById(R.id.list_cost_type_arrow).getVisibility());
	}

	@Test
	public void userCostTypeIsRenamedAndItsDeleteTakesItsEntries() throws Exception {
		CostType card = new CostType();
		card.setTitle("加油卡");
		// add returns the new type's id, which two entries use; a third entry uses built-in type
		// 1.
		long id = CostType.add(db, card);
		useCar(today, id, 500);
		useCar(monthStart, id, 300);
		useCar(today, 1, 20);
		CostTypeList list = start(CostTypeList.class);
		ListView lv = loaded(list, R.id.list_cost_type);

		// User types follow the seven built-ins, so this one is row 7.
		CostTypeEdit rename = openRow(lv, 7);
		assertEquals("加油卡", text(rename, R.id.cost_type_etTitle));
		type(rename, R.id.cost_type_etTitle, "油卡充值");
		press(list, rename, R.id.cost_type_btnSave, R.id.list_cost_type);
		assertEquals("油卡充值", row(lv, 7, R.id.list_cost_type_tvTitle));

		CostTypeEdit delete = openRow(lv, 7);
		delete.findViewById(R.id.cost_type_btnRemove).performClick();
		// Still three entries after clicking remove: nothing is deleted before the dialog is
		// confirmed.
		assertEquals(3, CostUseCar.getList(db).size());
		confirm();
		back(list, delete, R.id.list_cost_type);
		// After confirming, the type and both of its entries are gone; only the type-1 entry
		// stays.
		assertEquals(7, lv.getAdapter().getCount());
		List<CostUseCar> left = CostUseCar.getList(db);
		assertEquals(1, left.size());
		assertEquals(1, left.get(0).getCostType());
	}

	@Test
	public void olderFuelEditorSavesAndReportScreenLoadsItsChart() {
		// The older editor saves without result routing: it finishes, and the row is read straight
		// from the database.
		CostGasEditBackup edit = start(CostGasEditBackup.class);
		type(edit, R.id.cost_gas_etCostTime, monthStart);
		select(edit, R.id.cost_gas_spType, "97号汽油");
		type(edit, R.id.cost_gas_etMoney, "250");
		type(edit, R.id.cost_gas_etCount, "35");
		type(edit, R.id.cost_gas_etStation, "城东加油站");
		type(edit, R.id.cost_gas_etMileage, "12000");
		edit.findViewById(R.id.cost_gas_btnSave).performClick();
		assertTrue(edit.isFinishing());
		CostGas saved = CostGas.getList(db).get(0);
		// 97号汽油 is stored as type 3, and the amounts come back as doubles (250.0, 35.0).
		assertEquals(monthStart + "|3|250.0|35.0|城东加油站|12000", String.join("|", saved.getCostTime(),
				"" + saved.getType(), "" + saved.getMoney(), "" + saved.getGasCount(), saved.getGasStation(),
				"" + saved.getTotalMileage()));

		// CostStats shows its report in a WebView; the test waits until a URL has been loaded,
		// then compares the whole URL.
		CostStats stats = start(CostStats.class);
		WebView report = (WebView) stats.findViewById(R.id.use_cost_stat_wvReport);
		AppHost.waitFor(() -> shadowOf(report).getLastLoadedUrl() != null);
		assertEquals("http://chart.apis.google.com/chart?cht=p3&chs=300x150&chd=t:30,60,10",
				shadowOf(report).getLastLoadedUrl());
	}
}

/*
 * Drives the car-model screens in Robolectric: the brand list, series lists, series and type
 * details, photo grids, dealers and search. Before each test, AppHost.server() provides the local
 * server's data. Each helper launches a screen from the intent the previous screen started, then
 * polls AppHost.waitFor until a list has rows or a progress view is gone, because the app loads
 * its data off the main thread. rows and texts read a list the way a user sees it, joining each
 * row's visible non-empty texts with spaces. Tests that need slow or bad replies put their own
 * LocalServer in front as proxy through serverWith, and tearDown stops it.
 */
package com.netease.auto.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.netease.auto.AppHost;
import com.netease.auto.BaseApp;
import com.netease.auto.GoogleWebMap;
import com.netease.auto.ImageViewer;
import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.CarPicInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/**
 * The car-models tab (Home's tab 1) and the screens it leads to, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTabTest {

	/**
	 * Prefix of the picture addresses in the local server's data; expected image addresses append
	 * a file name to it.
	 */
	private static final String IMG = "http://img.auto.example/car/";

	/**
	 * Assigned only by tests that call serverWith; null otherwise.
	 */
	private LocalServer ownServer;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each starts from the server's standard data; serverWith later
		// puts its own server in front of it.
		AppHost.server();
	}

	@After
	public void tearDown() {
		// Most tests never assign ownServer, so it is null for them.
		if (ownServer != null) {
			ownServer.stop();
		}
	}

	@Test
	public void brandsAreSortedByLetterAndTheLetterShowsWhileScrolling() throws Exception {
		BrandList brands = brandList();
		ListView lv = (ListView) brands.findViewById(R.id.list_select_brand);
		// Starts at row 0 because the brand list has no header; each row reads name then letter,
		// grouped A, B, D, F.
		assertEquals(Arrays.asList("奥迪 (A)", "阿斯顿马丁 (A)", "宝马 (B)", "本田 (B)", "大众 (D)", "丰田 (F)"), rows(lv, 0));

		// The list's scroll listener and the letter overlay are private, so reflection reads them
		// and the test drives the listener by hand instead of scrolling.
		Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
		field.setAccessible(true);
		AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) field.get(lv);
		Field overlay = BrandList.class.getDeclaredField("tvOverlay");
		overlay.setAccessible(true);
		TextView hint = (TextView) overlay.get(brands);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// First visible row 3 of 6 is 本田 (B), so the overlay shows B.
		scroll.onScroll(lv, 3, 3, 6);
		assertEquals("B", hint.getText().toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Going idle hides the overlay as INVISIBLE, not GONE.
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.INVISIBLE, hint.getVisibility());
	}

	@Test
	public void aBrandOpensItsSeriesUnderTheirCategoriesOnAFirstVisit() throws Exception {
		ListView brands = (ListView) brandList().findViewById(R.id.list_select_brand);
		// Row 0 is 奥迪, whose brand id is "1".
		Intent next = tap(brands, 0);
		assertEquals(CarSeriesList.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra(AppConstants.Param_Brand_ID));

		// Category names come as rows of their own between series rows, and each series row adds
		// its count of car types.
		ListView series = list(AppHost.launch(next), R.id.list_select_car_series_category);
		// 奥迪R8 has no car types and is left out.
		assertEquals(Arrays.asList("一汽-大众奥迪", "奥迪A4L （2款车型）", "奥迪A6L （1款车型）", "进口奥迪", "奥迪Q7 （1款车型）"),
				rows(series, 0));
	}

	@Test
	public void theSeriesListTakesTheServersCopyOverAnOlderCachedOne() throws Exception {
		BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
		// Called before CacheJson.add so that app.dbHelper is set up.
		app.InitApp();
		// The series list is cached under its URL plus the brand id, so "1" here matches 奥迪.
		CacheJson.add(app.dbHelper, AppConstants.URL_BrandList, "[{\"cid\":\"1\",\"firstchar\":\"A\",\"name\":\"奥迪\"}]");
		CacheJson.add(app.dbHelper, AppConstants.URL_CarSeriesList + "1",
				"[{\"name\":\"旧分类\",\"value\":[{\"autoid\":\"9\",\"name\":\"奥迪100\",\"productNum\":1}]}]");
		// As at the next start: Splash loads the cached brands and series into memory.
		app.InitApp();
		ListView series = list(seriesList(), R.id.list_select_car_series_category);
		// The cached 旧分类 may be on screen first; the wait passes only once the server's categories
		// have replaced it.
		AppHost.waitFor(() -> rows(series, 0).get(0).equals("一汽-大众奥迪"));
		// Both server copies are kept under their own keys.
		AppHost.waitFor(() -> CacheJson.getJson(app.dbHelper, AppConstants.URL_CarSeriesList + "1").contains("一汽-大众奥迪")
				&& CacheJson.getJson(app.dbHelper, AppConstants.URL_BrandList).contains("宝马"));
	}

	@Test
	public void aReplyThatDoesNotParseIsNotKeptAndABadCachedCopyGivesWayToTheServers() throws Exception {
		BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
		app.InitApp();
		// Series info is cached under its URL plus brand and series ids joined by ";"; type info
		// is cached under its URL plus the type id.
		String seriesKey = AppConstants.URL_CarSeriesInfo + "1;101";
		String typeKey = AppConstants.URL_CarTypeInfo + "5001";
		// Valid JSON, but oilbutie holds a word and dealers holds a bare number, so the screens
		// cannot read it as their data.
		String bad = "{\"oilbutie\":\"many\",\"dealers\":[1]}";
		Intent series = new Intent(app, CarSeriesInfo.class).putExtra(AppConstants.Param_CarSeries_ID, "101")
				.putExtra(AppConstants.Param_Brand_ID, "1");
		Intent type = new Intent(app, CarTypeInfo.class).putExtra(AppConstants.Param_CarType_ID, "5001")
				.putExtra(AppConstants.Param_CarSeries_ID, "101");
		// Every productlist or productinfo path gets the bad object; any other path falls through
		// to the server's own data.
		ownServer = serverWith(".*/product(list|info)/.*", () -> LocalServer.Reply.json(new JSONObject(bad)));
		CarSeriesInfo info = AppHost.launch(series);
		// Progress gone means the failed load has finished, so the cache checks below are not
		// racing it.
		AppHost.waitFor(() -> info.findViewById(android.R.id.progress).getVisibility() == View.GONE);
		carType(type);
		// Neither screen kept the reply it could not read.
		assertNull(CacheJson.getJson(app.dbHelper, seriesKey));
		assertNull(CacheJson.getJson(app.dbHelper, typeKey));

		// Second half: the replies are expected from AppHost.server()'s data again, while the bad
		// object is planted as the cached copy under both keys.
		AppHost.server();
		CacheJson.add(app.dbHelper, seriesKey, bad);
		CacheJson.add(app.dbHelper, typeKey, bad);
		// Waiting for type rows shows the series screen got past its bad cached copy.
		list(AppHost.launch(series), R.id.list_carType);
		// The server's title on the type screen shows the bad cached type was set aside.
		assertEquals("2012款 2.0TFSI 标准型", text(carType(type).getWindow().getDecorView(), R.id.car_type_tvTitle));
	}

	@Test
	public void aSeriesShowsItsSpecsAndCarTypes() throws Exception {
		// Row 0 is the category 一汽-大众奥迪, so row 1 is 奥迪A4L (series 101).
		Intent next = tap(list(seriesList(), R.id.list_select_car_series_category), 1);
		assertEquals("101", next.getStringExtra(AppConstants.Param_CarSeries_ID));
		assertEquals("1", next.getStringExtra(AppConstants.Param_Brand_ID));
		CarSeriesInfo info = AppHost.launch(next);
		ListView lv = list(info, R.id.list_carType);
		// The specs are in the list's header at position 0, built fresh from the adapter.
		View header = lv.getAdapter().getView(0, null, lv);

		assertEquals("奥迪A4L", text(info.getWindow().getDecorView(), android.R.id.title));
		// expected and ids are parallel arrays, so expected[i] is the text of view ids[i]; both
		// must keep the same length and order.
		String[] expected = {"27.28-46.00万", "2年不限里程", "8.5L", "汽油97号", "1580Kg", "白 黑", "65L", "480L",
				"4763mm", "1826mm", "1426mm", "1564mm", "1551mm", "2869mm", "   --mm", "225/55 R16", "225mm", "R16",
				"8.2s", "6速手动 ; 8速无级", "五连杆独立悬挂", "梯形连杆独立悬挂", "1.8-3.2", "1798", "直喷", "4", "4",
				"118KW/5000rpm", "250NM/1500rpm"};
		int[] ids = {R.id.car_series_tvPriceAuthority, R.id.car_series_tvLimitQA, R.id.car_series_tvOilCost,
				R.id.car_series_tvOilType, R.id.car_series_tvWeight, R.id.car_series_tvColor, R.id.car_series_tvOilBox,
				R.id.car_series_tvSuitcase, R.id.car_series_tvCarLength, R.id.car_series_tvCarWidth,
				R.id.car_series_tvCarHeight, R.id.car_series_tvFrontLTJ, R.id.car_series_tvBehindLTJ,
				R.id.car_series_tvZhouJu, R.id.car_series_tvMinSpace, R.id.car_series_tvLTGKB, R.id.car_series_tvLTKD,
				R.id.car_series_tvLTZJ, R.id.car_series_tvJSSecond, R.id.car_series_tvGearbox,
				R.id.car_series_tvFrontXGType, R.id.car_series_tvBehindXGType, R.id.car_series_tvPaiLiang,
				R.id.car_series_tvQGRL, R.id.car_series_tvPYFS, R.id.car_series_tvQGSL, R.id.car_series_tvMGQMS,
				R.id.car_series_tvGongLv, R.id.car_series_tvNiuJu};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], text(header, ids[i]));
		}
		// imageOf returns the resource id the drawable was made from, so icons are compared by
		// resource.
		assertEquals(R.drawable.xiang3, imageOf(header, R.id.car_series_ivCarType));
		assertEquals(R.drawable.qianzhi_qianqu, imageOf(header, R.id.car_series_ivDriverType));
		// When the drive type shows as an icon, its text view is hidden.
		assertEquals(View.GONE, header.findViewById(R.id.car_series_tvDriverType).getVisibility());
		assertEquals(View.VISIBLE, header.findViewById(R.id.car_series_ivHBQB).getVisibility());
		assertEquals(View.GONE, header.findViewById(R.id.car_series_ivHBBF).getVisibility());
		// Starting at 1 skips the spec header; each row reads name, engine, gearbox and price.
		assertEquals(Arrays.asList("2012款 2.0TFSI 标准型 2.0T 8速无级 32.18万", "2012款 1.8TFSI 舒适型 1.8T 6速手动 27.28万"),
				rows(lv, 1));
	}

	@Test
	public void aCarTypeShowsItsRatingParameterSheetAndDealers() throws Exception {
		CarSeriesInfo series = seriesInfo();
		// Row 1 is the first car type, since row 0 is the spec header.
		Intent next = tap(list(series, R.id.list_carType), 1);
		assertEquals("5001", next.getStringExtra(AppConstants.Param_CarType_ID));
		CarTypeInfo type = carType(next);

		assertEquals("奥迪A4L", text(type.getWindow().getDecorView(), android.R.id.title));
		// A delta of 0 means the rating must be exactly 3.5.
		assertEquals(3.5f, ((RatingBar) type.findViewById(R.id.car_type_rbGrade)).getRating(), 0f);
		View root = type.getWindow().getDecorView();
		assertEquals("2012款 2.0TFSI 标准型|29.50万|32.18万|2.0T|8速无级|三厢",
				String.join("|", text(root, R.id.car_type_tvTitle), text(root, R.id.car_type_tvPrice),
						text(root, R.id.car_type_tvPriceMarket), text(root, R.id.car_type_tvEngine),
						text(root, R.id.car_type_tvGearbox), text(root, R.id.car_type_tvXiangShi)));
		// The parameter sheet is HTML given to loadDataWithBaseURL; the shadow keeps the data from
		// the last call.
		String sheet = shadowOf((WebView) type.findViewById(R.id.car_type_wvDetail)).getLastLoadDataWithBaseURL().data;
		assertTrue(sheet.contains("<th>厂商</th><td>一汽-大众奥迪</td>"));
		assertTrue(sheet.contains("<th>最大功率(kW)</th><td>118</td>"));
		assertTrue(sheet.contains("<th>轮胎规格</th><td>225/55 R16</td>"));
		assertFalse(sheet.contains("@"));

		// The dealer button hides the sheet; with dealers present, the empty message stays hidden
		// too.
		type.findViewById(R.id.car_type_info_btnDealer).performClick();
		assertEquals(View.GONE, type.findViewById(R.id.car_type_wvDetail).getVisibility());
		assertEquals(View.GONE, type.findViewById(R.id.empty_msg).getVisibility());
		assertEquals(Arrays.asList("北京运通奥迪4S店 报价： 28.80万 参考价： 29.50", "上海永达奥迪4S店 报价： 29.20万 参考价： 29.50"),
				rows(list(type, R.id.list_dealer), 0));

		// Row 2 is type 5002, which has no dealers, so the empty message must show instead.
		CarTypeInfo noDealers = carType(tap(list(series, R.id.list_carType), 2));
		noDealers.findViewById(R.id.car_type_info_btnDealer).performClick();
		TextView empty = (TextView) noDealers.findViewById(R.id.empty_msg);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("暂无经销商报价", empty.getText().toString());
	}

	@Test
	public void photoGroupsLoadWhenFirstShownAndOpenTheViewer() throws Exception {
		// The series picture opens the photo grid with picture type "series".
		seriesInfo().findViewById(R.id.car_series_ivPic).performClick();
		Intent next = AppHost.nextStarted();
		assertEquals("series", next.getStringExtra(AppConstants.Param_PicType));
		CarPicGrid grid = AppHost.launch(next);
		GridView exterior = grid(grid, R.id.car_pic_gvWaiGuan);
		GridView interior = (GridView) grid.findViewById(R.id.car_pic_gvNeiShi);
		assertEquals(3, exterior.getAdapter().getCount());
		// Only the exterior group loads on entry; interior has no adapter until its button is
		// pressed.
		assertNull(interior.getAdapter());

		// Position 1 opens the viewer at index 1 with every big picture of the group, in grid
		// order.
		exterior.performItemClick(null, 1, 1);
		Intent viewer = AppHost.nextStarted();
		assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra(AppConstants.Param_ImageIndex, -1));
		assertEquals(Arrays.asList(IMG + "photo_s101_wg1.png", IMG + "photo_s101_wg2.png", IMG + "photo_s101_wg3.png"),
				viewer.getStringArrayListExtra(AppConstants.Param_ImageArray));

		// Choosing interior loads its grid and hides the exterior one.
		grid.findViewById(R.id.car_pic_btnNeiShi).performClick();
		assertEquals(2, grid(grid, R.id.car_pic_gvNeiShi).getAdapter().getCount());
		assertEquals(View.GONE, exterior.getVisibility());

		grid.findViewById(R.id.car_pic_btnXiJie).performClick();
		// The detail group has zero photos, so grid() returns once an empty adapter is set, and
		// the empty layout shows.
		assertEquals(0, grid(grid, R.id.car_pic_gvXiJie).getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.empty_layout).getVisibility());
		assertEquals("暂无图片", text(grid.getWindow().getDecorView(), R.id.empty_msg));

		// Kept so assertSame can show that returning to exterior reuses the loaded adapter rather
		// than loading again.
		Object loaded = exterior.getAdapter();
		grid.findViewById(R.id.car_pic_btnWaiGuan).performClick();
		// Waits out any progress shown by the switch before the checks.
		AppHost.waitFor(() -> grid.findViewById(android.R.id.progress).getVisibility() != View.VISIBLE);
		assertSame(loaded, exterior.getAdapter());
		assertEquals(View.VISIBLE, exterior.getVisibility());
		assertEquals(3, exterior.getAdapter().getCount());
		assertEquals(View.GONE, grid.findViewById(R.id.empty_layout).getVisibility());
	}

	@Test
	public void aPhotoGroupStillLoadingWhenAnotherIsChosenKeepsItsOwnPhotos() throws Exception {
		// asked signals that the exterior request reached the server; release holds its reply
		// until interior has been chosen.
		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		ownServer = serverWith(".*/getphotos/series_101_wg_.*", () -> {
			asked.countDown();
			// The bounded wait keeps the server thread from hanging if release is never counted
			// down.
			release.await(10, TimeUnit.SECONDS);
			// Null makes serverWith serve the normal data once released.
			return null;
		});
		CarPicGrid grid = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CarPicGrid.class)
				.putExtra(AppConstants.Param_AutoID, "101").putExtra(AppConstants.Param_CarSeries_ID, "101")
				.putExtra(AppConstants.Param_PicType, "series"));
		// Interior is chosen only while the exterior request is in flight.
		asked.await(10, TimeUnit.SECONDS);
		grid.findViewById(R.id.car_pic_btnNeiShi).performClick();
		// The exterior reply now arrives after interior is selected, and it must still land in the
		// exterior grid.
		release.countDown();
		// Each group's photos go to its own grid.
		assertEquals(3, grid(grid, R.id.car_pic_gvWaiGuan).getAdapter().getCount());
		assertEquals(2, grid(grid, R.id.car_pic_gvNeiShi).getAdapter().getCount());
		assertEquals(View.GONE, grid.findViewById(R.id.car_pic_gvWaiGuan).getVisibility());
	}

	@Test
	public void aCarTypesPhotosOpenBeforeItHasLoaded() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		// Holds type 5001's details, so both clicks below happen before the type screen has its
		// data.
		ownServer = serverWith(".*/productinfo/5001_.*", () -> {
			release.await(10, TimeUnit.SECONDS);
			return null;
		});
		CarTypeInfo type = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CarTypeInfo.class)
				.putExtra(AppConstants.Param_CarType_ID, "5001").putExtra(AppConstants.Param_CarSeries_ID, "101"));
		type.findViewById(R.id.car_type_btnPics).performClick();
		// Even before loading, the picture button passes the type id on.
		assertEquals("5001", AppHost.nextStarted().getStringExtra(AppConstants.Param_AutoID));
		type.findViewById(R.id.car_type_ivPic).performClick();
		assertEquals("5001", AppHost.nextStarted().getStringExtra(AppConstants.Param_AutoID));
		// Lets the held server thread finish before tearDown stops the server.
		release.countDown();
	}

	@Test
	public void aCarTypeWithoutPhotosShowsItsSeriesPhotos() throws Exception {
		// Row 2 is type 5002, which has no photos of its own.
		CarTypeInfo type = carType(tap(list(seriesInfo(), R.id.list_carType), 2));
		type.findViewById(R.id.car_type_btnPics).performClick();
		Intent next = AppHost.nextStarted();
		assertEquals("5002", next.getStringExtra(AppConstants.Param_AutoID));
		GridView exterior = grid(AppHost.launch(next), R.id.car_pic_gvWaiGuan);
		// The first small picture belongs to series 101, which shows the grid fell back to the
		// series photos.
		assertEquals(IMG + "photo_s101_wg1_s.png", ((CarPicInfo) exterior.getAdapter().getItem(0)).getSmallPicURL());
		assertEquals(3, exterior.getAdapter().getCount());
	}

	@Test
	public void aDealerCallsItsFirstNumberAndShowsItsMap() throws Exception {
		CarTypeInfo type = carType(tap(list(seriesInfo(), R.id.list_carType), 1));
		type.findViewById(R.id.car_type_info_btnDealer).performClick();
		// Dealer row 0 of type 5001 is dealer 9001.
		Intent next = tap(list(type, R.id.list_dealer), 0);
		assertEquals("9001", next.getStringExtra(AppConstants.Param_Dealer_ID));
		DealerInfo dealer = AppHost.launch(next);
		View root = dealer.getWindow().getDecorView();
		// Dealer details load asynchronously; a non-empty title marks the load as done.
		AppHost.waitFor(() -> text(root, R.id.car_dealer_tvTitle).length() > 0);
		// The phone field keeps both numbers joined by "$"; the call button dials only the first.
		assertEquals("运通奥迪|北京运通奥迪4S店|奥迪|4S店|北京市朝阳区北四环东路88号|010-64301234$010-64305678",
				String.join("|", text(root, android.R.id.title), text(root, R.id.car_dealer_tvTitle),
						text(root, R.id.car_dealer_tvBrand), text(root, R.id.car_dealer_tvType),
						text(root, R.id.car_dealer_tvAddress), text(root, R.id.car_dealer_tvTel)));

		dealer.findViewById(R.id.car_dealer_btnTel).performClick();
		Intent call = AppHost.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-64301234", call.getDataString());

		dealer.findViewById(R.id.car_dealer_btnMap).performClick();
		GoogleWebMap map = AppHost.launch(AppHost.nextStarted());
		WebView web = (WebView) map.findViewById(R.id.wvMap);
		// The map screen loads its URL some time after it starts, so the test waits for any URL.
		AppHost.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The size is the WebView's in dp (Robolectric's WebView keeps a 0x0 frame).
		float density = map.getResources().getDisplayMetrics().density;
		// Pixel sizes are divided by density and truncated by the int cast.
		assertEquals("http://map.auto.example/dealer/9001.html?x=1&W=" + (int) (web.getWidth() / density) + "&H="
				+ (int) (web.getHeight() / density),
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void searchFindsBrandsByNameOrLetterAndSeriesByCategory() throws Exception {
		// Before the brand list has loaded, a search finds nothing.
		CarQuery early = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CarQuery.class));
		// Launched directly, before the brand list exists, so there is nothing to search.
		search(early, "B");
		assertEquals(View.VISIBLE, early.findViewById(R.id.empty_layout).getVisibility());

		BrandList brands = brandList();
		// Tapping the keyword field on the brand list opens the search screen rather than editing
		// in place.
		brands.findViewById(R.id.query_etKeyWord).performClick();
		CarQuery query = AppHost.launch(AppHost.nextStarted());
		ListView lv = (ListView) query.findViewById(R.id.list_car_query);
		View empty = query.findViewById(R.id.empty_layout);

		// With no keyword, nothing is searched: no progress, no empty message and no adapter.
		query.findViewById(R.id.query_btnQuery).performClick();
		assertEquals(View.GONE, query.findViewById(android.R.id.progress).getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
		assertNull(lv.getAdapter());

		// A single letter matches brands by their first letter.
		search(query, "B");
		assertEquals(Arrays.asList("宝马", "本田"), rows(lv, 0));
		// A name matches the brand and every series under a category containing it, and each
		// series row adds its category.
		search(query, "本田");
		assertEquals(Arrays.asList("本田", "雅阁 广汽本田", "思域 东风本田"), rows(lv, 0));
		// The brand row opens the series list for brand 3; a series row opens CarSeriesInfo with
		// its own id and its brand's id.
		assertEquals("3", tap(lv, 0).getStringExtra(AppConstants.Param_Brand_ID));
		Intent series = tap(lv, 1);
		assertEquals(CarSeriesInfo.class.getName(), series.getComponent().getClassName());
		assertEquals("301", series.getStringExtra(AppConstants.Param_CarSeries_ID));
		assertEquals("3", series.getStringExtra(AppConstants.Param_Brand_ID));

		// With no match, the adapter is cleared to null and the empty message shows.
		search(query, "xyz");
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("没有找到相关的品牌或车系", text(empty, R.id.empty_msg));
		assertNull(lv.getAdapter());
	}

	private static void search(CarQuery query, String keyword) {
		((TextView) query.findViewById(R.id.query_etKeyWord)).setText(keyword);
		query.findViewById(R.id.query_btnQuery).performClick();
		// Returns only after the search's progress view is GONE, so callers can read the results
		// at once.
		AppHost.waitFor(() -> query.findViewById(android.R.id.progress).getVisibility() == View.GONE);
	}

	/** A local server, now the app's proxy, that answers a path matching pattern with answer's reply (null: its own). */
	private static LocalServer serverWith(String pattern, Callable<LocalServer.Reply> answer) throws Exception {
		// pattern goes to String.matches, so it must match the whole request path, not just part
		// of it.
		return new LocalServer() {
			@Override
			public Reply fetch(Request request) {
				try {
					// answer runs only for matching paths, and a null reply falls back to
					// super.fetch, the server's own data.
					Reply reply = request.path.matches(pattern) ? answer.call() : null;
					return reply != null ? reply : super.fetch(request);
				} catch (Exception e) {
					// fetch declares no checked exceptions, so those from answer.call are wrapped.
					throw new IllegalStateException(e);
				}
			}
		}.start(0).useAsProxy();
	}

	/** Home's tab 1, once its brands are loaded. */
	private static BrandList brandList() {
		// Tab index 1 is the car tab.
		BrandList brands = AppHost.tab(1);
		// Called only for its wait; the returned ListView is unused.
		list(brands, R.id.list_select_brand);
		return brands;
	}

	/** 奥迪's series list, from the brand list. */
	private static CarSeriesList seriesList() throws Exception {
		return AppHost.launch(tap(list(brandList(), R.id.list_select_brand), 0));
	}

	/** 奥迪A4L, from its brand's series list. */
	private static CarSeriesInfo seriesInfo() throws Exception {
		// Row 1 skips the category row 一汽-大众奥迪 to reach 奥迪A4L.
		CarSeriesInfo info = AppHost.launch(tap(list(seriesList(), R.id.list_select_car_series_category), 1));
		list(info, R.id.list_carType);
		return info;
	}

	private static CarTypeInfo carType(Intent intent) throws Exception {
		CarTypeInfo type = AppHost.launch(intent);
		// Progress gone covers a failed load as well as a successful one, so callers check the
		// outcome themselves.
		AppHost.waitFor(() -> type.findViewById(android.R.id.progress).getVisibility() == View.GONE);
		return type;
	}

	/** The screen's list, once it has rows (beyond a header). */
	private static ListView list(Activity screen, int id) {
		ListView lv = (ListView) screen.findViewById(id);
		// Count must exceed the header count, so a screen whose adapter holds only its spec header
		// is not yet loaded: a series with two types needs a count of 3.
		AppHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount());
		return lv;
	}

	private static GridView grid(Activity screen, int id) {
		GridView gv = (GridView) screen.findViewById(id);
		// Waits only for an adapter, which may be empty, as for a group without photos.
		AppHost.waitFor(() -> gv.getAdapter() != null);
		return gv;
	}

	/** Taps the row and answers the intent it started. */
	private static Intent tap(AdapterView<?> list, int position) {
		// The view passed is null, and the id comes from the adapter.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return AppHost.nextStarted();
	}

	/** Each row's shown texts, from the given row on. */
	private static List<String> rows(ListView lv, int from) {
		List<String> rows = new ArrayList<String>();
		// getView with a null convertView inflates each row fresh, so rows that are off screen are
		// read too.
		for (int i = from; i < lv.getAdapter().getCount(); i++) {
			rows.add(String.join(" ", texts(lv.getAdapter().getView(i, null, lv), new ArrayList<String>())));
		}
		return rows;
	}

	private static List<String> texts(View view, List<String> texts) {
		// Hidden views and all their children are skipped, so only what a user would see is
		// collected.
		if (view.getVisibility() == View.VISIBLE) {
			// Empty texts are skipped, so joined rows never contain double spaces.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts(((ViewGroup) view).getChildAt(i), texts);
				}
			}
		}
		return texts;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int imageOf(View root, int id) {
		// The shadow records the resource a drawable came from, so icons compare as resource ids.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}

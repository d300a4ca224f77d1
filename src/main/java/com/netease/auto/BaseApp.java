/*
 * Application subclass holding process-wide state for the screens: SD-card directory constants set
 * in a static block, a database helper, lazily loaded province and city lists, cached brand,
 * car-series-category and car-type lists, and home-page refresh flags. InitApp opens the database
 * and fills the brand list and each brand's series categories from JSON cached there. Later
 * lookups such as getBrand, getCarSeriesList and getCarTypeList fall back to HTTP posts through
 * JsonHelper when their cache entry is missing or empty, and store what they get in the same maps.
 * Request URLs are built by appending a timestamp segment, then appendURLParamString's
 * underscore-joined params and an MD5 code. exit() finishes every activity still held in
 * ActivityStack and kills the process.
 */
package com.netease.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.netease.auto.common.AppConstants;
import com.netease.auto.model.Brand;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.CarSeries;
import com.netease.auto.model.CarSeriesCategory;
import com.netease.auto.model.CarType;
import com.netease.auto.model.WeiZhang;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.MD5Helper;
import com.netease.auto.util.XmlHelper;
import com.netease.mobileanalysis.MobileAgent;
import com.netease.util.UtilConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseApp extends Application {
	static {
		// Runs once when the class is loaded, before onCreate, so the shared UtilConstants paths
		// are set before any instance code runs; the temp and download image directories are
		// nested under the external-storage base directory.
		UtilConstants.NEED_IMG_URL_PREFIX = true;
		UtilConstants.DIR_SDCARD_BASE = Environment
				.getExternalStorageDirectory().toString() + "/netease/auto/";
		UtilConstants.DIR_SDCARD_TMP_IMG = UtilConstants.DIR_SDCARD_BASE
				+ "netease_temp_pic/";
		UtilConstants.DIR_SDCARD_DOWNLOAD_IMG = UtilConstants.DIR_SDCARD_BASE
				+ "netease_down_pic/";
		UtilConstants.DIR_ASSETS_IMG = "images" + "/";
	}

	/**
	 * Weak references let a finished activity be garbage-collected while it is still listed;
	 * exit() finishes each one that is still reachable.
	 */
	public HashMap<String, WeakReference<Activity>> ActivityStack = new HashMap<String, WeakReference<Activity>>();
	public DatabaseHelper dbHelper = null;
	public String DirFiles = "";
	public String DirAssetsImage = "images";
	public String DirAssetsDatabase = "databases";

	@Override
	public void onCreate() {
		super.onCreate();
		// InitApp dereferences dbHelper, so it must run after this.
		dbHelper = new DatabaseHelper(super.getApplicationContext());
		// The trailing slash lets callers append a file name directly.
		DirFiles = super.getApplicationContext().getFilesDir() + "/";
	}

	// initialize base data
	public void InitApp() {
		// A failed or null open only clears the static ImportDatabase flag; the method still goes
		// on to read cached JSON through dbHelper.
		try {
			if (dbHelper.openDatabase() == null) {
				DatabaseHelper.ImportDatabase = false;
			}
		} catch (Exception ex) {
			DatabaseHelper.ImportDatabase = false;
		}

		// Load BrandList
		String urlFlag = AppConstants.URL_BrandList;
		// The cache key is the URL fragment. A null result means nothing is cached, and the brand
		// and series lists are left unchanged.
		String dbJson = CacheJson.getJson(dbHelper, urlFlag);
		if (dbJson != null) {
			JSONArray jsonArray = JsonHelper.StringToJsonArray(dbJson);
			List<Map<String, Brand>> listBrand = loadBrandList(jsonArray);
			setBrandList(listBrand);
			// load CarSeriesList
			for (int i = 0; i < listBrand.size(); i++) {
				// Each brand map holds its Brand under Map_Key_Default_Name. The series cache key
				// is URL_CarSeriesList followed by the brand id.
				Brand brand = listBrand.get(i).get(
						AppConstants.Map_Key_Default_Name);
				urlFlag = AppConstants.URL_CarSeriesList + brand.getId();
				dbJson = CacheJson.getJson(dbHelper, urlFlag);
				if (dbJson != null) {
					jsonArray = JsonHelper.StringToJsonArray(dbJson);
					List<Map<String, CarSeriesCategory>> listCarSeriesCategory = getCarSeriesList(jsonArray);
					// Stored under the brand id, which getCarSeriesList(String) checks first, so
					// cached brands need no network request.
					carSeriesCategoryList
							.put(brand.getId(), listCarSeriesCategory);
				}
			}
		}
	}

	/**
	 * provinceList and cityList are filled together by XmlHelper.LoadCityList on the first
	 * getProvinceList call.
	 */
	private ArrayList<HashMap<String, String>> provinceList = new ArrayList<HashMap<String, String>>();
	private String[] provinceArray = null;
	private HashMap<String, ArrayList<HashMap<String, String>>> cityList = new HashMap<String, ArrayList<HashMap<String, String>>>();
	private Map<Integer, View> mapBrandListView = new HashMap<Integer, View>();
	private List<WeiZhang> wzList = null;
	private List<Map<String, Brand>> brandList = null;
	/**
	 * Maps a brand id to a list of single-entry maps, each holding one CarSeriesCategory under
	 * Map_Key_Default_Name.
	 */
	private Map<String, List<Map<String, CarSeriesCategory>>> carSeriesCategoryList = new HashMap<String, List<Map<String, CarSeriesCategory>>>();

	/**
	 * Keyed by String.valueOf(carSeriesID); each inner map holds one CarType keyed by its own id.
	 */
	private Map<String, List<Map<String, CarType>>> carTypeList = new HashMap<String, List<Map<String, CarType>>>();

	public void setProvinceList(ArrayList<HashMap<String, String>> provinceList) {
		this.provinceList = provinceList;
	}

	public ArrayList<HashMap<String, String>> getProvinceList() {
		// Loads from resources only while the list is empty. Because cityList is filled in the
		// same call, getCityList returns an empty map until this has run once.
		if (this.provinceList.isEmpty()) {
			XmlHelper.LoadCityList(getResources(), provinceList, cityList);
		}
		return provinceList;
	}

	public String[] getProvinceArray() {
		// Built once from each province's "text" value in list order, and rebuilt only when null
		// or empty, so a later setProvinceList does not change it.
		if (provinceArray == null || provinceArray.length == 0) {
			provinceList = getProvinceList();
			provinceArray = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				HashMap<String, String> item = provinceList.get(i);
				provinceArray[i] = item.get("text");
			}
		}
		return provinceArray;
	}

	public void setCityList(
			HashMap<String, ArrayList<HashMap<String, String>>> cityList) {
		this.cityList = cityList;
	}

	public HashMap<String, ArrayList<HashMap<String, String>>> getCityList() {
		return cityList;
	}

	public void setMapBrandListView(Map<Integer, View> mapBrandListView) {
		this.mapBrandListView = mapBrandListView;
	}

	public Map<Integer, View> getMapBrandListView() {
		return mapBrandListView;
	}

	public void setWzList(List<WeiZhang> wzList) {
		this.wzList = wzList;
	}

	public List<WeiZhang> getWzList() {
		return wzList;
	}

	private JSONObject jsonDataHome;

	public void setJsonDataHome(JSONObject jsonDataHome) {
		this.jsonDataHome = jsonDataHome;
	}

	public JSONObject getJsonDataHome() {
		return jsonDataHome;
	}

	/**
	 * 设置当前品牌列表
	 */
	public void setBrandList(List<Map<String, Brand>> brandList) {
		this.brandList = brandList;
	}

	/**
	 * 取当前品牌列表
	 */
	public List<Map<String, Brand>> getBrandList() {
		return brandList;
	}

	public void setCarSeriesList(
			Map<String, List<Map<String, CarSeriesCategory>>> carSeriesCategoryList) {
		this.carSeriesCategoryList = carSeriesCategoryList;
	}

	public Map<String, List<Map<String, CarSeriesCategory>>> getCarSeriesCategoryList() {
		return this.carSeriesCategoryList;
	}

	public void setCarTypeList(
			Map<String, List<Map<String, CarType>>> carTypeList) {
		this.carTypeList = carTypeList;
	}

	public Map<String, List<Map<String, CarType>>> getCarTypeList() {
		return this.carTypeList;
	}

	private boolean refreshHomepageUseData = false;
	private boolean refreshHomepageCarData = false;
	private boolean refreshHomepageCityData = false;
	private boolean selectMyCarPic = false;

	public boolean isRefreshHomepageUseData() {
		return refreshHomepageUseData;
	}

	public void setRefreshHomepageUseData(boolean refreshHomepageUseData) {
		this.refreshHomepageUseData = refreshHomepageUseData;
	}

	public boolean isRefreshHomepageCarData() {
		return refreshHomepageCarData;
	}

	public void setRefreshHomepageCarData(boolean refreshHomepageCarData) {
		this.refreshHomepageCarData = refreshHomepageCarData;
	}

	public boolean isRefreshHomepageCityData() {
		return refreshHomepageCityData;
	}

	public void setRefreshHomepageCityData(boolean refreshHomepageCityData) {
		this.refreshHomepageCityData = refreshHomepageCityData;
	}

	public boolean isSelectMyCarPic() {
		return selectMyCarPic;
	}

	public void setSelectMyCarPic(boolean selectMyCarPic) {
		this.selectMyCarPic = selectMyCarPic;
	}

	/**
	 * Starts actRef with an explicit Intent from the given context and adds no extras.
	 */
	public void StartActivity(Context context, Class<?> actRef) {
		Intent it = new Intent();
		it.setClass(context, actRef);
		context.startActivity(it);
	}

	/*
	 * 监听退出键
	 */
	public void ExitAlert(Activity activity, int keyCode, KeyEvent event) {

		// Only the first back-key event (repeat count 0) opens the dialog, so holding the key does
		// not stack dialogs; other keys are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ExitAlert(activity);
		}
	}

	/*
	 * 弹出退出确认框
	 */
	public void ExitAlert(Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		// OK calls exit(); Cancel only dismisses the dialog.
		alert.setTitle(R.string.prompt_title).setMessage(R.string.msg_exit)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								exit();
							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		alert.create();
		alert.show();
	}

	/*
	 * 退出程序
	 */
	public void exit() {
		// Cleared references are skipped. killProcess follows, so nothing placed after it in this
		// method would run.
		for (WeakReference<Activity> r : ActivityStack.values()) {
			if (r != null && r.get() != null) {
				r.get().finish();
			}
		}
		MobileAgent.sessionEnd(this);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Looks up the display texts for the province and city keys. Example: if both are found and
	 * their texts are equal, only the province text is returned; if they differ, the result is
	 * "province city". If the province key is not found, both stay empty and "" is returned. If
	 * the province is found but the city is not, the result is the province text followed by a
	 * space.
	 */
	public String GetCityText(String keyProvince, String keyCity) {
		String province = "";
		String city = "";
		String format1 = "%s";
		String format2 = "%s %s";
		ArrayList<HashMap<String, String>> provinceList;
		provinceList = getProvinceList();
		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceList.get(i).get(AppConstants.Map_Key_Default_Name)
					.equals(keyProvince)) {
				province = provinceList.get(i).get("text");
				// Requires cityList to have an entry for every province key that matches; the loop
				// reads its size without a null check.
				ArrayList<HashMap<String, String>> cityList = getCityList().get(
						keyProvince);
				for (int k = 0; k < cityList.size(); k++) {
					if (cityList.get(k)
							.get(AppConstants.Map_Key_Default_Name)
							.equals(keyCity)) {
						city = cityList.get(k).get("text");
						break;
					}
				}
				break;
			}
		}
		return city.equals(province) ? String.format(format1, province)
				: String.format(format2, province, city);
	}

	public JSONArray loadBrandJson() {
		JSONArray result = null;
		// The URL is the server root plus the brand-list path, then the fixed timestamp segment,
		// then the auth code and ".html". A null body is posted, and the result is null on any
		// failure, with the error text left in AppConstants.LastError.
		String url = AppConstants.URL_Server_Root1 + AppConstants.URL_BrandList;
		try {
			url = appendMinTimestamp(url);
			url = appendURLParamString(url, null);
			JsonHelper jsonHelper = new JsonHelper();
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if (ret)
				result = jsonHelper.getRetJSONArray();
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return result;
	}

	public List<Map<String, Brand>> loadBrandList(JSONArray result) {
		List<Map<String, Brand>> list = new ArrayList<Map<String, Brand>>();
		// A null array gives an empty list. A parse exception stops the loop but keeps the brands
		// read so far, and those are still sorted.
		if (result != null) {
			try {

				for (int i = 0; i < result.length(); i++) {
					JSONObject temp = result.getJSONObject(i);

					Brand brand = Brand.LoadFromJson(temp);
					Map<String, Brand> mapBrand = new HashMap<String, Brand>();
					mapBrand.put(AppConstants.Map_Key_Default_Name, brand);
					list.add(mapBrand);

				}
			} catch (Exception e) {
				AppConstants.LastError = ExceptionHelper.GetErrorText(e);
			}
		}
		list = sortList(list);
		return list;
	}

	protected List<Map<String, Brand>> sortList(List<Map<String, Brand>> list) {
		if (!list.isEmpty()) {
			// Sorts ascending by getFirstChar(). Collections.sort is stable, so brands with the
			// same first character keep their server order.
			Collections.sort(list, new Comparator<Map<String, Brand>>() {
				public int compare(Map<String, Brand> object1,
						Map<String, Brand> object2) {
					return object1.get(AppConstants.Map_Key_Default_Name).getFirstChar()
							.compareTo(object2.get(AppConstants.Map_Key_Default_Name).getFirstChar());
				}
			});
		}
		return list;
	}

	public Brand getBrand(String brandID) {
		List<Map<String, Brand>> list = getBrandList();
		// On a cache miss this fetches from the server and stores the result even when it is
		// empty, so later calls try the network again.
		if (list == null || list.size() == 0) {
			list = loadBrandList(loadBrandJson());
			setBrandList(list);
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Brand temp = list.get(i).get(
						AppConstants.Map_Key_Default_Name);
				// Matches by reference or by equals, so a null brandID matches a brand whose id is
				// null.
				if (temp != null && (temp.getId() == brandID
						|| (brandID != null && brandID.equals(temp.getId())))) {
					return temp;
				}
			}
		}
		return null;
	}

	/*
	 * 通过品牌Id获取品牌名
	 */
	public String getBrandTitle(String brandID) {

		Brand brand = getBrand(brandID);
		return brand != null ? brand.getTitle() : "";
	}

	/*
	 * 获取车系分类列表
	 */
	public List<Map<String, CarSeriesCategory>> getCarSeriesList(JSONArray result) {
		List<Map<String, CarSeriesCategory>> list = new ArrayList<Map<String, CarSeriesCategory>>();
		// A null array makes result.length() throw; the catch turns that into an empty list and
		// sets LastError.
		try {
			for (int i = 0; i < result.length(); i++) {
				JSONObject temp = result.getJSONObject(i);
				CarSeriesCategory carSeriesCategory = CarSeriesCategory
						.LoadFromJson(temp);
				Map<String, CarSeriesCategory> mapCarSeries = new HashMap<String, CarSeriesCategory>();
				mapCarSeries.put(AppConstants.Map_Key_Default_Name,
						carSeriesCategory);
				list.add(mapCarSeries);
			}
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return list;
	}

	public JSONArray getCarSeriesListJson(String brandID) {
		JSONArray result = null;
		// Resulting URL shape: root, series-list path, fixed timestamp segment, then brandID
		// followed by "_", the auth code and ".html".
		String url = AppConstants.URL_Server_Root1 + AppConstants.URL_CarSeriesList;
		try {
			url = appendMinTimestamp(url);
			List<String> params = new ArrayList<String>();
			params.add(brandID);
			url = appendURLParamString(url, params);
			JsonHelper jsonHelper = new JsonHelper();
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if (ret)
				result = jsonHelper.getRetJSONArray();
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return result;
	}

	/*
	 * 根据brandID获取汽车级别分类
	 */
	public List<Map<String, CarSeriesCategory>> getCarSeriesList(String brandID) {
		List<Map<String, CarSeriesCategory>> list = carSeriesCategoryList
				.get(brandID);
		// An empty cached list counts as a miss, so a brand whose fetch returned nothing is
		// fetched again on every call.
		if (list == null || list.size() == 0) {
			list = new ArrayList<Map<String, CarSeriesCategory>>();
			list = getCarSeriesList(getCarSeriesListJson(brandID));
			carSeriesCategoryList.put(String.valueOf(brandID), list);
		}
		return list;
	}

	/*
	 * 通过brandId和carSeriesId获取车系
	 */
	public JSONObject loadCarSeriesJson(String brandID, String carSeriesID) {
		JSONObject result = null;
		String url = AppConstants.URL_Server_Root1 + AppConstants.URL_CarSeriesInfo;
		try {
			JsonHelper jsonHelper = new JsonHelper();
			url = appendMinTimestamp(url);
			List<String> params = new ArrayList<String>();
			// Both ids go into one param joined by ";", giving a segment such as "12;345_"
			// followed by the auth code and ".html".
			params.add(brandID + ";" + carSeriesID);
			url = appendURLParamString(url, params);
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if (ret)
				result = jsonHelper.getRetJSON();
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return result;
	}

	public JSONObject loadCarTypeJson(String carTypeID) {
		JSONObject result = null;
		try {
			JsonHelper jsonHelper = new JsonHelper();
			List<String> params = new ArrayList<String>();
			params.add(carTypeID);
			// Unlike the other loaders, no timestamp segment is added before the params.
			String url = AppConstants.URL_Server_Root1 + AppConstants.URL_CarTypeInfo;
			url = appendURLParamString(url, params);
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if (ret)
				result = jsonHelper.getRetJSON();
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return result;
	}

	public CarSeries getCarSeries(String brandID, String carSeriesID) {
		List<Map<String, CarSeriesCategory>> list = getCarSeriesList(brandID);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
			}
			return null;
		}
		return null;
	}

	/*
	 * 通过车系brandId和carSeriesId获取车系名称
	 */
	public String getCarSeriesTitle(String brandID, String carSeriesID) {
		CarSeries carSeries = getCarSeries(brandID, carSeriesID);
		// Returns "" whenever getCarSeries returns null.
		return carSeries != null ? carSeries.getTitle() : "";

	}

	/*
	 * 根据carSeries的Id获取车款型列表
	 */
	public List<Map<String, CarType>> getCarTypeList(int carSeriesID) {
		// On a miss this posts {"BrandID": carSeriesID} to the server root and expects
		// ResponseCode00, then reads the "CarTypeInfos" array.
		List<Map<String, CarType>> list = carTypeList.get(String
				.valueOf(carSeriesID));
		System.out.println(list);
		if (list == null || list.size() == 0) {
			list = new ArrayList<Map<String, CarType>>();
			String url = AppConstants.URL_Server_Root1;
			try {
				JSONObject param = new JSONObject();
				param.put("BrandID", carSeriesID);
				JsonHelper jsonHelper = new JsonHelper();
				boolean ret = jsonHelper.PostJsonHttp(this, url, param,
						AppConstants.ResponseCode00);
				System.out.println(ret);
				if (ret) {
					JSONObject result = jsonHelper.getRetJSON();
					System.out.println(result);
					JSONArray array = result
							.getJSONArray("CarTypeInfos");
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						CarType carType = CarType.LoadFromJson(temp);
						Map<String, CarType> mapCarType = new HashMap<String, CarType>();
						mapCarType.put(String.valueOf(carType.getId()),
								carType);
						list.add(mapCarType);

					}
					// The cache is written only after a successful response and parse; on failure
					// an empty list is returned and not stored.
					carTypeList.put(String.valueOf(carSeriesID), list);
				}
			} catch (Exception e) {
				AppConstants.LastError = ExceptionHelper.GetErrorText(e);
			}

		}
		return list;
	}

	/*
	 * 通过车系Id和车款型Id获取车款
	 */
	public CarType getCarType(int carSeriesID, int carTypeID) {
		List<Map<String, CarType>> list = getCarTypeList(carSeriesID);
		String key = String.valueOf(carTypeID);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Each map has one entry keyed by a type id, so the key is looked up in each map
				// in turn.
				if (list.get(i).containsKey(key))
					return list.get(i).get(key);
			}
		}
		return null;
	}

	/*
	 * 获取车款型名称
	 */
	public String getCarTypeTitle(int carSeriesID, int carTypeID) {
		CarType carType = getCarType(carSeriesID, carTypeID);
		return carType != null ? carType.getTitle() : "";
	}

	private String[] activeViewerImageURLList = null;

	public void setActiveViewerImageURLList(String[] activeViewerImageURLList) {
		this.activeViewerImageURLList = activeViewerImageURLList;
	}

	public String[] getActiveViewerImageURLList() {
		return activeViewerImageURLList;
	}

	public String[] convertBigImageURL(String[] imageURLList) {
		// The clone gives a result array of the same length and leaves the input untouched; each
		// entry has every "_smaller" replaced with "_big", e.g. "a_smaller.jpg" becomes
		// "a_big.jpg".
		String[] bigImageURLList = imageURLList.clone();
		for (int i = 0; i < imageURLList.length; i++) {
			bigImageURLList[i] = imageURLList[i].replace("_smaller", "_big");
		}
		return bigImageURLList;
	}

	/**
	 * A non-static inner class, so each instance is bound to a BaseApp. getUserTokenJSON returns a
	 * new empty JSONObject and does not read the three fields.
	 */
	public class UserToken {

		private String userID;
		private String vendorID;
		private String sessionID;

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public String getUserID() {
			return userID;
		}

		public void setVendorID(String vendorID) {
			this.vendorID = vendorID;
		}

		public String getVendorID() {
			return vendorID;
		}

		public void setSessionID(String sessionID) {
			this.sessionID = sessionID;
		}

		public String getSessionID() {
			return sessionID;
		}

		public JSONObject getUserTokenJSON() {
			JSONObject param = new JSONObject();
			return param;
		}

	}

	public String appendTimestamp(String url) {
		Date now = new Date();
		// Appends the current time as yyyy-MM-dd-HH:mm:ss plus a slash, as one path segment.
		return url + DataConverter.DateToString(now, "yyyy-MM-dd-HH:mm:ss")
				+ "/";
	}

	public String appendMinTimestamp(String url) {
		// Appends the same fixed segment on every call, so URLs built from equal params are
		// identical.
		return url + "2000-1-1-1:00:00" + "/";
	}

	public String appendURLParamString(String url, List<String> params) {
		String result = "";
		// The code is an MD5 of a constant plus today's date as yyyyMMdd, so it changes when the
		// local date changes.
		String authCode = "API_CREDENTIALS_PLACEHOLDER"
				+ DataConverter.DateToString(new Date(), "yyyyMMdd");
		authCode = MD5Helper.md5(authCode);
		// Each param is followed by "_". Example: ["7"] gives url + "7_" + code + ".html", while
		// null or an empty list gives url + code + ".html".
		if (params != null && params.size() > 0) {
			for (int i = 0; i < params.size(); i++) {
				result += (params.get(i) + "_");
			}
		}
		result += (authCode + ".html");
		return (url + result);
	}
}

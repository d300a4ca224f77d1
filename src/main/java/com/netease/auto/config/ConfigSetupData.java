/*
 * Downloads the app's preset data and caches it, or splits the database file into pieces. Each
 * button shows a loading dialog and starts a worker thread. The data worker clears the image and
 * JSON caches, then walks every brand, its series categories and their series. It stores each
 * fetched JSON string in CacheJson under a URL constant plus ids, and loads each brand logo. The
 * split worker closes the database and cuts its file into numbered parts in the app's files
 * folder. Both workers write times and counters to the fields, then message handlerUpdateUI, which
 * shows both summaries and dismisses the dialog.
 */
package com.netease.auto.config;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.Brand;
import com.netease.auto.model.CacheImage;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.CarSeries;
import com.netease.auto.model.CarSeriesCategory;
import com.netease.auto.util.AsyncBitmapLoader;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.IOHelper;
import com.netease.auto.util.UIHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置下载并缓存预置数据
 */
public class ConfigSetupData extends BaseActivity {
	/**
	 * The worker threads write these counters and the UI handler reads them; nothing resets them,
	 * so a second run adds onto the first run's totals.
	 */
	private int countBrand = 0;
	private int countCarSeriesCategory = 0;
	private int countCarSeries = 0;
	private int countCarType = 0;
	private int countDatabase = 0;
	private String startTime = "";
	private String endTime = "";

	/**
	 * Both buttons share this field, and each click replaces it, so the handler dismisses
	 * whichever dialog was shown last.
	 */
	private ProgressDialog dlgLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Comes before super.onCreate and setContentView, because Android window features must be
		// requested before any content is set.
		this.requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_setup_data);

		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());
		bindControls();
	}

	private void bindControls() {
		Button btnStart = (Button) findViewById(R.id.config_setup_btnStart);
		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlgLoading = UIHelper.CreateLoadingDialog(ConfigSetupData.this, "正在获取预置数据，请稍候...");
				dlgLoading.show();
				// Fetching and database writes run off the UI thread; the thread reports back only
				// through handlerUpdateUI.
				Thread thread = new Thread(new SetupDataHandler());
				thread.start();
			}
		});

		Button btnSplitDB = (Button) findViewById(R.id.config_setup_btnSplitDB);
		btnSplitDB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlgLoading = UIHelper.CreateLoadingDialog(ConfigSetupData.this, "正在分割数据库，请稍候...");
				dlgLoading.show();
				Thread thread = new Thread(new SplitDBHandler());
				thread.start();
			}
		});
	}

	/**
	 * 下载数据线程
	 */
	private class SetupDataHandler implements Runnable {
		public void run() {
			startTime = DataConverter.DateToString(new Date(), "yyyy-MM-dd HH:mm:ss");

			// Clearing both caches first means every entry written below comes from this run.
			try {
				// 清除图片和预置数据缓存
				CacheImage.remove(AppContext().dbHelper);
				CacheJson.remove(AppContext().dbHelper);

				// 生成缓存
				AsyncBitmapLoader imageLoader = new AsyncBitmapLoader(AppContext());
				// urlFlag1 is the cache key; this one is the brand list URL alone.
				urlFlag1 = AppConstants.URL_BrandList;
				JSONArray jsonBrand = AppContext().loadBrandJson();
				CacheJson.add(AppContext().dbHelper, urlFlag1, jsonBrand.toString());
				List<Map<String, Brand>> listBrand = AppContext().loadBrandList(jsonBrand);
				for (int i = 0; i < listBrand.size(); i++) {
					// Each list entry is a map whose Map_Key_Default_Name value holds the actual
					// object.
					Brand brand = listBrand.get(i).get(AppConstants.Map_Key_Default_Name);
					imageLoader.loadBitmapFromUrl(brand.getImageURL()); // 品牌Logo图片
					// The per-brand key appends the brand id to the series list URL, matching the
					// id passed to the fetch on the next line.
					urlFlag1 = AppConstants.URL_CarSeriesList + brand.getId();
					JSONArray jsonCarSeriesList = AppContext().getCarSeriesListJson(brand.getId());
					CacheJson.add(AppContext().dbHelper, urlFlag1, jsonCarSeriesList.toString());
					List<Map<String, CarSeriesCategory>> listCarSeriesCategory = AppContext().getCarSeriesList(
							jsonCarSeriesList);
					// 每个品牌的车系分类
					for (int k = 0; k < listCarSeriesCategory.size(); k++) {
						CarSeriesCategory carSeriesCategory = listCarSeriesCategory.get(k).get(
								AppConstants.Map_Key_Default_Name);
						List<Map<String, CarSeries>> listCarSeries = carSeriesCategory.getCarSeriesList();
						// 每个车系类别中的车系
						for (int m = 0; m < listCarSeries.size(); m++) {
							CarSeries carSeries = listCarSeries.get(m).get(AppConstants.Map_Key_Default_Name);
							// The key joins master brand id and series id with ";", so ids 12 and
							// 345 give URL_CarSeriesInfo + "12;345".
							urlFlag1 = AppConstants.URL_CarSeriesInfo + carSeries.getMasterBrandID() + ";"
									+ carSeries.getId();
							JSONObject jsonCarSeries = AppContext().loadCarSeriesJson(carSeries.getMasterBrandID(),
									carSeries.getId());
							CacheJson.add(AppContext().dbHelper, urlFlag1, jsonCarSeries.toString());
							CarSeries.LoadFromJson(jsonCarSeries);
							countCarSeries++;
						}
						countCarSeriesCategory++;
					}
					countBrand++;
					Log.i("brand_count", String.valueOf(countBrand));
				}
			} catch (Exception e) {
				// Any exception ends the whole walk; the counters keep the partial totals reached
				// so far and the summary is still posted.
				AppConstants.LastError = ExceptionHelper.GetErrorText(e);
				Log.i("config_setup_error", ExceptionHelper.GetErrorText(e));
			}

			endTime = DataConverter.DateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
			// Views may only be changed on the UI thread, so the worker sends an empty message
			// instead of updating them.
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}

	/**
	 * 分割数据库文件
	 */
	private class SplitDBHandler implements Runnable {
		public void run() {
			startTime = DataConverter.DateToString(new Date(), "yyyy-MM-dd HH:mm:ss");

			try {
				// The helper closes the database before its file path is read and split.
				AppContext().dbHelper.closeDatabase();
				String dbFile = getDatabasePath("db_netease").getPath();
				String dbFolder = AppContext().DirFiles;
				// SplitFile's return value is kept as the part count shown in the second tip.
				countDatabase = IOHelper.SplitFile(dbFile, dbFolder, "db_netease", "");
			} catch (Exception e) {
				AppConstants.LastError = ExceptionHelper.GetErrorText(e);
			}

			endTime = DataConverter.DateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}

	/**
	 * 更新提示信息
	 */
	Handler handlerUpdateUI = new Handler() {
		public void handleMessage(Message msg) {
			// Both tips are rebuilt whichever job ran, so the other job's line shows its older or
			// zero counts next to the latest times.
			String tip1 = startTime + "到" + endTime + "，获取预置数据品牌%d个、车系分类%d个、车系%d个、车款%d个";
			String tip2 = startTime + "到" + endTime + "，数据库分割为%d份";
			tip1 = String.format(tip1, countBrand, countCarSeriesCategory, countCarSeries, countCarType);
			tip2 = String.format(tip2, countDatabase);
			UIHelper.SetTextViewText(ConfigSetupData.this, R.id.config_setup_tvTip1, tip1);
			UIHelper.SetTextViewText(ConfigSetupData.this, R.id.config_setup_tvTip2, tip2);
			// The dialog is set on every button click before a worker starts, so this check
			// matters only if the handler runs without one.
			if (dlgLoading != null) {
				dlgLoading.dismiss();
			}
		}
	};
}

/*
 * Shows one car type's basic data, dealer list and an HTML spec sheet, drawing cached JSON first
 * and then refreshing it from the network. showData reads two cached JSON strings keyed by request
 * URL, fills the screen from them, then starts a thread that runs loadData. That thread stores
 * fresh JSON strings and parsed objects in shared fields, then posts a message to handlerUpdateUI.
 * The handler redraws only the parts whose network copy differs from the cached one. Two buttons
 * act as tabs, switching between the spec WebView and the dealer list.
 */
package com.netease.auto.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.adapter.DealerListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.CarType;
import com.netease.auto.model.Dealer;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.IOHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.PicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CarTypeInfo extends BaseActivity {
	private String id = "";
	private String carSeriesId = "";
	/**
	 * Score passed in by the caller; fillBasicData shows half of it on the rating bar.
	 */
	private int grade = 0;
	private CarType carType = null;
	private JSONObject carTypeDetail = null;
	private Button btnDetail = null;
	private Button btnDealer = null;
	private WebView wvDetail = null;
	private ListView lvDealer = null;
	/**
	 * Dealers from the last fillBasicData call; switchList(1) reads it to decide whether the empty
	 * message shows.
	 */
	List<Dealer> list = null;

	/**
	 * Runs on the thread that created the activity, after the loader posts message 0. A part is
	 * redrawn only when its network string differs from the cached string, because equal content
	 * was already drawn by showData.
	 */
	Handler handlerUpdateUI = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (null != carType
					&& !networkJson1.equals(dbJson1)) {
				fillBasicData();
			}
			if (null != carTypeDetail
					&& !networkJson2.equals(dbJson2)) {
				fillDetailData();
			}
			UIHelper.HideLoading(CarTypeInfo.this);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type_info);
		setNetEaseTitleGravity(Gravity.CENTER);
		// bindControls must run first, since switchList dereferences the buttons and WebView that
		// it assigns.
		bindControls();
		switchList(0);

		Intent parentIntent = getIntent();
		if (parentIntent != null) {
			id = parentIntent.getStringExtra(AppConstants.Param_CarType_ID);
			carSeriesId = parentIntent
					.getStringExtra(AppConstants.Param_CarSeries_ID);
			grade = parentIntent.getIntExtra(AppConstants.Param_CarType_Grade,
					0);
			// With an empty id nothing is loaded; the controls stay bound but the screen stays
			// empty.
			if (!id.equals("")) {
				showData();
			}
		}
	}

	/**
	 * Each cached copy is drawn immediately if present (the car type's only if it parses). The
	 * loading indicator appears only when at least one copy is missing. The network refresh always
	 * starts.
	 */
	protected void showData() {
		// These URLs double as cache keys, so the background thread writes fresh JSON back under
		// the same keys.
		urlFlag1 = AppConstants.URL_CarTypeInfo + id;
		urlFlag2 = AppConstants.URL_CarTypeDetail + id;
		dbJson1 = CacheJson.getJson(AppContext().dbHelper, urlFlag1);
		dbJson2 = CacheJson.getJson(AppContext().dbHelper, urlFlag2);
		if (null != dbJson1) {
			carType = loadData(JsonHelper.StringToJson(dbJson1));
        }
        if (null != carType) {
            fillBasicData();
        }
        if (null != dbJson2) {
        	carTypeDetail = JsonHelper.StringToJson(dbJson2);
        	fillDetailData();
        }
        if(null == dbJson1 || null ==dbJson2) {
        	UIHelper.ShowLoading(this);
        }
        // Results of this thread reach the views only through handlerUpdateUI, never directly.
        Thread thread = new Thread(new LoadDataHandler());
		thread.start();
	}

	/**
	 * Index 1 shows the dealer list and any other value shows the detail WebView; the disabled
	 * button marks the active tab.
	 */
	private void switchList(int index) {
		if (index == 1) {
			btnDetail.setEnabled(true);
			btnDealer.setEnabled(false);
			wvDetail.setVisibility(View.GONE);
			UIHelper.SetViewVisibility(this, R.id.car_type_dealer, View.VISIBLE);
			TextView emptyMsg = (TextView) findViewById(R.id.empty_msg);
			// The message shows when list is null or empty, e.g. before any fillBasicData call has
			// set it.
			emptyMsg.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
		} else {
			btnDetail.setEnabled(false);
			btnDealer.setEnabled(true);
			wvDetail.setVisibility(View.VISIBLE);
			UIHelper.SetViewVisibility(this, R.id.car_type_dealer, View.GONE);
		}
	}

	private void bindControls() {
		// Kept for the listeners below, where this refers to the anonymous listener rather than
		// the activity.
		final BaseActivity info = this;

		View emptyView = findViewById(R.id.empty_layout);
		// The empty layout starts visible; switchList later toggles only its message text.
		emptyView.setVisibility(View.VISIBLE);
		((TextView) emptyView.findViewById(R.id.empty_msg))
				.setText(R.string.msg_car_dealer_empty);

		btnDetail = (Button) findViewById(R.id.car_type_info_btnDetail);
		btnDealer = (Button) findViewById(R.id.car_type_info_btnDealer);
		wvDetail = (WebView) findViewById(R.id.car_type_wvDetail);
		lvDealer = (ListView) findViewById(R.id.list_dealer);

		btnDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchList(0);
			}
		});
		btnDealer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchList(1);
			}
		});
		
		// The button and the picture both open the same picture grid, passing the type id, series
		// id and the car-type picture kind.
		Button btnPics = (Button)findViewById(R.id.car_type_btnPics);
		btnPics.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(info, CarPicGrid.class);
				intent.putExtra(AppConstants.Param_AutoID,
						id);
				intent.putExtra(AppConstants.Param_CarSeries_ID,
						carSeriesId);
				intent.putExtra(AppConstants.Param_PicType,
						AppConstants.Param_PicType_CarType);
				startActivity(intent);
			}
		});
		
		ImageView ivPic = (ImageView)findViewById(R.id.car_type_ivPic);
		ivPic.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(info, CarPicGrid.class);
				intent.putExtra(AppConstants.Param_AutoID,
						id);
				intent.putExtra(AppConstants.Param_CarSeries_ID,
						carSeriesId);
				intent.putExtra(AppConstants.Param_PicType,
						AppConstants.Param_PicType_CarType);
				startActivity(intent);
			}
		});
		
	}

	private DealerListAdapter getAdapter(List<Dealer> list) {
		DealerListAdapter listAdapter = new DealerListAdapter(this, list);
		return listAdapter;
	}

	private void fillBasicData() {
		// Requires a non-null carType; both callers check it first.
		setNetEaseTitle(carType.getCarSeriesName());
		UIHelper.SetTextViewText(this, R.id.car_type_tvTitle, carType.getTitle());
		// A fixed unit character is appended after the price.
		UIHelper.SetTextViewText(this, R.id.car_type_tvPrice,
									new StringBuilder().append(carType.getPrice())
									.append("\u4e07").toString());
		// Multiplying by 1.0 forces floating division, so a grade of 7 gives 3.5 rather than 3.
		double temp = grade*1.0/2;
		UIHelper.SetRatingBarValue(this, R.id.car_type_rbGrade,temp);
		
		LoadingImageView image = (LoadingImageView) findViewById(R.id.car_type_ivPic);
		image.setLoadingIcon(R.drawable.loading_280_200);
		image.setLoadingDrawable(carType.getImageURL(),
				PicUtils.composeSizeFromDimen(this, R.dimen.car_type_info_pic_width, R.dimen.car_type_info_pic_height));
		
		UIHelper.SetTextViewText(this, R.id.car_type_tvEngine, carType.getEngine());
		UIHelper.SetTextViewText(this, R.id.car_type_tvGearbox, carType.getGearbox());
		UIHelper.SetTextViewText(this, R.id.car_type_tvPriceMarket, carType.getPriceMarket());
		UIHelper.SetTextViewText(this, R.id.car_type_tvXiangShi, carType.getXiangShi());
		
		ListView lv = (ListView) findViewById(R.id.list_dealer);
		list = carType.getDealerList();
		// The adapter and click listener are set only when there is at least one dealer.
		if (list.size() > 0) {
			lv.setAdapter(getAdapter(list));
			final BaseActivity info = this;
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View owner,
						int position, long id) {
					// Opens the dealer screen with the tapped dealer's id; a null item is ignored.
					Dealer dealer = (Dealer) parent
							.getItemAtPosition(position);
					if (dealer != null) {
						Intent intent = new Intent();
						intent.setClass(info, DealerInfo.class);
						intent.putExtra(AppConstants.Param_Dealer_ID,
								dealer.getId());
						startActivity(intent);
					}
				}
			});
		}
	}
	
	// Replaces each @path@ placeholder in the template with the value at that path in the detail JSON.
	private void fillDetailData(){
		// Reads the template text named detail.html.
		String html = IOHelper.getText(this, "detail.html", null);
		// The reluctant +? makes "@a@ and @b@" yield two matches, a and b, instead of one spanning
		// match; "@@" does not match because at least one character is required.
		Pattern pattern = Pattern.compile("@(.+?)@");
		Matcher matcher = pattern.matcher(html);
		StringBuffer sbHtml = new StringBuffer();
		while (matcher.find()) {
			// Drops the surrounding @ signs, so "@x.y@" gives the path "x.y".
			String path = html.substring(matcher.start() + 1, matcher.end() - 1);
			// The value is HTML-escaped so JSON text cannot add markup, and quoteReplacement keeps
			// $ and backslash in it from being read as group references.
			String value = TextUtils.htmlEncode(JsonHelper.GetObjectWithPath(carTypeDetail, path).toString());
			matcher.appendReplacement(sbHtml, Matcher.quoteReplacement(value));
		}
		matcher.appendTail(sbHtml);
		UIHelper.SetWebViewHtml(this,R.id.car_type_wvDetail,sbHtml.toString(), false, false, null, null);
	}
	
	/**
	 * Returns null when parsing throws, leaving the error text in AppConstants.LastError.
	 */
	private CarType loadData(JSONObject result) {
		CarType type = null;
		try {
			type = CarType.LoadFromJson(result);
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return type;
	}

	/**
	 * Runs on the background thread and fetches the car type first, then the detail through an
	 * HTTP POST. Each result that differs from its cached copy is written to the cache and to its
	 * field. Any exception ends the whole method, so a failure during the first fetch also skips
	 * the detail fetch.
	 */
	private void loadData() {
		try {
			JsonHelper jsonHelper = new JsonHelper();
			List<String> params = new ArrayList<String>();
			params.add(id);
			JSONObject result = AppContext().loadCarTypeJson(id);
			if(null != result) {
				networkJson1 = result.toString();
				if(!networkJson1.equals(dbJson1)) {
					// Parsed first, so a reply that does not parse is never cached.
					carType = CarType.LoadFromJson(result);
					CacheJson.add(AppContext().dbHelper, urlFlag1, networkJson1);
				}
			}
			String url = AppConstants.URL_Server_Root1
					+ AppConstants.URL_CarTypeDetail;
			url = AppContext().appendURLParamString(url, params);
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if(ret) {
				result = jsonHelper.getRetJSON();
				if(null != result) {
					networkJson2 = result.toString();
					// Unlike the car type, the detail is not parsed; the raw object replaces
					// carTypeDetail.
					if(!networkJson2.equals(dbJson2)) {
						CacheJson.add(AppContext().dbHelper, urlFlag2, networkJson2);
						carTypeDetail = result;
					}
				}
			}
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
	}

	/**
	 * The message is posted even when loading fails, so the loading indicator is always hidden.
	 */
	private class LoadDataHandler implements Runnable {
		public void run() {
			loadData();
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}
}

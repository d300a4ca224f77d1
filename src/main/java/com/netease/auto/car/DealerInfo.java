/*
 * Shows one dealer's details, fetched once on a background thread with no cache. onCreate shows a
 * loading indicator and starts LoadDataHandler. That runnable calls loadData to set the dealer
 * field, then messages handlerUpdateUI. The handler fills the text views and binds the call and
 * map buttons only when a dealer was loaded, and always hides the indicator.
 */
package com.netease.auto.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.netease.auto.GoogleWebMap;
import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.Dealer;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DealerInfo extends BaseActivity {

	private String id = "";
	private Dealer dealer = null;
	private Button btnMap = null;

	/**
	 * Runs on the creating thread; dealer stays null if the request failed or parsing threw.
	 */
	Handler handlerUpdateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dealer != null) {
				fillData();
			}
			UIHelper.HideLoading(DealerInfo.this);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_dealer_info);
		setNetEaseTitleGravity(Gravity.CENTER);
		Intent parentIntent = getIntent();
		if (parentIntent != null) {
			id = parentIntent.getStringExtra(AppConstants.Param_Dealer_ID);
			// The indicator and the load start only for a non-empty id.
			if (!id.equals("")) {
				UIHelper.ShowLoading(this);
				Thread thread = new Thread(new LoadDataHandler());
				thread.start();
			}
		}
	}

	/**
	 * Called only from fillData, once dealer is set.
	 */
	private void bindControls() {
		String tel = dealer.getTel();
		// The number may hold several entries separated by '$', and only the first is dialed, e.g.
		// "123$456" dials "123". The '$' is escaped because split takes a regex, where '$' is an
		// anchor.
		if (tel.contains("$")) {
			tel = tel.split("\\$")[0];
		}
		UIHelper.BindButtonCallAction(this, R.id.car_dealer_btnTel, tel);

		btnMap = (Button) findViewById(R.id.car_dealer_btnMap);
		final BaseActivity info = this;
		btnMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(info, GoogleWebMap.class);
				intent.putExtra(AppConstants.Param_Map_URL, dealer.getMapURL());
				startActivity(intent);
			}
		});
	}

	private void fillData() {
		setNetEaseTitle(dealer.getShortName());
		UIHelper.SetTextViewText(this, R.id.car_dealer_tvTitle, dealer.getFullName());
		UIHelper.SetTextViewText(this, R.id.car_dealer_tvBrand, dealer.getBrand());
		UIHelper.SetTextViewText(this, R.id.car_dealer_tvType, dealer.getType());
		UIHelper.SetTextViewText(this, R.id.car_dealer_tvAddress, dealer.getAddress());
		UIHelper.SetTextViewText(this, R.id.car_dealer_tvTel, dealer.getTel());
		bindControls();
	}

	private void loadData() {
		String url = AppConstants.URL_Server_Root1 + AppConstants.URL_DealerInfo;
		try {
			JsonHelper jsonHelper = new JsonHelper();
			List<String> params = new ArrayList<String>();
			params.add(id);
			url = AppContext().appendURLParamString(url, params);
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			// A false result leaves dealer null, so the handler skips fillData.
			if (ret) {
				dealer = Dealer.LoadFromJson(jsonHelper
						.getRetJSON());
			}
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
	}

	/**
	 * The message is sent whether or not the load succeeded, so the indicator always hides.
	 */
	private class LoadDataHandler implements Runnable {
		public void run() {
			loadData();
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}
}

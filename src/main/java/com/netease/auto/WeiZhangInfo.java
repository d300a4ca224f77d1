/*
 * Shows the details of one item picked in the list screen. onCreate reads the city name and detail
 * URL from the launching intent. When both are non-empty, it starts a worker thread that fetches a
 * JSON array and parses the first element into wz. handlerUpdateUI then fills the views on the
 * main thread and hides the loading indicator. Location and time come from the intent, not from
 * the server.
 */
package com.netease.auto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.WeiZhang;
import com.netease.auto.util.EncodeHelper;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;

import org.json.JSONArray;

public class WeiZhangInfo extends BaseActivity {

	private String city="";
	private String urlDetail="";
	/**
	 * Stays null until a fetch returns at least one element; the handler fills the views only when
	 * it is set.
	 */
	private WeiZhang wz=null;
	private Intent parentIntent = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_wzinfo);
		setNetEaseTitleGravity(Gravity.CENTER);
		setNetEaseTitle(getTitle());
		parentIntent = this.getIntent();
		if (parentIntent != null) {
			city = parentIntent.getStringExtra(AppConstants.Param_City_Name);
			urlDetail = parentIntent.getStringExtra(AppConstants.Param_WZ_URL);
			
			if (!city.equals("")&&!urlDetail.equals("")){
				UIHelper.ShowLoading(this);
				Thread t = new Thread(new LoadDataHandler());
		    	t.start();
			}
		}
	}
	
	Handler handlerUpdateUI = new Handler() { 
		public void handleMessage(Message msg) {	
			if (wz!=null) {
				fillData();
			}
			// Hidden whether or not data arrived, so a failed fetch leaves the fields unfilled
			// rather than the loader showing.
			UIHelper.HideLoading(WeiZhangInfo.this);
		}
	};
	
	private void fillData() {
		UIHelper.SetTextViewText(this,R.id.homepage_wz_tvLocation,parentIntent.getStringExtra(AppConstants.Param_WZ_Location));
		UIHelper.SetTextViewText(this,R.id.homepage_wz_tvTime,parentIntent.getStringExtra(AppConstants.Param_WZ_Time));
		UIHelper.SetTextViewText(this,R.id.homepage_wz_tvAction,wz.getAction());
		UIHelper.SetTextViewText(this,R.id.homepage_wz_tvMoney,wz.getMoney());
		UIHelper.SetTextViewText(this,R.id.homepage_wz_tvIntegral,wz.getIntegral());
	}
	
	private void loadData(){
		try {
			JsonHelper jsonHelper = new JsonHelper();
			
			String url = AppConstants.URL_Server_Root2+AppConstants.URL_WeiZhangInfo;
			// The template takes the URL-encoded city first and the detail URL second.
			url = String.format(url,EncodeHelper.URLUTF8Encode(city), urlDetail);
			boolean ret = jsonHelper.PostJsonHttp(this,url,null,AppConstants.ResponseCodeNull);
			if (ret) {			
				JSONArray jarray = jsonHelper.getRetJSONArray();
				// An empty array leaves wz null; any exception is recorded in LastError instead.
				if (jarray.length() >0) {
					wz = WeiZhang.LoadFromJson(jarray.getJSONObject(0));
				}
			}
		}catch(Exception ex){
			AppConstants.LastError = ExceptionHelper.GetErrorText(ex);
		}
	}
	
	private class LoadDataHandler implements  Runnable {
		public void run(){
			loadData();
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}
}

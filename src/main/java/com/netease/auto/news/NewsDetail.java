/*
 * Shows one news article identified by the id passed in the launching intent, first from locally
 * cached JSON and then from a fresh server response. showData draws the cached copy at once, or
 * shows a loading indicator, and then starts a LoadDataHandler thread that calls loadData(). When
 * that thread finishes, handlerUpdateUI redraws only if the server JSON differs from the cached
 * copy. updateUI reports RESULT_OK or RESULT_CANCELED to the caller, and UseInJS lets the
 * article's page open a tapped image in ImageViewer.
 */
package com.netease.auto.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.netease.auto.ImageViewer;
import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.News;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsDetail  extends BaseActivity{

	/**
	 * The article currently drawn by updateUI; null makes updateUI show the empty layout instead.
	 */
	private News news = null;
	private String id = ""; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_detail);
		setNetEaseTitleGravity(Gravity.CENTER);
		setNetEaseTitle(getTitle());
		TextView emptyMsg = (TextView) findViewById(R.id.empty_msg);
		emptyMsg.setText(R.string.msg_news_detail_empty);
		TextView loadingMsg = (TextView) findViewById(R.id.loading_msg);
		loadingMsg.setText(R.string.loading);

		Intent parentIntent = getIntent();
		// With no launching intent nothing is loaded, and both layouts keep the visibility set in
		// the layout file.
		if (parentIntent != null) {
			id = parentIntent.getStringExtra(AppConstants.Param_News_ID);
			if (!TextUtils.isEmpty(id)) {
				showData();
			} else {
				// A missing or empty id skips all loading: the empty layout is shown and the
				// caller gets RESULT_CANCELED.
				View newsView = findViewById(R.id.news_details);
				View emptyView = findViewById(R.id.empty_layout);
				emptyView.setVisibility(View.VISIBLE);
				newsView.setVisibility(View.GONE);

				Tips(R.string.msg_news_detail_empty);
				setResult(Activity.RESULT_CANCELED, null);
			}
		}
	}

	protected void showData() {
		// The cache key is the detail path plus the id, the same key that loadData() writes back
		// under.
		urlFlag1 = AppConstants.URL_NewsDetail + id;
		dbJson1 = CacheJson.getJson(AppContext().dbHelper, urlFlag1);
		if (dbJson1 != null) {
			news = loadData(JsonHelper.StringToJson(dbJson1));
			updateUI();
		} else {
			UIHelper.ShowLoading(NewsDetail.this);
		}

		// The network refresh runs whether or not a cached copy was found; its result reaches the
		// screen only through handlerUpdateUI.
		Thread thread = new Thread(new LoadDataHandler());
		thread.start();
	}

	protected News loadData(JSONObject result) {
		News news = new News();
		try {
			// The response holds the article under a key equal to its id. If parsing throws, the
			// error text goes to AppConstants.LastError and the blank News built above is
			// returned, not null.
			JSONObject temp = JsonHelper.GetJsonObject(result, id);
			news = News.LoadFromJson(temp);
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return news;
	}

	/**
	 * 向服务器请求数据
	 */
	public News loadData() {
		// Stays null unless the server JSON differs from the cached string, so an unchanged
		// response returns null and the handler leaves the cached rendering on screen.
		news = null;
		String url = AppConstants.URL_Server_Root1 + AppConstants.URL_NewsDetail;
		try {
			JsonHelper jsonHelper = new JsonHelper();
			JSONObject result;

			List<String> params = new ArrayList<String>();
			params.add(id);
			params.add("full");
			url = AppContext().appendURLParamString(url, params);

			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if (ret) {
				result = jsonHelper.getRetJSON();
				if (result != null) {
					networkJson1 = result.toString();
					// Only a changed response is cached and parsed; this is the same comparison
					// handlerUpdateUI makes before redrawing.
					if(!networkJson1.equals(dbJson1)){
					CacheJson.add(AppContext().dbHelper, urlFlag1, networkJson1);
					news = loadData(result);
					}
				}
			}

		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return news;
	}

	/**
	 * Built with the activity on the main thread, so the message posted from LoadDataHandler is
	 * handled here, where views may be changed; the loading indicator is hidden even when nothing
	 * is redrawn.
	 */
	Handler handlerUpdateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!networkJson1.equals(dbJson1))
				updateUI();
			UIHelper.HideLoading(NewsDetail.this);
		}
	};

	protected void updateUI() {
		View emptyView = findViewById(R.id.empty_layout);
		View newsView = findViewById(R.id.news_details);

		if (news != null) {
			emptyView.setVisibility(View.GONE);
			newsView.setVisibility(View.VISIBLE);

			UIHelper.SetTextViewText(this, R.id.news_detail_tvTitle, news.getTitle());
			UIHelper.SetTextViewText(this, R.id.news_detail_tvTime,
					DataConverter.DateToString(news.getTime(), "yyyy-MM-dd HH:mm:ss"));
			UIHelper.SetTextViewText(this, R.id.news_detail_tvSource, news.getSource());
			UIHelper.SetWebViewHtml(this, R.id.news_detail_wvBody, news.getBodyHtml(), true, false,
					new UseInJS(), "UseInJS");

			// Both calls run on every successful render, before the caller is told RESULT_OK;
			// NewsHome redraws its list when this activity returns.
			news.getReaded(this);
			news.readed(this);
			setResult(Activity.RESULT_OK, null);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			newsView.setVisibility(View.GONE);

			Tips(R.string.msg_news_detail_empty);
			setResult(Activity.RESULT_CANCELED, null);
		}
	}

	private class LoadDataHandler implements Runnable {
		public void run() {
			// Runs off the main thread, so it only loads data; all view work waits for the empty
			// message.
			news = loadData();
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}

	/**
	 * ImageViewer receives a one-element list with index 0, so only the tapped image is shown.
	 */
	public void showImage(String image) {
		Intent intent = new Intent();
		intent.setClass(this, ImageViewer.class);
		intent.putExtra(AppConstants.Param_ImageIndex, 0);
		ArrayList<String> array = new ArrayList<String>();
		array.add(image);
		intent.putStringArrayListExtra(AppConstants.Param_ImageArray, array);
		startActivity(intent);
	}

	/** What the page's script may call: only showImage, not the activity's other methods. */
	public class UseInJS {
		/**
		 * On Android 4.2 and later, WebView exposes to page script only the methods that carry
		 * this annotation.
		 */
		@JavascriptInterface
		public void showImage(String image) {
			NewsDetail.this.showImage(image);
		}
	}

}

/*
 * Shows the news home screen: a list of headlines with a gallery of up to three focus images as
 * its header and More and Refresh buttons in its footer. loadData draws both feeds from cached
 * JSON, then starts one thread per feed, and each thread's handler redraws its feed only when the
 * downloaded JSON differs from the cached copy. The list size is held in count, which More grows
 * by ten, while lastVisiblePos keeps the scroll place across a reload. Tapping a headline or a
 * focus image opens NewsDetail for that article's id.
 */
package com.netease.auto.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.netease.auto.R;
import com.netease.auto.adapter.HeadlineAdapter;
import com.netease.auto.adapter.NewsListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.News;
import com.netease.auto.model.NewsFocusImage;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;
import com.netease.auto.view.HeadlineGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsHome extends BaseActivity {

	/**
	 * Replaced whole on each reload, never appended to; the adapter built in getAdapter wraps this
	 * list.
	 */
	List<News> list = new ArrayList<News>();
	List<NewsFocusImage> listFocusImage = new ArrayList<NewsFocusImage>();
	private NewsListAdapter listAdapter = null;
	private View headerListView = null;
	private View footerView =null;
	private ListView lv = null;
	/**
	 * How many headlines the server is asked for; it starts at 20 and only More raises it, so
	 * Refresh and the menu refresh reload the same number.
	 */
	private int count = 20;
	/**
	 * List position to jump to after the next reload; 0 means the list stays at the top.
	 */
	private int lastVisiblePos=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_module);
		setNetEaseTitle(getTitle());
		setNetEaseTitleGravity(Gravity.CENTER);
		inHomeActivity = true;
		
		LayoutInflater inflater=getLayoutInflater();
		// Inflated with no parent; updateFocusUI casts this root view to HeadlineGallery, so the
		// headline layout's root must be one.
		headerListView = inflater.inflate(R.layout.headline, null);
		
		footerView = inflater.inflate(R.layout.home_news_footer, null);
	
		lv = (ListView) findViewById(R.id.list_module);
		
		// Header and footer are added before loadData can call setAdapter, which ListView required
		// before Android 4.4.
		lv.addHeaderView(headerListView);
		lv.addFooterView(footerView);
		
		loadData();
		
		final Button btnMore = (Button)findViewById(R.id.home_news_btnMore);
		btnMore.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button stays disabled until handlerUpdateUI restores it, so no second More
				// can start meanwhile. Example: from 20 items, lastVisiblePos becomes 20 and count
				// 30, and the reload asks for 30 and jumps back to where the old list ended.
				btnMore.setEnabled(false);
				btnMore.setText(R.string.loading);
				lastVisiblePos = count;
				count = count + 10;
				UIHelper.ShowLoading(NewsHome.this);
				Thread thread = new Thread(new LoadListHandler());
				thread.start();
			}			
		});
		
		Button btnRefresh = (Button)findViewById(R.id.home_news_btnRefresh);
		btnRefresh.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh reloads the current count and returns to the top.
				lastVisiblePos = 0;
				UIHelper.ShowLoading(NewsHome.this);
				Thread thread = new Thread(new LoadListHandler());
				thread.start();
				
			}
		});
	}
	
	protected void loadData() {
		urlFlag1 = AppConstants.URL_NewsList;
		urlFlag2 = AppConstants.URL_NewsFocusList;
		// Each feed has its own cache key, so one can be drawn from cache while the other still
		// waits on the network.
		dbJson1 = CacheJson.getJson(AppContext().dbHelper, urlFlag1);
		dbJson2 = CacheJson.getJson(AppContext().dbHelper, urlFlag2);
		
		if (dbJson1 != null) {
			list = loadNewsList(JsonHelper.StringToJsonArray(dbJson1));
			updateNewsUI();
		}
		if(dbJson2 != null) {
			listFocusImage = loadFocusList(JsonHelper.StringToJsonArray(dbJson2));
			updateFocusUI();
		}
		// One indicator covers either missing feed; each handler hides it when its thread ends.
		if(dbJson1 == null || dbJson2 == null)
			UIHelper.ShowLoading(NewsHome.this);
		
		// Both refreshes always run, in parallel, even when both caches were drawn.
		Thread thread = new Thread(new LoadListHandler());
		thread.start();
		
		Thread thread1 = new Thread(new LoadFocusNewsHandler());
		thread1.start();
	}
	
	private NewsListAdapter getAdapter() {
		
		listAdapter = new NewsListAdapter(this, AppContext(), list);

		return listAdapter;
	}
		
	private List<News> loadNewsList(JSONArray result) {
		List<News> list = new ArrayList<News>();
		try {
			// A JSONException stops the loop but keeps the items already parsed, so a bad element
			// truncates the list rather than emptying it.
			for (int i = 0; i < result.length(); i++) {
				JSONObject temp = result.getJSONObject(i);
				News news = News.LoadSimpleFromJson(temp);
				list.add(news);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	private List<NewsFocusImage> loadFocusList(JSONArray result) {
		List<NewsFocusImage> list = new ArrayList<NewsFocusImage>();
		int maxCount = 3;
		try {
			// At most the first three entries are used: an array of 5 gives 3, an array of 2 gives
			// 2, and an empty array gives an empty list.
			int count = (result.length() >= maxCount) ? maxCount : result.length();
			for (int i = 0; i < count; i++) {
				JSONObject temp = result.getJSONObject(i);
				NewsFocusImage focusImage = NewsFocusImage.LoadFromJson(temp);
				list.add(focusImage);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public void loadList() {

		try {
			String url = AppConstants.URL_Server_Root1 + AppConstants.URL_NewsList;
			JsonHelper jsonHelper = new JsonHelper();
			JSONArray result;
			List<String> params = new ArrayList<String>();
			// The only parameter is count, so each load fetches the whole list from its start
			// rather than the next page.
			params.add(String.valueOf(count));
			url = AppContext().appendURLParamString(url, params);
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if (ret) {
				result = jsonHelper.getRetJSONArray();
				if (result != null) {
					networkJson1 = result.toString();
					// An unchanged response is neither cached again nor parsed, and list keeps its
					// previous contents.
					if(!networkJson1.equals(dbJson1)){
					CacheJson.add(AppContext().dbHelper, urlFlag1, networkJson1);
					list = loadNewsList(result);
					}
				}
			}

		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
	}
	
	public void loadFocusNews() {

		try {
			JsonHelper jsonHelper = new JsonHelper();
			JSONArray result;
			String url = AppConstants.URL_Server_Root1 + AppConstants.URL_NewsFocusList;
			// No extra parameters are passed; the focus feed does not depend on count.
			url = AppContext().appendURLParamString(url, null);
			boolean ret = jsonHelper.PostJsonHttp(this, url, null,
					AppConstants.ResponseCodeNull);
			if (ret) {
				result = jsonHelper.getRetJSONArray();
				if (result != null) {
					networkJson2 = result.toString();
					if(!networkJson2.equals(dbJson2)){
					CacheJson.add(AppContext().dbHelper, urlFlag2, networkJson2);
					listFocusImage = loadFocusList(result);
					}
				}
			}

		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
	}
	
	/**
	 * Besides redrawing a changed list, this restores the More button that its click disabled,
	 * whether or not the load succeeded.
	 */
	Handler handlerUpdateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(!networkJson1.equals(dbJson1))
				updateNewsUI();
			UIHelper.HideLoading(NewsHome.this);
			Button btnMore = (Button)findViewById(R.id.home_news_btnMore);
			btnMore.setText(R.string.more);
			btnMore.setEnabled(true);
		}
	};
	
	/**
	 * Works like handlerUpdateUI but for the gallery; whichever handler runs first hides the
	 * loading indicator.
	 */
	Handler handlerUpdateFocusUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(!networkJson2.equals(dbJson2))
				updateFocusUI();
			UIHelper.HideLoading(NewsHome.this);
		}
	};
	
	protected void updateNewsUI() {
		// A new adapter is built on each redraw; getAdapter keeps it in listAdapter so
		// onActivityResult can refresh it.
		lv.setAdapter(getAdapter());
		if(lastVisiblePos>0)lv.setSelection(lastVisiblePos);
		final NewsHome home = this;
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Header and footer rows give null here, which the check skips. mReaded is cleared
				// before opening, and the adapter is notified when NewsDetail returns with request
				// code 0.
				News news = (News) parent.getItemAtPosition(pos);
				if (news != null) {
					Intent intent=new Intent();
		            intent.setClass(home, NewsDetail.class);
		            intent.putExtra(AppConstants.Param_News_ID, news.getId());
		            news.mReaded=null;
		            startActivityForResult(intent, 0);
				}
			}

		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		case 0:
			// Runs for any result code, so the list redraws even when the detail could not be
			// loaded.
			if(listAdapter!=null) listAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	protected void updateFocusUI() {
		((HeadlineGallery)headerListView).setAdapter(new HeadlineAdapter(this, listFocusImage));
		
	    ((HeadlineGallery)headerListView).setOnItemClickListener(new OnItemClickListener() {
	    	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    		// getRealPosition turns the gallery's position into an index into listFocusImage.
	    		// This detail is opened without a result request, so the list is not redrawn on
	    		// return.
	    		int realPosition = ((HeadlineAdapter)parent.getAdapter()).getRealPosition(position);
	    		NewsFocusImage focusImage = listFocusImage.get(realPosition);
	    		if (focusImage != null) {
	    			Intent intent = new Intent();
	    			intent.setClass(NewsHome.this, NewsDetail.class);
	    			intent.putExtra(AppConstants.Param_News_ID, focusImage.getDocId());
	    			startActivity(intent);
	    		}
	    	}
	    });
	}
	
	@Override
	public boolean onCreateOptionsNeteaseMenu(Menu menu) {

		MenuInflater inflater=getMenuInflater();
		inflater.inflate(R.menu.menu1,menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// Same as the Refresh button: count is kept and the list goes back to the top.
		case R.id.menu_refresh:
			lastVisiblePos = 0;
			UIHelper.ShowLoading(NewsHome.this);
			Thread thread = new Thread(new LoadListHandler());
			thread.start();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private class LoadListHandler implements Runnable {
		/**
		 * Both Runnables do their network work off the main thread and then post an empty message,
		 * so every view change happens in the handlers.
		 */
		public void run() {
			loadList();
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}
	
	private class LoadFocusNewsHandler implements Runnable {
		public void run() {
			loadFocusNews();
			handlerUpdateFocusUI.sendEmptyMessage(0);
		}
	}
}

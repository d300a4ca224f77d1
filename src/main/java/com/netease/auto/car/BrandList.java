/*
 * Lists car brands, loaded in layers: the list held in the app context, else JSON cached in the
 * database under the brand list URL, and then always a background fetch. When the fetched JSON
 * string differs from the cached one, the thread rebuilds the list and stores it in memory and the
 * database. A Handler on the UI thread then rebinds the ListView and hides the loading indicator.
 * While the list scrolls, a floating window overlay shows the first character of the top visible
 * brand. A delayed runnable hides it 1.5 s after the last scroll event. Tapping a brand opens its
 * series list, and the search button opens the query screen.
 */
package com.netease.auto.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.auto.Home;
import com.netease.auto.R;
import com.netease.auto.adapter.BrandListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.Brand;
import com.netease.auto.model.CacheJson;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class BrandList extends BaseActivity implements OnScrollListener{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.select_brand);
        setNetEaseTitle(getTitle());
        setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// Outside my-car-picture selection mode the screen is marked as living inside the home
		// activity.
		if(! AppContext().isSelectMyCarPic())
			inHomeActivity=true;
		
        // The overlay, handler and hide runnable must exist before loadData, because updateUI can
        // run synchronously there and register this activity as scroll listener.
        initOverlay();
		handler = new Handler();
        disappearThread = new DisappearThread();
        
        bindControls();
        
        loadData();
	}
	
	/**
	 * Rows keyed by AppConstants.Map_Key_Default_Name; written by the loader thread and read on
	 * the UI thread.
	 */
	List<Map<String, Brand>> list=null;
	
	private BrandListAdapter listAdapter =null;
	
	private Button etKeyWord = null;
	
	protected void bindControls() {	
		etKeyWord= (Button)findViewById(R.id.query_etKeyWord);
		final BaseActivity page=this;
		etKeyWord.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(page, CarQuery.class);
	    		startActivity(intent);
	    		// In my-car-picture selection mode this screen closes once the query screen is
	    		// launched, and likewise after a brand tap.
	    		if(AppContext().isSelectMyCarPic())
	    			finish();
			} });
	}

	protected void loadData() {		
		// The cache key, which the network refresh writes under as well.
		urlFlag1= AppConstants.URL_BrandList;
		// The in-memory list wins; this path leaves the cached JSON string unread.
		List<Map<String, Brand>> temp=AppContext().getBrandList();
		if(temp!=null && temp.size()>0)
		{
			list=temp;
			updateUI();
		}
		else
		{
			//先从数据库中加载
			// Kept so the network result can be compared with it.
			dbJson1=CacheJson.getJson(AppContext().dbHelper, urlFlag1);
			// With no cached JSON the loading indicator stays up until the handler hides it after
			// the fetch.
			if(dbJson1!=null)
			{
				JSONArray jsonArray =JsonHelper.StringToJsonArray(dbJson1); 
				list = AppContext().loadBrandList(jsonArray);
				updateUI();
			}
			else
				UIHelper.ShowLoading(this);
		}
		
		//最后从网络上加载
		Thread thread = new Thread(new LoadListHandler());
		// Started even when a list is already shown, so stale data is refreshed in the background.
		thread.start();
	}
	
	private  class LoadListHandler implements Runnable{
		public void run() {			
			// Runs off the UI thread, so it only stores data and leaves view work to the handler.
			JSONArray temp=AppContext().loadBrandJson();
			if(temp!=null)
			{
				networkJson1=temp.toString();
				// String comparison skips rebuilding and rewriting the cache when the server
				// returns exactly the cached JSON.
				if(!networkJson1.equals(dbJson1)){
					//加载最新数据
					list=AppContext().loadBrandList(temp);
                    AppContext().setBrandList(list);
					CacheJson.add(AppContext().dbHelper, urlFlag1, networkJson1);
				}
			}
			
			// Sent whether or not the fetch succeeded, so the loading indicator is always hidden.
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}
	
	Handler handlerUpdateUI = new Handler()
    {
        public void handleMessage(Message msg) {
        	// Rebinds only when fresh data differed from the cache and produced a non-empty list.
        	if(!networkJson1.equals(dbJson1)){
    			if(list!=null && list.size()>0){
    				updateUI();    				
    			}
    		}
        	
        	UIHelper.HideLoading(BrandList.this);
        }
    };

	private WindowManager wm;
	
	private TextView tvOverlay;
	
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		tvOverlay= (TextView) inflater.inflate(R.layout.list_popup_char_hint,null);
		tvOverlay.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so touches pass through to the list below; translucent
		// pixel format allows a see-through background.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		wm=(WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Added straight to the window manager, so it must be removed in onDestroy or it outlives
		// the activity.
		wm.addView(tvOverlay, lp);
	}
	
	/**
	 * Last state from onScrollStateChanged; onScroll uses it so layout-time scroll callbacks while
	 * idle do not show the overlay.
	 */
	private int scrollState;
	
	private Handler handler;
	
	private DisappearThread disappearThread;
	
	/**
	 * Builds a fresh adapter from the current list on every call.
	 */
	private BrandListAdapter getAdapter(){
		listAdapter = new BrandListAdapter(this,
    			AppContext(),AppContext().getMapBrandListView(), list);
		return listAdapter;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Home parent=(Home)this.getParent();
		// Shown only while this activity is the current one inside its Home parent and the list is
		// moving.
		boolean show=(parent != null && parent.getCurrentActivity()==this)
    	  && scrollState!= OnScrollListener.SCROLL_STATE_IDLE;
		
		showOrHideOverLay(show);
		
		// Bounds check because firstVisibleItem can run past the list during updates.
		if(list!= null && firstVisibleItem < list.size())
			tvOverlay.setText(list.get(firstVisibleItem).get(AppConstants.Map_Key_Default_Name).getFirstChar());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState=scrollState;
		
		if(scrollState==OnScrollListener.SCROLL_STATE_IDLE)
		{
			showOrHideOverLay(false);
		}
		else
		{
			Home parent=(Home)this.getParent();
			boolean show = (parent != null && parent.getCurrentActivity()==this)? true:false;
			showOrHideOverLay(show);
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        showOrHideOverLay(false);
        wm.removeView(tvOverlay); 
    }
	
	private void showOrHideOverLay(boolean show){
		// Cancelling the pending hide first restarts the 1500 ms timer, so the overlay stays while
		// scroll events keep coming.
		handler.removeCallbacks(disappearThread);
    	
    	if(show){
			tvOverlay.setVisibility(View.VISIBLE);
			handler.postDelayed(disappearThread, 1500);
		}
    	else{
    		tvOverlay.setVisibility(View.INVISIBLE);
    	}
	}
	
	/**
	 * A Runnable posted on the UI handler, not a separate thread, so touching the view here is
	 * allowed.
	 */
	private class DisappearThread implements Runnable{
		public void run() {		
			tvOverlay.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void updateUI() {
    	// Called from loadData and from the handler; each call sets a new adapter and re-registers
    	// the listeners.
    	final ListView lv = (ListView)findViewById(R.id.list_select_brand);
    	lv.setOnScrollListener(this);
    	lv.setAdapter(getAdapter());
    	lv.setOnItemClickListener(new OnItemClickListener(){
    		@SuppressWarnings("unchecked")
			@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int pos, long id) {    			
    			Map<String,Brand> map=(Map<String,Brand>)parent.getItemAtPosition(pos);
    			// Rows without a brand under the default key ignore the tap.
    			Brand brand=map.get(AppConstants.Map_Key_Default_Name);
    			if(brand!=null) 			
    			{
    				Intent intent = new Intent();
    				// Brand id and title are passed so the series screen can load and label that
    				// brand.
    				intent.putExtra(AppConstants.Param_Brand_ID, brand.getId());
    				intent.putExtra(AppConstants.Param_Brand_Name, brand.getTitle());
    				intent.setClass(BrandList.this, CarSeriesList.class);
    	    		startActivity(intent);
    	    		if(AppContext().isSelectMyCarPic())
    	    			finish();
    			}
    		}	
    	});
	}

}

/*
 * Lists a brand's car series grouped by category. Data comes first from AppContext's list for the
 * brand, then from cached JSON, and otherwise the spinner shows. A background thread always
 * refetches: changed JSON is written to the cache and rebuilds list, and a main-thread handler
 * then redraws. A tapped series is either saved to config as the picked car picture, which closes
 * the screen, or opened in CarSeriesInfo.
 */
package com.netease.auto.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.auto.R;
import com.netease.auto.adapter.CarSeriesCategoryListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.CarSeries;
import com.netease.auto.model.CarSeriesCategory;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;
import com.netease.ui.adapter.GroupAdapter;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CarSeriesList extends BaseActivity {
	/**
	 * Each map holds one category under Map_Key_Default_Name; the worker thread can replace the
	 * whole list.
	 */
	List<Map<String, CarSeriesCategory>> list =  null;
	private CarSeriesCategoryListAdapter listAdapter = null;
	protected String brandID="";
	private Intent parentIntent = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_car_series);
		setNetEaseTitleGravity(Gravity.CENTER);
		setNetEaseTitle(this.getTitle());
		parentIntent=this.getIntent();
		if(parentIntent != null){
			brandID=parentIntent.getStringExtra(AppConstants.Param_Brand_ID);
		}
		
		loadData();
	};
	
	protected void loadData(){
		// The cache key is the list URL followed by the brand id; the network refresh writes under it.
		urlFlag1 = AppConstants.URL_CarSeriesList + brandID;
		// Used only when non-empty; otherwise the cached JSON array is parsed instead.
		List<Map<String, CarSeriesCategory>> temp = AppContext().getCarSeriesList(brandID);
		if(temp != null && temp.size() >0){
			list = temp;
			updateUI();
		}else {
			// Kept in a field so the worker and handler can compare the network text against it.
			dbJson1=CacheJson.getJson(AppContext().dbHelper, urlFlag1);
			if(dbJson1 != null){
				list = AppContext().getCarSeriesList(JsonHelper.StringToJsonArray(dbJson1));
				updateUI();
			}else{
				UIHelper.ShowLoading(this);
			}
		}		
		Thread thread = new Thread(new LoadListHandler());
		thread.start();
	}; 
	
	/**
	 * Makes one group per category, in list order, named by the category and holding its series
	 * maps.
	 */
	private CarSeriesCategoryListAdapter getAdapter(){
		ArrayList<Pair<String, List<Map<String, CarSeries>>>> groups = new ArrayList<Pair<String, List<Map<String, CarSeries>>>>();
		
		for (Map<String, CarSeriesCategory> item : list) {
			final CarSeriesCategory carSeriesCategory = item.get(AppConstants.Map_Key_Default_Name);
			Pair<String, List<Map<String, CarSeries>>> p = Pair.create(carSeriesCategory.getName(), carSeriesCategory.getCarSeriesList());
			groups.add(p);
		}
		listAdapter = new CarSeriesCategoryListAdapter(this, groups);
		return listAdapter;
	}
	
	protected void updateUI(){
		ListView lv = (ListView) findViewById(R.id.list_select_car_series_category);
		final CarSeriesCategoryListAdapter adapter = getAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  @Override
		  public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			  // Maps the flat row position to a group and child; pos -1 marks a group header row,
			  // which is ignored.
			  GroupAdapter.ItemPosition itemPosition = adapter.getRealPosition(position);
			  if(itemPosition.pos != -1){
				  final Map<String, CarSeries> carSeriesMap = adapter.getChild(itemPosition.group, itemPosition.pos);
				  final CarSeries carSeries = carSeriesMap.get(AppConstants.Map_Key_Default_Name);
				  if (carSeries != null) {
					  //跳转到  车系详细页面
					  Intent intent = new Intent();
					  // In picture-picking mode the series' big image URL and the group name plus
					  // series title go to config, and finish returns to the caller.
					  if(AppContext().isSelectMyCarPic()){
						  ConfigHelper.putString(CarSeriesList.this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL_Temp, carSeries.getImageBigURL());
						  ConfigHelper.putString(CarSeriesList.this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName_Temp, adapter.getGroup(itemPosition.group) + carSeries.getTitle());
						  finish();
					  }else{
						  Intent intentCar = new Intent();
						  intentCar.putExtra(AppConstants.Param_CarSeries_ID, carSeries.getId());
						  // Passes the series' own master brand id, not this screen's brandID.
						  intentCar.putExtra(AppConstants.Param_Brand_ID, carSeries.getMasterBrandID());
						  intentCar.setClass(CarSeriesList.this, CarSeriesInfo.class);
						  startActivity(intentCar);						  
					  }
				  }
			  }
			}
       });

	};
	
	private class LoadListHandler implements Runnable {
		@Override
		public void run() {
            // On a changed reply the cache is written first, then list is rebuilt from the same
            // array.
            JSONArray temp = AppContext().getCarSeriesListJson(brandID);
            if(temp != null){
            	networkJson1 = temp.toString();
            	if(!networkJson1.equals(dbJson1)){//比较新旧缓存
    				CacheJson.add(AppContext().dbHelper, urlFlag1, networkJson1);
            		list = AppContext().getCarSeriesList(temp);
            	}
            }
            // Sent even when the fetch returns null, so the spinner is always hidden.
            handlerUpdateUI.sendEmptyMessage(0);//更新ui
		}
	}
	
	Handler handlerUpdateUI=new Handler(){
	   @Override
	    public void handleMessage(Message msg) {
		   // Redraws only for a changed reply that gave a non-empty list.
		   if(!networkJson1.equals(dbJson1) && list != null && list.size() > 0){//与缓存不同
			    updateUI();
		   }
		   UIHelper.HideLoading(CarSeriesList.this);
	    }
  };
}

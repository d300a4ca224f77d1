/*
 * Shows one car series: the series and brand ids come from the launching intent and select a
 * cached JSON copy, which fills a header view and a list of car types at once if it parses. A
 * background thread then fetches fresh JSON and, if the text differs from the cached text and
 * parses, stores it and swaps carSeries. A main-thread handler then repaints and hides the
 * spinner. urlFlag1, dbJson1, networkJson1 and carSeries are shared by showData, the worker and
 * the handler. Tapping the picture opens CarPicGrid, and tapping a list row opens CarTypeInfo.
 */
package com.netease.auto.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.netease.auto.R;
import com.netease.auto.adapter.CarTypeListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.CarSeries;
import com.netease.auto.model.CarType;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;
import com.netease.ui.view.LoadingImageView;

import java.util.List;

import org.json.JSONObject;

public class CarSeriesInfo extends BaseActivity {
	
	/**
	 * Series id from the intent; loading starts only when it and brandID are both non-empty.
	 */
	private String id = "";
	private String brandID = "";
	/**
	 * Series model on screen; written by the worker thread and read by the handler and fillData.
	 */
	private CarSeries carSeries = null;
	/**
	 * Inflated once in onCreate; every fillData call writes its fields into this same view.
	 */
	private View baseInfoView = null;
	private ListView lv = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_series_info);
		setNetEaseTitleGravity(Gravity.CENTER);
		
		Intent parentIntent=this.getIntent();
		baseInfoView = getLayoutInflater().inflate(R.layout.car_series_info_header, null);
		lv = (ListView) findViewById(R.id.list_carType);
		// The header is added here, before fillData calls setAdapter, because older ListView
		// versions reject a header added after the adapter is set.
		lv.setVerticalScrollBarEnabled(false);
		
		//设置 HeaderView
		lv.addHeaderView(baseInfoView);
		
		if(parentIntent != null){
			id = parentIntent.getStringExtra(AppConstants.Param_CarSeries_ID);
			brandID = parentIntent.getStringExtra(AppConstants.Param_Brand_ID);
			if(!id.equals("") && !brandID.equals("")){
				showData();
			}
		}
	};
	
	protected void showData(){
		// Cache key is the info URL, then brand id, a semicolon and series id; for example brand
		// "12" and series "345" give URL_CarSeriesInfo + "12;345".
		urlFlag1 = AppConstants.URL_CarSeriesInfo + brandID + ";" + id;
		// Kept in a field so the worker and the handler can compare the network text against it.
		dbJson1 = CacheJson.getJson(AppContext().dbHelper, urlFlag1);
		// With a cached copy that parses the screen fills at once; else the spinner shows.
		// The network fetch below runs in both cases.
		if(dbJson1 != null){
			carSeries = loadData(JsonHelper.StringToJson(dbJson1));
		}
		if(carSeries != null){
			fillData();
		}else{
			UIHelper.ShowLoading(this);
		}

		// The fetch runs off the main thread; LoadDataHandler posts to handlerUpdateUI when done.
		Thread thread = new Thread(new LoadDataHandler());
		thread.start();
	};

	private CarTypeListAdapter getAdapter(List<CarType> list) {
		CarTypeListAdapter listAdapter = new CarTypeListAdapter(this, list);
		return listAdapter;
	}

	/**
	 * Runs on the main thread, once from cache and again after a changed network reply. So each
	 * visibility branch sets both views, and the adapter and listeners are replaced each time.
	 */
	private void fillData() {
		final CarSeriesInfo info = this;
		//标题
		this.setNetEaseTitle(carSeries.getTitle());
		
		//指导价
		String temp = carSeries.getPriceAuthority();
		// The yuan character is removed from the guide price before display.
		temp = temp.replace("元", "");
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvPriceAuthority, temp);
		
		//图片
		LoadingImageView image = (LoadingImageView)baseInfoView.findViewById(R.id.car_series_ivPic);
		image.setLoadingIcon(R.drawable.mycar_180_135);
		image.setLoadingDrawable(carSeries.getImageURL());
		
		//汽车补贴
		if (carSeries.getOilBuTie() == -1) {
			// OilBuTie of -1 shows ivHBQB, a positive value shows ivHBBF, and zero or another
			// negative hides both.
			UIHelper.SetViewVisibility(baseInfoView, R.id.car_series_ivHBQB, View.VISIBLE);
			UIHelper.SetViewVisibility(baseInfoView, R.id.car_series_ivHBBF, View.GONE);

		} else if (carSeries.getOilBuTie() > 0) {
			UIHelper.SetViewVisibility(baseInfoView, R.id.car_series_ivHBQB, View.GONE);
			UIHelper.SetViewVisibility(baseInfoView, R.id.car_series_ivHBBF, View.VISIBLE);
		}else{
			UIHelper.SetViewVisibility(baseInfoView, R.id.car_series_ivHBQB, View.GONE);
			UIHelper.SetViewVisibility(baseInfoView, R.id.car_series_ivHBBF, View.GONE);
		}
		
		//限购区域
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvLimitQA, carSeries.getLimitQA());
		
		//百公里油耗
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvOilCost, UIHelper.GetLitreText(carSeries.getOilCost()));
		
		//燃油标号
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvOilType, carSeries.getOilType());

		//整备质量
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvWeight, UIHelper.GetWeightText(carSeries.getWeight()));
		
		//图片
		ImageView ivPic = (ImageView)baseInfoView.findViewById(R.id.car_series_ivPic);
		ivPic.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
				  Intent intent = new Intent();
         		  intent.putExtra(AppConstants.Param_AutoID, carSeries.getId());
         		  intent.putExtra(AppConstants.Param_PicType, AppConstants.Param_PicType_CarSeries);
         		  intent.setClass(info, CarPicGrid.class);
         		  startActivity(intent);
			  }
       });
		
		//车身颜色
		String color = "";
		// A null or empty colour shows the msg_data_empty string instead.
		if(TextUtils.isEmpty(carSeries.getColor())){
			color = this.getString(R.string.msg_data_empty);
		}else{
			color = carSeries.getColor();
		}
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvColor, color);

		//车型图片
		String carTypeText = carSeries.getCarType1();
		// For the six car classes listed here, the second type field picks the 两厢 or 三厢 image. A
		// class or second type that matches nothing leaves the image as it was.
		if (carTypeText.equals("两厢轿车") || carTypeText.equals("小型车") 
				|| carTypeText.equals("紧凑型车") || carTypeText.equals("中型车")
				|| carTypeText.equals("中大型车") || carTypeText.equals("豪华车")) {
			// 两厢三厢车
			carTypeText = carSeries.getCarType2();
			if (carTypeText.equals("两厢")) {
				UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivCarType, R.drawable.xiang2);
			}
			if (carTypeText.equals("三厢")) {
				UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivCarType, R.drawable.xiang3);
			}
		} else if (carTypeText.equals("微型车")) {
			UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivCarType, R.drawable.weixing);

		} else if (carTypeText.equals("敞篷车")) {
			UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivCarType, R.drawable.cangpeng);

		} else if (carTypeText.equals("跑车")) {
			UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivCarType, R.drawable.paoche);

		} else if (carTypeText.equals("SUV")) {
			UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivCarType, R.drawable.suv);

		} else if (carTypeText.equals("MPV")) {
			UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivCarType, R.drawable.mpv);

		}

		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvOilBox, UIHelper.GetLitreText(carSeries.getOilBox()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvSuitcase, UIHelper.GetLitreText(carSeries.getSuitcase()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvBehindLTJ, UIHelper.GetMMText(carSeries.getBehindLTJ()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvCarHeight, UIHelper.GetMMText(carSeries.getCarHeight()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvCarLength, UIHelper.GetMMText(carSeries.getCarLength()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvCarWidth, UIHelper.GetMMText(carSeries.getCarWidth()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvFrontLTJ, UIHelper.GetMMText(carSeries.getFrontLTJ()));
		// Prints the LTZJ value with an "R" prefix.
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvLTZJ, "R" + carSeries.getLTZJ());
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvMinSpace, UIHelper.GetMMText(carSeries.getMinSpace()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvZhouJu, UIHelper.GetMMText(carSeries.getZhouJu()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvLTKD, UIHelper.GetMMText(carSeries.getLTKD()));
		// Builds a tyre size from three fields; LTKD 205, LTGKB 55 and LTZJ 16 give "205/55 R16".
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvLTGKB, (carSeries.getLTKD() + "/" + carSeries.getLTGKB() + " R" + carSeries.getLTZJ()));
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvJSSecond, UIHelper.GetSecondText(carSeries.getJSSecond()));
		
		//变速箱
		String spliter1="|";
		String spliter2=" ; ";
		// split takes a regex, so the pipe is escaped to split on a literal "|".
		String mySpliter1="\\"+spliter1;
		String gearBox = carSeries.getGearbox();
		// Entries are "|"-separated pairs "a#b"; equal halves show once, others join with 速, and
		// the results are joined with " ; ". For example "6#手动|5#5" becomes "6速手动 ; 5". Entries
		// without "#" stay as they are.
		if(gearBox.contains(spliter1)){
			String[] arr = gearBox.split(mySpliter1);
		    for(int i=0; i < arr.length; i++) {
		    	String[] arr2 = arr[i].split("#");
		    	if(arr2.length > 1){
			    	if(arr2[0].equals(arr2[1])){
			    		arr[i] = arr2[0];
			    	}else{
			    		arr[i] = arr2[0] + "速" + arr2[1];
			    	}
		    	}
		    }
		    gearBox = "";
		    for(int i=0; i < arr.length; i++) {
		    	if(i>0){
		    		gearBox = gearBox + spliter2;
		    	}
		    	gearBox = gearBox + arr[i];
		    }
		}else{
			// A single entry has every "#" replaced with 速.
			gearBox = gearBox.replace("#", "速");
		}
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvGearbox, gearBox);
		
		//驱动方式
		String driverType = carSeries.getDriverType();
		// Several drive types are shown as " ; "-joined text with the icon hidden. A single type
		// shows an icon instead.
		if(driverType.contains(spliter1)){
			String[] arr = driverType.split(mySpliter1);
			driverType = "";
			for(int i=0; i < arr.length; i++) {
		    	if(i>0){
		    		driverType = driverType + spliter2;
		    	}
				driverType = driverType + arr[i];
			}
	        UIHelper.SetViewVisibility(baseInfoView,R.id.car_series_tvDriverType, View.VISIBLE);
	        UIHelper.SetViewVisibility(baseInfoView,R.id.car_series_ivDriverType, View.GONE);
			UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvDriverType, driverType);
		}else{
	        UIHelper.SetViewVisibility(baseInfoView,R.id.car_series_ivDriverType, View.VISIBLE);
	        UIHelper.SetViewVisibility(baseInfoView,R.id.car_series_tvDriverType, View.GONE);
	        // These checks are independent ifs, so when several substrings match the last one
	        // wins; no match leaves the icon unchanged.
	        if (driverType.contains("前置前驱")) {
	            UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivDriverType, R.drawable.qianzhi_qianqu);
	        }
	        if (driverType.contains("前置后驱")) {
	            UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivDriverType, R.drawable.qianzhi_houqu);
	        }
	        if (driverType.contains("前置四驱")) {
	            UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivDriverType, R.drawable.qianzhi_siqu);
	        }
	        if (driverType.contains("后置后驱")) {
	            UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivDriverType, R.drawable.houzhi_houqu);
	        }
	        if (driverType.contains("后置四驱")) {
	            UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivDriverType, R.drawable.houzhi_siqu);
	        }
	        if (driverType.contains("中置后驱")) {
	            UIHelper.SetImageViewResource(baseInfoView, R.id.car_series_ivDriverType, R.drawable.zhongzhi_houqu);
	        }
		}
		
		//前悬挂类型
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvFrontXGType, carSeries.getFrontXGType());
		
		//后悬挂类型
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvBehindXGType, carSeries.getBehindXGType());
		
		//发动机排量
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvPaiLiang, carSeries.getMinPaiLiang() + "-" + carSeries.getMaxPaiLiang());
		
		//配备状态
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvQGRL, carSeries.getQGRL());
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvPYFS, carSeries.getPYFS());
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvQGSL, carSeries.getQGSL());
		UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvMGQMS, carSeries.getMGQMS());

		//功率扭矩
		String gonglv = carSeries.getGongLv();
		// "100/6000" is shown as "100KW/6000rpm"; text without "/" is shown raw. Torque below
		// follows the same rule with NM.
		String[] array = gonglv.split("/");
		if(array.length > 1){
			UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvGongLv, String.format("%sKW/%srpm", array[0], array[1]));
		}else{
			UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvGongLv, gonglv);
		}
		
		String niuju = carSeries.getNiuJu();
		array = niuju.split("/");
		if(array.length > 1){
			UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvNiuJu, String.format("%sNM/%srpm", array[0], array[1]));
		}else{
			UIHelper.SetTextViewText(baseInfoView, R.id.car_series_tvNiuJu, niuju);
		}
		
		
		List<CarType> list = carSeries.getCarTypeList();
		lv.setAdapter(getAdapter(list));
		
		// The header occupies position 0; getItemAtPosition returns null for a header added
		// without data, so the null check skips it.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  @Override
		  public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
			  CarType carType = (CarType)parent.getItemAtPosition(pos);
			  if(carType != null){
         		  Intent intent = new Intent();
         		  intent.setClass(info, CarTypeInfo.class);
         		  intent.putExtra(AppConstants.Param_CarType_ID,carType.getId());
         		  intent.putExtra(AppConstants.Param_CarSeries_ID,carType.getCarSeriesID());
         		  intent.putExtra(AppConstants.Param_CarType_Grade,carType.getGrade());
         		  startActivity(intent);  
         	  }
		  }
       });
	};
	
	/**
	 * Returns null when parsing throws, and records the error text in AppConstants.LastError.
	 */
	private CarSeries loadData(JSONObject result) {
		CarSeries carSeries = null;
		try {
			carSeries  = CarSeries.LoadFromJson(result);
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return carSeries ;
	}
	
	/**
	 * Runs on the worker thread. The cache and carSeries are replaced only when the network text
	 * differs from the cached text and parses.
	 */
	private void loadData() {
		// Runs on the worker thread; a null result leaves the cache and carSeries unchanged.
		JSONObject result = AppContext().loadCarSeriesJson(brandID, id);
		if(result != null){
			// Stored in a field so the handler can tell whether the reply differs from the cache.
			networkJson1 = result.toString();
			if(!networkJson1.equals(dbJson1)){//比较新旧缓存
				CarSeries parsed = loadData(result);
				// Only a copy that parses is kept, so a bad reply is never read back from the cache.
				if(parsed != null){
					CacheJson.add(AppContext().dbHelper, urlFlag1, networkJson1);
					carSeries = parsed;
				}
			}
		}
	};
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there. It repaints
	 * only when a series is loaded and the reply text changed, and it always hides the spinner.
	 */
	Handler handlerUpdateUI=new Handler(){
	   @Override
	    public void handleMessage(Message msg) {
		   if(carSeries != null && !networkJson1.equals(dbJson1)){
			   fillData();
		   }
		   UIHelper.HideLoading(CarSeriesInfo.this);
	    }
    };
	   
	private class LoadDataHandler implements Runnable {
		@Override
		public void run() {
            // The fetch finishes before the message is sent, so the handler sees the updated
            // fields.
            loadData();
            handlerUpdateUI.sendEmptyMessage(0);//更新ui
		}
	}
}

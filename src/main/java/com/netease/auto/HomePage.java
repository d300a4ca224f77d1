/*
 * Home dashboard that shows weather, a traffic-restriction line, the date and city, violation or
 * my-car buttons and a maintenance plan with due alerts. Each onResume first draws weather and
 * restriction data cached as JSON in the database, plus the locally stored fuel and plan data. It
 * then starts a thread running loadData, which fetches fresh JSON, updates the cache and parses it
 * into the fields. When the fetch ends, handlerUpdateUI refreshes the views on the main thread.
 * accessTimes counts resumes, and the restriction, city/date, use and violation sections reload
 * only on the first visit or when an application-level refresh flag is set. The inherited
 * dbJson/networkJson/urlFlag fields link showData, loadData and the handler, so showData must set
 * them before the thread starts.
 */
package com.netease.auto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.config.ConfigMyCar;
import com.netease.auto.model.CacheJson;
import com.netease.auto.model.CostGas;
import com.netease.auto.model.CostMaintenance;
import com.netease.auto.model.Weather;
import com.netease.auto.model.WeiZhang;
import com.netease.auto.model.XianXing;
import com.netease.auto.use.CostGasEdit;
import com.netease.auto.use.MPlanEdit;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DateTimeHelper;
import com.netease.auto.util.EncodeHelper;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.PicUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePage extends BaseActivity
{       
	// 天气
	private Weather weather = null;
	// 限行
	private XianXing xx = null;
	
	/**
	 * Filled by loadData on the background thread and null until a violation request succeeds. A
	 * failed request keeps the previous list.
	 */
	private List<WeiZhang> wzList = null;
	// 城市
	private String city = "";
	// 车牌号码
	private String carNumber = "";
	
	/*载入数据重入限制，防止频繁回到Home时载入过多东西*/
	//本次运行中数据被访问的次数
	private int accessTimes = 0;
	
	//违章按钮和我的爱车按钮
	private Button btnWeiZhang = null;
	/**
	 * After updateWeiZhangUI runs, exactly one of btnWeiZhang and btnMyCar is visible.
	 */
	private Button btnMyCar = null;
		
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);            
                  
        setContentView(R.layout.homepage);
        
        this.inHomeActivity = true;
        
        // Runs after setContentView so that findViewById can resolve the buttons.
        bindControls();
    }	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Incremented before showData, so the first resume sees 1, which is the value every
		// first-visit branch tests for.
		accessTimes++;
		
		//显示数据
		showData();
	}
	
	protected void bindControls()
    {
       //违章按钮
       btnWeiZhang = (Button)findViewById(R.id.homepage_btnWeiZhang);
       // The activity is captured here to serve as the Intent context inside the anonymous
       // listeners.
       final BaseActivity page = this;
       btnWeiZhang.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v) {
    		   Intent intent = new Intent();
    	    	intent.setClass(page, WeiZhangList.class);
    	    	startActivity(intent);       		
    	   }    	   
       });
       
       //我的爱车按钮
       btnMyCar = (Button)findViewById(R.id.homepage_btnMycar);
       btnMyCar.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v) {
    		   Intent intent = new Intent();
    	    	intent.setClass(page, ConfigMyCar.class);
    	    	startActivity(intent);       		
    	   }    	   
       });
       
       //红色提示按钮
       ImageView ivRedAlert = (ImageView)findViewById(R.id.homepage_ivRedAlert);
       // The red and the yellow icon both toggle the same alert text, so either one opens the
       // message.
       ivRedAlert.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v)
    	   { 
    		   UIHelper.SwitchViewVisibility(page, R.id.homepage_tvMPlanAlert); 
    	   }    	   
       });

	   //黄色提示按钮
	   ImageView ivYellowAlert = (ImageView)findViewById(R.id.homepage_ivYellowAlert);    	
       ivYellowAlert.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v)
    	   {
    		   UIHelper.SwitchViewVisibility(page, R.id.homepage_tvMPlanAlert);	   		   
    	   }    	   
       });
       
       //设置保养计划按钮
       TextView tvSetMPlan = (TextView)findViewById(R.id.homepage_tvSetMPlan);
       tvSetMPlan.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v) {
    		   Intent intent = new Intent();
    	    	intent.setClass(page, MPlanEdit.class);
    	    	startActivity(intent); 
    	   }
       });       
    }
	
	
	/**
	 * 先显示数据库缓存的数据，再在后台线程加载服务器数据
	 */
	protected void showData()
	{
		// These constants double as cache keys. loadData writes fresh JSON back under the same
		// keys.
		urlFlag1 = AppConstants.URL_Weather;
        urlFlag2 = AppConstants.URL_XianXing;
		
		//获取数据库中的数据
		dbJson1 = CacheJson.getJson(AppContext().dbHelper, urlFlag1);
        dbJson2 = CacheJson.getJson(AppContext().dbHelper, urlFlag2);
        
        //先显示缓存的本地旧数据
        //获取城市名称
        city = ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_City, AppConstants.Default_City_Text);
        
        //缓存的天气
        if (dbJson1 != null)
        {
        	// loadWeatherData returns null on a parse failure, and updateWeatherUI then leaves the
        	// views unchanged.
        	weather = loadWeatherData(JsonHelper.StringToJsonArray(dbJson1));
        	updateWeatherUI();	
        }
        
        //缓存的限行
        if (dbJson2 != null)
        {
        	xx = loadXXData(JsonHelper.StringToJson(dbJson2));
        	updateXXUI();	
        }
        
        // These two sections rely only on local data, so they can be drawn before any network
        // reply.
        updateCityDateUI();
        updateUseUI();
                 
        //显示进度条
        UIHelper.ShowLoading(this);
		// The fetch runs off the main thread. The loading indicator shown above is hidden by
		// handlerUpdateUI once the thread posts its message.
		Thread thread = new Thread(new LoadDataHandler());
		thread.start();
	}
	
	/**
	 * Parse failures are caught, their text is stored in AppConstants.LastError, and null is
	 * returned.
	 */
	protected Weather loadWeatherData(JSONArray result) {
		Weather w = null;
		try {
			w = Weather.LoadFromJson(result);
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return w;
	}
	
	/**
	 * Same contract as loadWeatherData: null on failure, with the error text kept in LastError.
	 */
	protected XianXing loadXXData(JSONObject result) {
		XianXing xx = null;
		try {
			xx = XianXing.LoadFromJson(result);
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return xx;
	}
	
	/**
	 * 加载服务器数据
	 */
	public void loadData() 
	{
		// One try covers all three requests, so an exception in the weather step also skips the
		// restriction and violation steps. Only its text is kept in LastError.
		try {					
			JsonHelper jsonHelper = new JsonHelper();
			
			//取天气
			String url = AppConstants.URL_Server_Root2 + AppConstants.URL_Weather;
			// The city is URL-encoded as UTF-8 and filled into the format placeholder of the
			// weather URL.
			url = String.format(url, EncodeHelper.URLUTF8Encode(city));
			boolean ret = jsonHelper.PostJsonHttp(this, url, null, AppConstants.ResponseCodeNull);
			if (ret)
			{
				JSONArray jsonArr = jsonHelper.getRetJSONArray();
				if (jsonArr != null)
				{
					// networkJson1 is assigned only when the request succeeds and returns an
					// array. The cache write and re-parse happen only when this text differs from
					// the cached string.
					networkJson1 = jsonArr.toString();
					
					//如果天气预报有更新的
					if (!networkJson1.equals(dbJson1))
					{
						//更新到数据库
						CacheJson.add(AppContext().dbHelper, urlFlag1, networkJson1);
						//解析数据
						weather = loadWeatherData(jsonArr);
					}					
				}		
			}
			
			//只有第一次需要查询限行牌
			if (accessTimes == 1)
			{
				//取限行
				url = AppConstants.URL_Server_Root2 + AppConstants.URL_XianXing;
				// The restriction is fetched only on the first resume of this activity instance.
				// Later visits keep the earlier xx.
				ret = jsonHelper.PostJsonHttp(this, url, null, AppConstants.ResponseCodeNull);
				if (ret)
				{
					JSONObject jsonO = jsonHelper.getRetJSON();
					if (jsonO != null)
					{
						networkJson2 = jsonO.toString();
						
						//如果限行有更新的
						if (!networkJson2.equals(dbJson2))
						{
							//更新到数据库
							CacheJson.add(AppContext().dbHelper, urlFlag2, networkJson2);
							//解析数据
							xx = loadXXData(jsonO);
						}				
					}		
				}	
			}		
			
			//第一次打开 或者 需要刷新车辆数据时，刷新违章信息
			if (accessTimes == 1 || AppContext().isRefreshHomepageCarData())
			{
				//检查是否有车牌
				carNumber = ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarNumber);
				String engineNumber = ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_EngineNumber);
				
				// A violation query needs both a plate and an engine number. Either one being
				// empty skips the request.
				if (!carNumber.equals("") && !engineNumber.equals(""))
				{
					//取违章信息
					url = AppConstants.URL_Server_Root2 + AppConstants.URL_WeiZhangList;
					// The plate is split into its city part, URL-encoded, and its number part, and
					// these are filled in together with the engine number.
					url = String.format(url, 
							EncodeHelper.URLUTF8Encode(WeiZhang.GetCarNumberCity(carNumber)),
							WeiZhang.GetCarNumberNumber(carNumber), 
							engineNumber);
					ret = jsonHelper.PostJsonHttp(this, url, null, AppConstants.ResponseCodeNull);
					if (ret)
					{
						// The list is replaced only after a successful request, and each array
						// element becomes one WeiZhang via LoadSimpleFromJson.
						wzList = new ArrayList<WeiZhang>();
						JSONArray jsonA = jsonHelper.getRetJSONArray();					
						
						for (int i = 0; i < jsonA.length(); i++)
						{
							WeiZhang wz = WeiZhang.LoadSimpleFromJson(jsonA.getJSONObject(i));
							wzList.add(wz);
						}					
					}	
				}
			}									
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
	}

	/**
	 * 刷新天气UI
	 */
    protected void updateWeatherUI()
    {    	    	    		
    	if (weather != null)
    	{
    		//指数
    		UIHelper.SetTextViewText(this, R.id.homepage_tvIndex, weather.getIndexCarWash() + "洗车");
    		//气温
    		UIHelper.SetTextViewText(this, R.id.homepage_tvTemperature, weather.getNightTemperature() + " ~ " + weather.getDayTemperature());
    		// The day picture loads only when a URL is present, at the size given by the two
    		// dimension resources.
    		String url = weather.getUrlDayPic();
    		if (!TextUtils.isEmpty(url))
    		{
    			LoadingImageView ivDayPic = (LoadingImageView)findViewById(R.id.homepage_daypic);
    			ivDayPic.setLoadingDrawable(url, 
    					PicUtils.composeSizeFromDimen(this, R.dimen.weather_pic_width, R.dimen.weather_pic_height));
    		}
    	}
    }
    
    /**
     * 刷新限行UI
     */
    protected void updateXXUI()
    {
		// 考虑城市是北京才显示
    	UIHelper.SetViewVisibility(this, R.id.homepage_tvXianxing, needXX()?View.VISIBLE : View.GONE);
    	
    	// Visibility is decided by the city before the null check, so the line can be shown even
    	// while xx holds no data yet.
    	if (xx != null)
    	{
    		UIHelper.SetTextViewText(this, R.id.homepage_tvXianxing, xx.getCurrentXX());
    	}
    }
    
    private boolean needXX() 
    {
    	return "北京".equals(city);
	}
    
    /**
     * 刷新城市和日期UI
     */
    protected void updateCityDateUI()
    {    	    	    	
    	// The text is rebuilt only on the first visit or when the city-refresh flag is set. For
    	// example, it reads as the city, then the month and day as MM-dd, then the weekday text.
    	if (accessTimes == 1 || AppContext().isRefreshHomepageCityData())    		
    	{
    		Date currentDate = new Date();
 	        UIHelper.SetTextViewText(this, R.id.homepage_tvCityAndDate,
					city + " "
							+ DataConverter.DateToString(currentDate,
									"MM-dd") + " "
							+ DateTimeHelper.getWeekText(currentDate));
    	}    	        	
    }
    
    /**
     * 刷新违章UI
     */
    protected void updateWeiZhangUI()
    {
    	//检查是否有车牌
		carNumber = ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarNumber);
		String engineNumber = ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_EngineNumber);		
		
		// The violation button needs a plate, an engine number and at least one violation. In that
		// case the list is also stored in the application context.
		if (!carNumber.equals("") && !engineNumber.equals("") && wzList != null && wzList.size() > 0)
		{				
			btnMyCar.setVisibility(View.GONE);
			btnWeiZhang.setVisibility(View.VISIBLE);
			btnWeiZhang.setText(carNumber);	
			
			//保存到全局
			AppContext().setWzList(wzList);				
		}
		else
		{
			btnWeiZhang.setVisibility(View.GONE);
			btnMyCar.setVisibility(View.VISIBLE);
			
			// Without violations, the my-car button shows the plate if one is set, or the default
			// label otherwise.
			if (!carNumber.equals(""))
				btnMyCar.setText(carNumber);
			else
				btnMyCar.setText("我的爱车");
		}
    }
    
    /**
     * 刷新用车UI
     */
    protected void updateUseUI()
    {
    	//第一次打开，或者 用车页面有更新
    	if (accessTimes == 1 || AppContext().isRefreshHomepageUseData())
    	{
	    	//取油耗信息 
	    	UIHelper.SetTextViewText(this, R.id.homepage_tvAvgGas, UIHelper.GetCostText(CostGas.getAvgGas(AppContext().dbHelper)));
	    	
	    	//取下次保养信息
	    	int totalMileage = CostGas.getLatelyMileage(AppContext().dbHelper);     	
	    	//显示下次保养信息分为三种情况，需要根据是否设置了这三种情况来做不同的显示
	    	boolean setMPlanPart1 = false;
	    	boolean setMPlanPart2 = false;
	    	
	    	String mText = "";
	    	String mAlert = "";
	    	
	    	//先取保养时间
	    	String nextTime = ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMTime);
	    	// diffDays stays 0 when no next maintenance date is saved.
	    	int diffDays = 0;
	    	if (!nextTime.equals(""))
	    	{
	    		Date d = DataConverter.StringToDate(nextTime, "yyyy-MM-dd");
	    		// The day difference between the saved date and today drives the alerts below: at
	    		// most 0 turns red, and 1 to 15 turns yellow.
	    		diffDays =  DateTimeHelper.getIntervalDays(d, new Date());
	    		
	    		//时间有了
	    		setMPlanPart2 = true;
	    	}
	    	    		
	    	//再取保养公里数
	    	int nextMileage = ConfigHelper.getInt(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMMileage);	
	    	
	    	int diffMileage = 0;
	    	// A mileage difference exists only when both the planned and the latest recorded
	    	// mileage are positive. For example, 10000 planned and 9600 recorded gives diffMileage
	    	// 400.
	    	if (nextMileage > 0 && totalMileage > 0)
	    	{
	    		diffMileage = nextMileage - totalMileage;
	    		
	    		//公里数有了
	    		setMPlanPart1 = true;
	    	}
	    	
	    	//如果有其中一个数据被设置，则生成保养文字和提示信息
	    	if ((nextMileage > 0 && totalMileage > 0) || !nextTime.equals(""))
	    	{	    		    		
	    		// The text and alert are built when either the mileage pair or a date is set.
	    		// Otherwise both stay empty.
	    		mText = CostMaintenance.getNextMPlanText(totalMileage, nextMileage, nextTime, diffMileage, diffDays);
	    		mAlert = CostMaintenance.getNextMPlanAlert(totalMileage, nextMileage, nextTime, diffMileage, diffDays);
	    	}
	    	
	    	// This condition reduces to setMPlanPart1. A mileage plan shows the text alone, a
	    	// date-only plan adds the part-one link, and no plan shows only the set-plan link.
	    	if ((setMPlanPart1 && setMPlanPart2) || setMPlanPart1)
	    	{
	    		//显示保养文字，隐藏设置保养计划按钮，第一部分的按钮
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvMPlan, View.VISIBLE);
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvSetMPlan, View.GONE);
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvSetMPlan_Part1, View.GONE);
	    		
	    		UIHelper.SetTextViewText(this, R.id.homepage_tvMPlan, mText);
	    	}
	    	else if (setMPlanPart2)
	    	{
	    		//显示保养文字，隐藏设置保养计划按钮，显示第一部分的按钮
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvMPlan, View.VISIBLE);
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvSetMPlan, View.GONE);
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvSetMPlan_Part1, View.VISIBLE);
	    		
	    		UIHelper.SetTextViewText(this, R.id.homepage_tvMPlan, mText);
	        	
	        	final BaseActivity page = this;
	           TextView tvSetMPlanPart1 = (TextView)findViewById(R.id.homepage_tvSetMPlan_Part1);
	           tvSetMPlanPart1.setOnClickListener(new View.OnClickListener() {
	        	   @Override
	        	   public void onClick(View v) {
	        		   // With no mileage recorded (totalMileage 0), the link opens fuel entry
	        		   // first, because a mileage plan needs a recorded mileage.
	        		   Intent intent = new Intent();
	        		   //没有里程数据时跳转到添加油耗页
	        		   if (totalMileage == 0) {
	        			   intent.setClass(page, CostGasEdit.class);	
	        		   }
	        		   else {
	        			   intent.setClass(page, MPlanEdit.class);	
	        		   }
	        	    	
	        	    	startActivity(intent); 
	        	   }
	           });	
	    	}
	    	else
	    	{
	    		//隐藏文字，显示设置保养计划按钮
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvSetMPlan, View.VISIBLE);
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvMPlan, View.GONE);
	    		UIHelper.SetViewVisibility(this, R.id.homepage_tvSetMPlan_Part1, View.GONE);
	    	}
	    	
	    	//显示下次保养计划的Alert部分
	    	if (setMPlanPart1 || setMPlanPart2)
	    	{			    		    		
	    		// Red is checked before yellow: either mileage or date being due turns red.
	    		// Otherwise either one being within 500 km or 15 days turns yellow. With
	    		// diffMileage 400 and no date it goes yellow, with -50 red, and with 800 the block
	    		// is hidden again.
	    		UIHelper.SetViewVisibility(this, R.id.homepage_MPlanAlert, View.VISIBLE);
	    		
	    		//如果到期，则显示红色图标
	    		if ((totalMileage > 0 && nextMileage > 0 && diffMileage <= 0) || 
	    				(!nextTime.equals("") && diffDays <= 0))
	    		{
	    			UIHelper.SetViewVisibility(this, R.id.homepage_ivRedAlert, View.VISIBLE);
	    			UIHelper.SetViewVisibility(this, R.id.homepage_ivYellowAlert, View.GONE);
	    		}
	    		//如果快到期，则显示黄色图标
	    		else if ((totalMileage > 0 && nextMileage > 0 && diffMileage > 0 && diffMileage <= 500) 
	    				|| (!nextTime.equals("") && diffDays > 0 && diffDays <= 15))
	    		{
	    			UIHelper.SetViewVisibility(this, R.id.homepage_ivRedAlert, View.GONE);
	    			UIHelper.SetViewVisibility(this, R.id.homepage_ivYellowAlert, View.VISIBLE);
	    		}
	    		else
	    		{
	    			//不显示提示信息
	    			UIHelper.SetViewVisibility(this, R.id.homepage_MPlanAlert, View.GONE);
	    		}
	    		
	    		//设置提示信息
	    		UIHelper.SetTextViewText(this, R.id.homepage_tvMPlanAlert, mAlert);
	    	}
	    	else
	    	{
	    		//没有保养计划，不显示提示信息
	    		UIHelper.SetViewVisibility(this, R.id.homepage_MPlanAlert, View.GONE);
	    	}
    	}
    }
	
	 /**
     *
     * 加载数据的Handler
     */
    private class LoadDataHandler implements Runnable 
    {
    	/**
    	 * Runs on the worker thread. The empty message is handled on the thread that created
    	 * handlerUpdateUI, the one that constructed the activity.
    	 */
    	public void run() 
    	{
    		loadData();
    		
    		handlerUpdateUI.sendEmptyMessage(0);
    	}     	
    }
    
    //加载完毕的Handler
  	Handler handlerUpdateUI = new Handler() {    		
  	    @Override    		
  	    public void handleMessage(Message msg) 
  	    {    
  	    	BaseActivity page = HomePage.this;
  	    	
  	    	// The local-data sections are redrawn, since the refresh flags may have changed while
  	    	// the fetch ran.
  	    	updateCityDateUI();
  	    	
  	    	updateUseUI();
  	    	
  	    	//如果跟第一次访问得到的缓存内容不一样，才需要刷新该区域
  	    	if (!networkJson1.equals(dbJson1))
  	    	{  			
  	    		//刷新天气UI
  	    		updateWeatherUI();
  	    	}
  	    	
  	    	// Weather and restriction are redrawn only when the fetched text differs from the
  	    	// cached text that showData already drew.
  	    	if (!networkJson2.equals(dbJson2))
  	    	{
  	    		//刷新限行UI
  	    		updateXXUI();
  	    	}
  	    	
  	    	// Violations have no cached copy, so this section is always redrawn after a fetch.
  	    	updateWeiZhangUI();
  	    	    	
  	    	//隐藏进度条
  	    	UIHelper.HideLoading(page);
  	    }    		
  		};
}

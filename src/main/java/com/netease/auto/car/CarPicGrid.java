package com.netease.auto.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.auto.ImageViewer;
import com.netease.auto.R;
import com.netease.auto.adapter.CarPicGridAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CarPicInfo;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a car's pictures in three categories. Each category has its own grid, cached list and URL
 * array, and the buttons switch which grid is visible.
 */
public class CarPicGrid   extends BaseActivity   {

	//**车辆信息列表集合*/
	List<CarPicInfo> list=null;
	/**
	 * A null list means that category has not been loaded yet. Each array holds the normal-size
	 * picture URLs of its list in the same order, and the image viewer pages through that array.
	 */
	List<CarPicInfo> listWG=null;
	ArrayList<String> arrayWG=null;
	List<CarPicInfo> listNS=null;
	ArrayList<String> arrayNS=null;
	List<CarPicInfo> listXJ=null;
	ArrayList<String> arrayXJ=null;
	//**车辆信息列表适配器*/
	private CarPicGridAdapter listAdapter=null;
	//**车型ID*/
	private String autoID="";
	private String carSeriesId="";
	private String picType="";
	/**
	 * The category shown. A load takes it when loadData starts the worker thread and fills that
	 * category and its grid, whichever is shown by then.
	 */
	private String picCategory="";
	//图片类型
	private static String PC_WG="wg";
	private static String PC_NS="ns";
	private static String PC_XJ="xj";
	
	private Button btnWaiGuan=null;
	private Button btnNeiShi=null;
	private Button btnXiJie=null;
	
	private GridView gvWG=null;
	private GridView gvNS=null;
	private GridView gvXJ=null;
	
	
	/**创建时自动执行*/
	public void onCreate(Bundle savedInstanceState)
	{
	    //取消程序标题栏
	    requestNeteaseTitleBar();	
		super.onCreate(savedInstanceState);
		//设定车图片页面
		setContentView(R.layout.car_pic_grid);		
		//设置标题全屏后的居中显示
	    setNetEaseTitleGravity(Gravity.CENTER);
	    //设置标题内容
	    setNetEaseTitle(getTitle());
	    //获取Intent对象
	    Intent  parentIntent= getIntent();  
	    //判断Intent对象是否存在
	    if (parentIntent != null)
	    { 
	    	autoID=parentIntent.getStringExtra(AppConstants.Param_AutoID);
	    	carSeriesId=parentIntent.getStringExtra(AppConstants.Param_CarSeries_ID);
	    	picType=parentIntent.getStringExtra(AppConstants.Param_PicType);
	    	// The controls are bound and the first category loaded only when both the car ID and
	    	// the picture type are non-empty.
	    	if (!autoID.equals("") && !picType.equals(""))
	    	{
		    	//绑定控件
		    	bindControls();    
		    	//加载列表
		    	switchList(0);
	    	}
	    }
	}
	
	/**绑定控件*/
	private void bindControls()
	{
		//设置空数据提示
		((TextView) findViewById(R.id.empty_layout).findViewById(R.id.empty_msg)).setText(R.string.msg_pic_grid_empty);
		btnWaiGuan=(Button)this.findViewById(R.id.car_pic_btnWaiGuan);
		btnNeiShi=(Button)this.findViewById(R.id.car_pic_btnNeiShi);
		btnXiJie=(Button)this.findViewById(R.id.car_pic_btnXiJie);
		gvWG=(GridView)this.findViewById(R.id.car_pic_gvWaiGuan);
		gvNS=(GridView)this.findViewById(R.id.car_pic_gvNeiShi);
		gvXJ=(GridView)this.findViewById(R.id.car_pic_gvXiJie);
		//外观按钮事件
		btnWaiGuan.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				switchList(0);
			}
		});
		//内饰按钮事件
		btnNeiShi.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				switchList(1);
			}
		});
		//细节按钮事件
		btnXiJie.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				switchList(2);
			}
		});
	}
	
	/**更换列表*/
	private void switchList(int listType)
	{
		//外观
		if (listType==0)
		{
			// The active category's button is disabled so it cannot trigger a reload, and only its
			// grid is visible.
			btnWaiGuan.setEnabled(false);
			btnNeiShi.setEnabled(true);
			btnXiJie.setEnabled(true);
			gvWG.setVisibility(View.VISIBLE);
			gvNS.setVisibility(View.GONE);
			gvXJ.setVisibility(View.GONE);
			picCategory=PC_WG;
			// Loads only on the first visit. loadList never returns null, so a category whose load
			// failed or came back empty is cached as empty and is not fetched again while this
			// activity lives.
			if (listWG==null)    
			{
				//后台加载数据
				loadData();
			}
			else findViewById(R.id.empty_layout).setVisibility(listWG.isEmpty() ? View.VISIBLE : View.GONE);
		}
		//内饰
		else if (listType==1)
		{
			btnNeiShi.setEnabled(false);
			btnWaiGuan.setEnabled(true);
			btnXiJie.setEnabled(true);
			gvNS.setVisibility(View.VISIBLE);
			gvWG.setVisibility(View.GONE);
			gvXJ.setVisibility(View.GONE);
			picCategory=PC_NS;
			if (listNS==null)   
			{
				//后台加载数据
				loadData();
			}
			else findViewById(R.id.empty_layout).setVisibility(listNS.isEmpty() ? View.VISIBLE : View.GONE);
		}
		//细节
		else if (listType==2)
		{
			btnXiJie.setEnabled(false);
			btnWaiGuan.setEnabled(true);
			btnNeiShi.setEnabled(true);
			gvXJ.setVisibility(View.VISIBLE);
			gvWG.setVisibility(View.GONE);
			gvNS.setVisibility(View.GONE);
			picCategory=PC_XJ;
			if (listXJ==null)   
			{
				//后台加载数据
				loadData();
			}
			else findViewById(R.id.empty_layout).setVisibility(listXJ.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	
	/**加载列表数据*/
	protected void loadData()
	{
		//显示状态栏
		UIHelper.ShowLoading(CarPicGrid.this);
        //实例化一个处理类(Runnable接口)
		Runnable loadListHandler =new LoadListHandler();
		//实例化一个新的线程，并将处理类加入其中
        Thread thread =new Thread(loadListHandler);   
        //启动这个线程        
        thread.start();  
	}
	
	/**获取列表适配器*/
	private CarPicGridAdapter getAdapter()
	{
		// Wraps the field list, which the UI handler sets to the list of the category it shows.
		listAdapter =new CarPicGridAdapter(CarPicGrid.this, AppContext(), list);
		return listAdapter ;
	}
	
	/** 加载图片数据 */
	public List<CarPicInfo> loadList(String picCategory) {
		//实例化对象
		List<CarPicInfo> list=new ArrayList<CarPicInfo>();
		
		//查询图片总URL字串
		String url = AppConstants.URL_Server_Root1 + AppConstants.URL_CarPicList;
		
		// The three parameters are appended in order: picture type, car ID, category. Any
		// exception is only stored in LastError, and the list is returned with whatever entries it
		// had by then.
		try {
			//实例化一个JSON助手类
			JsonHelper jsonHelper = new JsonHelper();
			//新建一个参数列表
			List<String> params = new ArrayList<String>();
			//追加一个参数
			params.add(picType);
			//追加一个参数
			params.add(autoID);
			//追加一个参数
			params.add(picCategory);
			//对URL追加参数
			url=this.AppContext().appendURLParamString(url, params);
			//Post此URL请求，并且获取本次返回代码：成功或者失败
			boolean ret = jsonHelper.PostJsonHttp(CarPicGrid.this, url, null,
					AppConstants.ResponseCodeNull);
			//取得返回值
			if (ret) {
				//获取返回值JSON对象
				JSONArray result = jsonHelper.getRetJSONArray();
				//如果图片列表存在
				if (result.length() > 0) {
					//循环读取图片列表
					for (int i = 0; i < result.length(); i++) {
						//获取图片对象
						JSONObject temp = result.getJSONObject(i);
						//实例化图片对象
						CarPicInfo carPicInfo = CarPicInfo.LoadFromJson(temp);
						//单个图片对象填表
						list.add(carPicInfo);
					}
				}
				//图片集为空，改用车系id
				else
				{
					// When the car has no pictures, the series is queried instead. This happens
					// only if a series ID was passed and it differs from the car ID.
					if (!this.carSeriesId.equals("") && !this.carSeriesId.equals(this.autoID))
					{
						// loadListByCarSeries returns a new list, so the series result is what gets cached
						// for this category.
						return loadListByCarSeries(picCategory);
					}
				}
			}		
		} catch (Exception e) {
			//记录错误
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		//返回图片列表
		return list;
	}
	

	/** 按车系加载图片数据 */
	public List<CarPicInfo> loadListByCarSeries(String picCategory) {
		//实例化对象
		List<CarPicInfo> list=new ArrayList<CarPicInfo>();
		
		//查询图片总URL字串
		String url = AppConstants.URL_Server_Root1 + AppConstants.URL_CarPicList;
		
		// This is the same request with the series picture type and the series ID. It has no
		// further fallback, so an empty result stays empty.
		try {
			//实例化一个JSON助手类
			JsonHelper jsonHelper = new JsonHelper();
			//新建一个参数列表
			List<String> params = new ArrayList<String>();
			//追加一个参数
			params.add(AppConstants.Param_PicType_CarSeries);
			//追加一个参数
			params.add(carSeriesId);
			//追加一个参数
			params.add(picCategory);
			//对URL追加参数
			url=this.AppContext().appendURLParamString(url, params);
			//Post此URL请求，并且获取本次返回代码：成功或者失败
			boolean ret = jsonHelper.PostJsonHttp(CarPicGrid.this, url, null,
					AppConstants.ResponseCodeNull);
			//取得返回值
			if (ret) {
				//获取返回值JSON对象
				JSONArray result = jsonHelper.getRetJSONArray();
				//如果图片列表存在
				if (result.length() > 0) {
					//循环读取图片列表
					for (int i = 0; i < result.length(); i++) {
						//获取图片对象
						JSONObject temp = result.getJSONObject(i);
						//实例化图片对象
						CarPicInfo carPicInfo = CarPicInfo.LoadFromJson(temp);
						//单个图片对象填表
						list.add(carPicInfo);
					}
				}
			}		
		} catch (Exception e) {
			//记录错误
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		//返回图片列表
		return list;
	}
	
	/**
	 * UI更新操作
	 * 
	 */
	Handler handlerUpdateUI = new Handler() {
		// Runs on the main thread after a load and chooses the grid and list from the category the
		// load was for (msg.obj). The grid is null only if it matches none of the three codes, and
		// then the empty view is shown.
		public void handleMessage(android.os.Message msg) {
			String category=(String)msg.obj;
			GridView gv=null;
			if (category.equals(PC_WG) )
			{
				gv=gvWG;
				list=listWG;
			}
			if (category.equals(PC_NS))
			{
				gv=gvNS;
				list=listNS;
			}
			if (category.equals(PC_XJ))
			{
				gv=gvXJ;
				list=listXJ;
			}
			
			//获得空数据视图
			View emptyView=CarPicGrid.this.findViewById(R.id.empty_layout);
			//如果列表存在
			if (gv!=null) {
				//获取图片列表适配器
				CarPicGridAdapter adapter=getAdapter();
				//如果存在数据
				if (!category.equals(picCategory)) {
					// Another category is shown by now and keeps its own empty view.
				} else if (adapter.getCount() > 0) {
					//设置空数据视图隐藏
					emptyView.setVisibility(View.GONE);
				} else {
					//设置空数据视图显示
					emptyView.setVisibility(View.VISIBLE);
				}
				//适配器绑定列表
				gv.setAdapter(adapter);	
				//点击图片
			    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    	//点击项事件处理
				    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    	//切换至图片浏览器
				    	Intent intent=new Intent();
				    	// The clicked position indexes the URL array directly, because both come
				    	// from the same list in the same order. With three pictures, position 2
				    	// opens the third URL.
				    	intent.setClass(CarPicGrid.this, ImageViewer.class);
				    	intent.putExtra(AppConstants.Param_ImageIndex, position);
						if (picCategory.equals(PC_WG) )
						{
							intent.putStringArrayListExtra(AppConstants.Param_ImageArray, arrayWG);
						}
						if (picCategory.equals(PC_NS))
						{
							intent.putStringArrayListExtra(AppConstants.Param_ImageArray, arrayNS);
						}
						if (picCategory.equals(PC_XJ))
						{
							intent.putStringArrayListExtra(AppConstants.Param_ImageArray, arrayXJ);
						}
						//启动切换
						startActivity(intent);
				    }
			    });
			//列表不存在
			} else {
				//设置空数据视图显示
				emptyView.setVisibility(View.VISIBLE);
			}	
			//隐藏状态栏
        	UIHelper.HideLoading(CarPicGrid.this);
		}
	};
	
	/*** 线程处理类---加载图片列表 */
	private class LoadListHandler implements Runnable {
		/** The category this load is for, taken when loadData starts it. */
		private final String picCategory=CarPicGrid.this.picCategory;
		/**
		 * Runs off the main thread. The cache and URL array are stored before the message is sent,
		 * so the handler and the click listener see them.
		 */
		public void run() {
			//加载图片列表
			List<CarPicInfo> list = loadList(picCategory);
			if (picCategory.equals(PC_WG) )
			{
				listWG=list;
				arrayWG=createPicURLArray(listWG);
			}
			if (picCategory.equals(PC_NS))
			{
				listNS=list;
				arrayNS=createPicURLArray(listNS);
			}
			if (picCategory.equals(PC_XJ))
			{
				listXJ=list;
				arrayXJ=createPicURLArray(listXJ);
			}			
			//发送消息进行UI更新
			handlerUpdateUI.obtainMessage(0, picCategory).sendToTarget();
		}
	}
	
	/**
	 * Returns an empty array for a null list, never null.
	 */
	private ArrayList<String> createPicURLArray(List<CarPicInfo> list)
	{
		ArrayList<String> array=new ArrayList<String>();
		if (list!=null)
		{
			for(int i=0;i<list.size();i++)
			{
				array.add(list.get(i).getNormalPicURL());
			}
			
			return array;
		}
		else
		{
			return array;
		}
	}
}

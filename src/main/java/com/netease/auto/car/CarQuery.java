package com.netease.auto.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.adapter.CarQueryListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.Brand;
import com.netease.auto.model.CarQueryObject;
import com.netease.auto.model.CarSeries;
import com.netease.auto.model.CarSeriesCategory;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches the brand and series lists obtained from the app context. In select-my-car mode,
 * picking a series stores its big picture URL and its category plus title as temporary settings
 * and closes this screen. Picking a brand in that mode opens its series list and also closes this
 * screen.
 */
public class CarQuery   extends BaseActivity {
	
	//**查询结果列表集合*/
	List<CarQueryObject> listQuery=null;
	//**查询结果列表适配器*/
	private CarQueryListAdapter listQueryAdapter=null;
	//**关键字*/
	private String keyWord="";
	//**输入关键字*/
	private EditText etKeyWord=null;
	
	/**创建时自动执行*/
	public void onCreate(Bundle savedInstanceState)
	{
	    //取消程序标题栏
	    requestNeteaseTitleBar();	
		super.onCreate(savedInstanceState);
		//设定查询页面
		setContentView(R.layout.car_query);		
		//设置标题全屏后的居中显示
	    setNetEaseTitleGravity(Gravity.CENTER);
	    //设置标题内容
	    setNetEaseTitle(getTitle());
	    //绑定控件
	    bindControls();
	}
	
	/**绑定控件*/
	protected void bindControls()
	{
		//设置空数据提示
		((TextView) findViewById(R.id.empty_layout).findViewById(R.id.empty_msg)).setText(R.string.msg_search_empty);
		
		//普通查询按钮
		final Button btnQuery=(Button) this.findViewById(R.id.query_btnQuery);	
		
		//普通查询按钮点击事件
		btnQuery.setOnClickListener(new android.view.View.OnClickListener() {
			// An empty keyword starts no search, because String.contains with an empty string
			// would match every name.
			public void onClick(View v) {
				//取得关键字
				keyWord=etKeyWord.getText().toString();
				//判断关键字非空
				if (!keyWord.equals("")) {	
					//获取查询数据
					loadData();
				}
			}
		});
		
		//关键字
		etKeyWord=(EditText) this.findViewById(R.id.query_etKeyWord);		
		//关键字添加输入监听器
		etKeyWord.addTextChangedListener(new TextWatcher(){
		
		    @Override
		    public void afterTextChanged(Editable s) {
		    }
		
		    @Override
		    public void beforeTextChanged(CharSequence s, 
		        int start, int count, int after) {
		    }
		
		    @Override
		    public void onTextChanged(CharSequence s, 
		        int start, int before, int count) {
		        // Keeps the query button enabled only while the field holds text.
		        if(!TextUtils.isEmpty(etKeyWord.getText().toString()))
		        {
		            btnQuery.setEnabled(true);
		        }
		        else
		        {
		        	btnQuery.setEnabled(false);
		        }
		    }
		    
		});
	}
		
	/**加载列表数据*/
	protected void loadData()
	{
		//显示状态栏
		UIHelper.ShowLoading(CarQuery.this);
        //实例化一个处理类(Runnable接口)
		Runnable handler =new QueryDataHandler();
		//实例化一个新的线程，并将处理类加入其中
        Thread thread =new Thread(handler);   
        //启动这个线程        
        thread.start();  
	}

	/**获取列表适配器*/
	private CarQueryListAdapter getQueryAdapter()
	{
		// Built over listQuery, so a clicked position maps to the brands first, then the series,
		// in scan order.
		listQueryAdapter =new CarQueryListAdapter(CarQuery.this, AppContext(), listQuery);
		return listQueryAdapter ;
	}
	
	/**
	 * 用户查询操作，填充UI列表
	 * 
	 */
	Handler handlerUpdateQueryUI = new Handler() {
		// An empty or missing result clears the list's adapter, so results of an earlier search
		// are not left on screen.
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// The search's own list, set here on the main thread that shows it.
			listQuery=(List<CarQueryObject>)msg.obj;
			//获得列表
			ListView lv=(ListView)CarQuery.this.findViewById(R.id.list_car_query);
			//获得空数据视图
			View emptyView=CarQuery.this.findViewById(R.id.empty_layout);
			//如果列表存在
			if (listQuery!=null && listQuery.size()>0) {
				//设置空数据视图隐藏
				emptyView.setVisibility(View.GONE);
				//更新内容
				updateQueryUI();
			//列表不存在
			} else {
				//将列表设置为空
				lv.setAdapter(null);
				//设置空数据视图显示
				emptyView.setVisibility(View.VISIBLE);
			}	
			//隐藏状态栏
        	UIHelper.HideLoading(CarQuery.this);
		}
	};
	
    /**刷新查询列表内容*/
    protected void updateQueryUI()
    {
	    //获得列表
	    ListView lv=(ListView)findViewById(R.id.list_car_query);
	    //设置适配器
	    lv.setAdapter(getQueryAdapter());
	    //当前页面
	    final BaseActivity query=this;
	    //列表点击事件
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	//点击项事件处理
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	//强制转换
		        CarQueryObject item=(CarQueryObject)parent.getItemAtPosition(position);
		        //判断非空
		        if (item!=null){
			    	//用于页面切换
			        Intent intent=new Intent();
			        //判断属于车系
			        if (item.getType().equals(CarQueryObject.TypeCarSeries))
			        {
			        	//判断是否从我的车选择模型
			        	if (AppContext().isSelectMyCarPic()) {
			    			
			    			//设置临时车大图图片URL地址
			        		ConfigHelper.putString(query, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL_Temp,item.getImageBigURL());
			        		//设置临时车名称
			        		ConfigHelper.putString(query, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName_Temp,item.getCategory()+item.getTitle());
			        		//结束当前页面
			        		query.finish();
			    		}else {
				    		//设置车系ID
				    		intent.putExtra(AppConstants.Param_CarSeries_ID, item.getId());
				    		//设置品牌ID
				    		intent.putExtra(AppConstants.Param_Brand_ID, item.getMasterBrandID());
				    		//设置页面跳转界面
				    		intent.setClass(query, CarSeriesInfo.class);	
				    		//启动切换
				    		query.startActivity(intent);
			    		}
			        }
			        else
			        {
			        	//设置品牌ID
			        	intent.putExtra(AppConstants.Param_Brand_ID, item.getId());
			        	//设置品牌名称
	    	    		intent.putExtra(AppConstants.Param_Brand_Name, item.getTitle());
	    	    		//设置页面跳转界面
	    	    		intent.setClass(CarQuery.this, CarSeriesList.class);	
	    	    		//启动切换
	    	        	CarQuery.this.startActivity(intent);
	    	        	
	    	        	//判断是否从我的车选择模型
			        	if (AppContext().isSelectMyCarPic()) {
			        		//结束当前页面
			        		CarQuery.this.finish();
			    		}
			        }
		        }
		    }
	    });
    }
    
	/*** 线程处理类---用户输入查询并显示 */
	private class QueryDataHandler implements Runnable {
		/** The keyword of this search, taken when loadData starts it. */
		private final String keyWord=CarQuery.this.keyWord;
		/**
		 * Runs off the main thread and fills a new list of its own, which the handler then shows.
		 * Matching uses String.contains, so it is case-sensitive: keyword "A" matches a first-char
		 * value "A" but not "a". Brands are added first, then series. A keyword that matches a
		 * category name adds every series in that category, and a brand and its series can both
		 * appear. Brand entries carry a null category.
		 */
		public void run() {
			//实例化查询结果列表
			List<CarQueryObject> listQuery = new ArrayList<CarQueryObject>();
			//获取所有品牌列表
			List<Map<String, Brand>> listBrand = AppContext().getBrandList();
			// Before the brand list has loaded there is nothing to search.
			if (listBrand == null)
			{
				listBrand = new ArrayList<Map<String, Brand>>();
			}
			
			//循环查询品牌列表
			for (int i = 0; i < listBrand.size(); i++) {
				//获取品牌
				Brand brand=listBrand.get(i).get(AppConstants.Map_Key_Default_Name);
				//判断品牌名称包含关键字
				if (brand.getTitle().contains(keyWord) || brand.getFirstChar().contains(keyWord)) {
					//填写品牌列表
					listQuery.add(new CarQueryObject(brand.getId(),
							brand.getTitle(), brand.getImageURL(), null,
							CarQueryObject.TypeBrand));
				}
			}
			
			//循环查询品牌列表
			for (int i = 0; i < listBrand.size(); i++) {
				//获取品牌
				Brand brand=listBrand.get(i).get(AppConstants.Map_Key_Default_Name);

				//获取品牌下所有车系分类
				List<Map<String, CarSeriesCategory>> listCarSeriesCategory = AppContext().getCarSeriesList(brand.getId());
				//循环查询车系分类列表
				for (int k = 0; k < listCarSeriesCategory.size(); k++) {		
					//获取车系分类
					CarSeriesCategory carSeriesCategory=listCarSeriesCategory.get(k).get(AppConstants.Map_Key_Default_Name);
					//获得所有车系列表
					List<Map<String, CarSeries>> listCarSeries = carSeriesCategory.getCarSeriesList();
					//在此判断车系名称包含关键字
					for (int n = 0; n < listCarSeries.size(); n++) {		
						//获取车系
						CarSeries carSeries=listCarSeries.get(n).get(AppConstants.Map_Key_Default_Name);
						//判断分类名称包含关键字或者车系名称包含关键字
						if (carSeriesCategory.getName().contains(keyWord) || carSeries.getTitle().contains(keyWord)) {
							//填写车系
							CarQueryObject queryObject=new CarQueryObject(carSeries.getId(),carSeries.getTitle(), carSeries.getImageURL(), carSeriesCategory.getName(),	CarQueryObject.TypeCarSeries);
							//填写大图地址
							queryObject.setImageBigURL(carSeries.getImageBigURL());
							//填写品牌ID
							queryObject.setMasterBrandID(carSeries.getMasterBrandID());
							//填表
							listQuery.add(queryObject);
						}	
					}
				}
			}
			
			//发送消息进行UI更新
			handlerUpdateQueryUI.obtainMessage(0, listQuery).sendToTarget();
		}
	}

}

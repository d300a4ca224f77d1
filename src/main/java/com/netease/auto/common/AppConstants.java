/*
 * Shared constants for the app. The Chinese comments group them into response codes, request
 * parameter names, keys for one settings store, two server roots with relative paths, request
 * codes, names for values passed between screens, and UI text. All are public static and not
 * final, so any class can reassign them at run time. LastError is one such field: ConfigHome's
 * loadList writes the text of a caught exception into it. Screens read these fields by reference,
 * so changing a key string changes where saved settings are looked up, and values saved under the
 * old key stop being found.
 */
package com.netease.auto.common;

public class AppConstants 
{
	//数据请求返回代码，00=成功
	public static String LastError ="";
	public static String ResponseCode00 = "00";
	public static String ResponseCodeNull = null;
	
	//请求时用到的参数及值
	public static String URLParam_PageIndex = "PageIndex";
	public static String URLParam_OrderType = "OrderType";
	public static String URLParam_PartnerID = "HisVendorID";
	
	//Config配置文件
	public static String CONFIG_ID = "CONFIG_NetEase";
	public static String CONFIG_City = "CONFIG_City";
	//我的爱车
	public static String CONFIG_CarPicURL_Temp = "CONFIG_CarPicURL_Temp";
	public static String CONFIG_CarPicURL = "CONFIG_CarPicURL";
	public static String CONFIG_CarName_Temp = "CONFIG_CarName_Temp";
	public static String CONFIG_CarName = "CONFIG_CarName";
	public static String CONFIG_BuyTime = "CONFIG_BuyTime";
	public static String CONFIG_CarNumber = "CONFIG_CarNumber";
	public static String CONFIG_EngineNumber = "CONFIG_EngineNumber";
	public static String CONFIG_HomeTabIndex = "CONFIG_HomeTabIndex";
	//保养提醒
	public static String CONFIG_NextMTime = "CONFIG_NextMTime";
	public static String CONFIG_NextMMileage = "CONFIG_NextMMileage";
	//加油记录
	public static String CONFIG_CostGasMoney = "CONFIG_CostGasMoney";
	public static String CONFIG_CostGasPrice = "CONFIG_CostGasPrice";
	public static String CONFIG_CostGasCount = "CONFIG_CostGasCount";
	public static String CONFIG_CostGasType = "CONFIG_CostGasType";
	//判断第几次使用程序
	public static String CONFIG_IsFirstStartup = "CONFIG_IsFirstStartup";

	//Map解析Key默认值，如果没有指定的话，默认取得是这个字段
	public static String Map_Key_Default_Name = "key";
	
	//服务器请求URL(第一套程序)
	public static String URL_Server_Root1 = "http://product.auto.example/mobile/";
	public static String URL_NewsFocusList = "focusnewsList/";
	public static String URL_NewsList = "autonewsList/";
	public static String URL_NewsDetail = "autonewsInfo/";
	public static String URL_BrandList = "brandlist/";
	public static String URL_CarSeriesList = "serieslist/";
	public static String URL_CarSeriesInfo = "productlist/";
	public static String URL_CarTypeInfo = "productinfo/";
	public static String URL_CarTypeDetail = "productdetail/";
	public static String URL_CarPicList = "getphotos/";
	public static String URL_DealerInfo = "dealerinfo/";
	public static String URL_VersionInfo = "android_versioninfo.html";

	//服务器请求URL(第二套程序)
	public static String URL_Server_Root2 = "http://show.auto.example/";
	public static String URL_Weather = "wangyi/weather?locate=%s";
	public static String URL_XianXing = "wangyi/xianxing";
	public static String URL_WeiZhangList = "wangyi/select?location=%s&carnumber=%s&motornumber=%s";
	public static String URL_WeiZhangInfo = "wangyi/trafficdetail?city=%s&url=%s";
	
	//列表选择列表请求返回指识(用于各个列表之间传值问题)
	public static int Request_Brand = 1;
	public static int Request_City = 2;
	public static int Request_PartnersQuery = 3;
	public static int Request_CostEdit = 4;
	
	//页面间传值常量
	public static String Param_City_ID = "city_id";
	public static String Param_City_Name = "city_name";
	public static String Param_Brand_ID = "brand_id";
	public static String Param_Brand_Name = "brand_name";
	public static String Param_CarSeries_ID = "car_series_id";
	public static String Param_CarType_ID = "car_type_id";
	public static String Param_CarType_Grade = "car_type_grade";		
	public static String Param_AutoID = "auto_id";
	public static String Param_PicType = "pic_type";
	public static String Param_Dealer_ID = "dealer_id";
	public static String Param_Cost_ID = "cost_id";
	public static String Param_News_ID = "news_id";
	public static String Param_WZ_URL = "wz_url";
	public static String Param_WZ_Location = "wz_location";
	public static String Param_WZ_Time = "wz_time";
	public static String Param_Latitude = "latitude";
	public static String Param_Longitude = "longitude";
	public static String Param_Map_Title = "map_title";
	public static String Param_Map_Address = "map_address";
	public static String Param_Map_URL = "map_url";
	public static String Param_ImageIndex = "image_index";
	public static String Param_ImageArray = "image_array";
	
	//CarPic请求内容
	public static String Param_PicType_CarType = "product";
	public static String Param_PicType_CarSeries = "series";
	
	//提示文本
	public static String Text_Alert_Title = "友情提示";	
	public static String Text_Alert_Title_Date = "选择日期";		
	public static String Text_Alert_Remove_Tip = "是否确定要删除";		
	public static String Toast_Save_Success = "保存成功";
	public static String Toast_Remove_Success = "删除成功";	
	//默认参数
	public static String Default_City_Text = "北京";	
	
}

/*
 * Describes one car series: identity and image fields, a product count, a long set of
 * specification values kept as display strings, two integer scores, and the list of CarType
 * entries that belong to the series. Two parsers build it from JSON. LoadSimpleFromJson fills only
 * the identity, image and count fields, which is what CarSeriesCategory uses for its entries.
 * LoadFromJson fills the identity and all specification fields and builds the CarType list,
 * stamping each child with this series' id and grade. String fields default to empty and numbers
 * to zero, so anything a parser skips reads as empty rather than null.
 */
package com.netease.auto.model;

import android.graphics.drawable.Drawable;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSeries {
	
	private String id = "";
	
	/**
	 * Set from the cid key, the same key Brand reads into its id.
	 */
	private String masterBrandID = "";

	private String title = "";
	
	private String imageURL = "";
	
	/**
	 * Filled only by LoadSimpleFromJson; LoadFromJson leaves it empty and puts the big cover in
	 * imageURL instead.
	 */
	private String imageBigURL = "";
	
	/**
	 * Neither parser sets this; it stays null until setImageSource is called.
	 */
	private Drawable imageSource = null;
	
	/**
	 * Read from productNum by LoadSimpleFromJson only; CarSeriesCategory drops series whose count
	 * is not above zero.
	 */
	private int count = 0;
	
	/**
	 * Null until LoadFromJson runs. That parser always sets a list, which is empty when JsonHelper
	 * yields no array. LoadSimpleFromJson leaves it null, so callers of getCarTypeList must handle
	 * null.
	 */
	private List<CarType> carTypeList = null;
	
	//厂家指导价
	private String priceAuthority = "";
	
	//燃油类型
	private String oilType = "";
	
	//燃油成本
	private String oilCost = "";
	
	//保养期限
	private String limitQA = "";
	
	//车重
	private String weight = "";
	
	//级别
	private String carType1 = "";
	
	//类别
	private String carType2 = "";

	//车身颜色
	private String color = "";
	
	//油箱容积
	private String oilBox = "";
	
	//后备箱容积
	private String suitcase = "";
	
	//车身宽度
	private String carWidth = "";
	
	//车身长度
	private String carLength = "";
	
	//车身高度
	private String carHeight = "";
	
	//前轮距
	private String frontLTJ = "";
	
	//后轮距
	private String behindLTJ = "";
	
	//轴距
	private String zhouJu = "";
	
	/**
	 * Filled from the chesh007 key by LoadFromJson.
	 */
	private String minSpace = "";
	
	// 轮胎参数
	
	//轮胎参数-轮胎尺寸
	private String LTZJ = "";
	
	//轮胎参数-宽度
	private String LTKD = "";
	
	//轮胎参数-高宽比
	private String LTGKB = "";
	
	//百公里加速时间
	private String JSSecond = "";
	
	//驱动形式
	private String driverType = "";
	
	//前悬挂类型
	private String frontXGType = "";
	
	//后悬挂类型
	private String behindXGType = "";
	
	//发动机参数
	
	//发动机参数-变速箱
	private String gearbox = "";
	
	//发动机参数-变速箱形式
	private String gearbox1 = "";
	
	//发动机参数-最小排量
	private String minPaiLiang = "";
	
	//发动机参数-最大排量
	private String maxPaiLiang = "";
	
	//发动机参数-汽缸容量
	private String QGRL = "";
	
	//发动机参数-喷油方式
	private String PYFS = "";
	
	//发动机参数-汽缸数量
	private String QGSL = "";
	
	//发动机参数-每个汽缸气门数
	private String MGQMS = "";
	
	//发动机参数-功率
	private String GongLv = "";
	
	//发动机参数-扭矩
	private String NiuJu = "";
	
	//评分
	private int grade = 0;
	
	//省油补贴
	private int oilBuTie = 0;
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getImageURL() {
		return imageURL;
	}
	
	public void setImageBigURL(String imageBigURL) {
		this.imageBigURL = imageBigURL;
	}

	public String getImageBigURL() {
		return imageBigURL;
	}
	
	public void setImageSource(Drawable imageSource) {
		this.imageSource = imageSource;
	}

	public Drawable getImageSource() {
		return imageSource;
	}
	
	public void setMasterBrandID(String masterBrandID) {
		this.masterBrandID = masterBrandID;
	}

	public String getMasterBrandID() {
		return masterBrandID;
	}
	
	public int getCount()
	{
		return count;
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}

	public String getPriceAuthority() {
		return priceAuthority;
	}

	public void setPriceAuthority(String priceAuthority) {
		this.priceAuthority = priceAuthority;
	}

	public String getOilType() {
		return oilType;
	}

	public void setOilType(String oilType) {
		this.oilType = oilType;
	}

	public String getOilCost() {
		return oilCost;
	}

	public void setOilCost(String oilCost) {
		this.oilCost = oilCost;
	}

	public void setLimitQA(String limitQA) {
		this.limitQA = limitQA;
	}

	public String getLimitQA() {
		return limitQA;
	}
	
	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getWeight() {
		return weight;
	}

	public void setCarType1(String carType) {
		this.carType1 = carType;
	}

	public String getCarType1() {
		return carType1;
	}
	
	public void setCarType2(String carType) {
		this.carType2 = carType;
	}

	public String getCarType2() {
		return carType2;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getOilBox() {
		return oilBox;
	}

	public void setOilBox(String oilBox) {
		this.oilBox = oilBox;
	}

	public String getSuitcase() {
		return suitcase;
	}

	public void setSuitcase(String suitcase) {
		this.suitcase = suitcase;
	}
	
	public List<CarType> getCarTypeList() {
		return carTypeList;
	}

	public void setCarTypeList(List<CarType> carTypeList) {
		this.carTypeList = carTypeList;
	}

	public String getCarWidth() {
		return carWidth;
	}

	public void setCarWidth(String carWidth) {
		this.carWidth = carWidth;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getCarHeight() {
		return carHeight;
	}

	public void setCarHeight(String carHeight) {
		this.carHeight = carHeight;
	}

	public String getFrontLTJ() {
		return frontLTJ;
	}

	public void setFrontLTJ(String frontLTJ) {
		this.frontLTJ = frontLTJ;
	}

	public String getBehindLTJ() {
		return behindLTJ;
	}

	public void setBehindLTJ(String behindLTJ) {
		this.behindLTJ = behindLTJ;
	}

	public String getZhouJu() {
		return zhouJu;
	}

	public void setZhouJu(String zhouJu) {
		this.zhouJu = zhouJu;
	}

	public String getMinSpace() {
		return minSpace;
	}

	public void setMinSpace(String minSpace) {
		this.minSpace = minSpace;
	}

	public String getLTZJ() {
		return LTZJ;
	}

	public void setLTZJ(String lTZJ) {
		LTZJ = lTZJ;
	}

	public String getLTKD() {
		return LTKD;
	}

	public void setLTKD(String lTKD) {
		LTKD = lTKD;
	}

	public String getLTGKB() {
		return LTGKB;
	}

	public void setLTGKB(String lTGKB) {
		LTGKB = lTGKB;
	}

	public String getJSSecond() {
		return JSSecond;
	}

	public void setJSSecond(String jSSecond) {
		JSSecond = jSSecond;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public String getFrontXGType() {
		return frontXGType;
	}

	public void setFrontXGType(String frontXGType) {
		this.frontXGType = frontXGType;
	}

	public String getBehindXGType() {
		return behindXGType;
	}

	public void setBehindXGType(String behindXGType) {
		this.behindXGType = behindXGType;
	}

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}
	
	public String getGearbox1() {
		return gearbox1;
	}

	public void setGearbox1(String gearbox1) {
		this.gearbox1 = gearbox1;
	}

	public String getMinPaiLiang() {
		return minPaiLiang;
	}

	public void setMinPaiLiang(String minPaiLiang) {
		this.minPaiLiang = minPaiLiang;
	}

	public String getMaxPaiLiang() {
		return maxPaiLiang;
	}

	public void setMaxPaiLiang(String maxPaiLiang) {
		this.maxPaiLiang = maxPaiLiang;
	}

	public String getQGRL() {
		return QGRL;
	}

	public void setQGRL(String qGRL) {
		QGRL = qGRL;
	}

	public String getPYFS() {
		return PYFS;
	}

	public void setPYFS(String pYFS) {
		PYFS = pYFS;
	}

	public String getQGSL() {
		return QGSL;
	}

	public void setQGSL(String qGSL) {
		QGSL = qGSL;
	}

	public String getMGQMS() {
		return MGQMS;
	}

	public void setMGQMS(String mGQMS) {
		MGQMS = mGQMS;
	}

	public String getGongLv() {
		return GongLv;
	}

	public void setGongLv(String gongLv) {
		GongLv = gongLv;
	}

	public String getNiuJu() {
		return NiuJu;
	}

	public void setNiuJu(String niuJu) {
		NiuJu = niuJu;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}
	
	public void setOilBuTie(int oilBuTie)
	{
		this.oilBuTie = oilBuTie;
	}
	
	public int getOilBuTie()
	{
		return oilBuTie;
	}

	/**
	 * Light parse that fills only the id, title, both image URLs, brand id and product count;
	 * specification fields and the CarType list stay at their defaults. A null object gives null.
	 */
	public static CarSeries LoadSimpleFromJson(JSONObject json) throws JSONException
	{
		if(json!=null)
		{
			CarSeries carSeries = new CarSeries();
			
			carSeries.setId(JsonHelper.GetString(json, "autoid"));
			carSeries.setTitle(JsonHelper.GetString(json, "name"));
			carSeries.setImageURL(JsonHelper.GetString(json, "cover_white"));
			carSeries.setImageBigURL(JsonHelper.GetString(json, "cover_white_big"));
			carSeries.setMasterBrandID(JsonHelper.GetString(json, "cid"));
			// Read as an int directly, unlike grade in LoadFromJson, which goes through a string
			// conversion.
			carSeries.setCount(JsonHelper.GetInt(json, "productNum"));
			
			return carSeries;
		}
		
		return null;
	}
	
	/**
	 * Full parse of a series detail object. Every specification value is kept as the string the
	 * helper returns, with no unit handling. A null object gives null, and a JSONException from a
	 * malformed carstylelist entry propagates to the caller.
	 */
	public static CarSeries LoadFromJson(JSONObject json) throws JSONException
	{
		if(json!=null)
		{
			CarSeries carSeries = new CarSeries();
			
			carSeries.setId(JsonHelper.GetString(json, "autoid"));
			carSeries.setTitle(JsonHelper.GetString(json, "name"));
			// Here imageURL takes the big cover, so a series from this parser returns through
			// getImageURL the image that the simple parser stores in imageBigURL.
			carSeries.setImageURL(JsonHelper.GetString(json, "cover_white_big"));
			carSeries.setMasterBrandID(JsonHelper.GetString(json, "cid"));
			// Only grade and oilbutie become numbers; every other key is copied as a string.
			carSeries.setLimitQA(JsonHelper.GetString(json, "baoyang001"));
			carSeries.setOilCost(JsonHelper.GetString(json, "oilCost"));
			// Oil type is the three values joined with no separator; for example oilType1 "A",
			// oilType2 "B" and fadj018 "C" give "ABC".
			carSeries.setOilType(JsonHelper.GetString(json, "oilType1")+JsonHelper.GetString(json, "oilType2")+JsonHelper.GetString(json, "fadj018"));
			carSeries.setPriceAuthority(JsonHelper.GetString(json, "authorityprice"));
			carSeries.setWeight(JsonHelper.GetString(json, "chesh009"));
			// Grade arrives as a string and is converted through DataConverter.StringToInt, while
			// oilbutie on the next line is read as an int directly.
			carSeries.setGrade(DataConverter.StringToInt(JsonHelper.GetString(json, "grade")));
			carSeries.setOilBuTie(JsonHelper.GetInt(json, "oilbutie"));
			carSeries.setCarType1(JsonHelper.GetString(json, "cartype"));
			carSeries.setCarType2(JsonHelper.GetString(json, "jiben001"));
			carSeries.setColor(JsonHelper.GetString(json, "color"));
			carSeries.setOilBox(JsonHelper.GetString(json, "chesh019"));
			carSeries.setSuitcase(JsonHelper.GetString(json, "chesh020"));
			
			// Each setter from here on pairs with exactly one key. An absent key stores whatever
			// JsonHelper.GetString returns for it.
			carSeries.setCarHeight(JsonHelper.GetString(json, "chesh003"));
			carSeries.setCarLength(JsonHelper.GetString(json, "chesh001"));
			carSeries.setCarWidth(JsonHelper.GetString(json, "chesh002"));
			carSeries.setFrontLTJ(JsonHelper.GetString(json, "cheshen004"));
			carSeries.setBehindLTJ(JsonHelper.GetString(json, "chesh005"));
			carSeries.setZhouJu(JsonHelper.GetString(json, "chesh006"));
			carSeries.setMinSpace(JsonHelper.GetString(json, "chesh007"));
			
			carSeries.setLTZJ(JsonHelper.GetString(json, "luntai003"));
			carSeries.setLTKD(JsonHelper.GetString(json, "luntai001"));
			carSeries.setLTGKB(JsonHelper.GetString(json, "luntai002"));
			
			carSeries.setJSSecond(JsonHelper.GetString(json, "fadongji021"));
			carSeries.setDriverType(JsonHelper.GetString(json, "dipan001"));
			carSeries.setFrontXGType(JsonHelper.GetString(json, "dipan003"));
			carSeries.setBehindXGType(JsonHelper.GetString(json, "dipan004"));
			
			carSeries.setGearbox(JsonHelper.GetString(json, "biansu"));
			carSeries.setGearbox1(JsonHelper.GetString(json, "biansuxiang002"));
			carSeries.setMinPaiLiang(JsonHelper.GetString(json, "minDisplacementF"));
			carSeries.setMaxPaiLiang(JsonHelper.GetString(json, "maxDisplacementF"));
		
			carSeries.setQGRL(JsonHelper.GetString(json, "qgrj"));
			carSeries.setQGSL(JsonHelper.GetString(json, "qgnum"));
			carSeries.setPYFS(JsonHelper.GetString(json, "pengyouType"));
			carSeries.setMGQMS(JsonHelper.GetString(json, "meignum"));
			carSeries.setGongLv(JsonHelper.GetString(json, "gonglv"));
			carSeries.setNiuJu(JsonHelper.GetString(json, "niuju"));
			
			JSONArray carTypes = JsonHelper.GetJsonArray(json, "carstylelist");
			// The list is created even when no array is present, so getCarTypeList on a fully
			// parsed series is not null.
			List<CarType> carTypeList = new ArrayList<CarType>();
			if(carTypes!=null)
			{
				// Each child is built with CarType's simple parser and then given this series' id
				// and grade, which is why both are set above before the loop runs.
				for(int i = 0; i < carTypes.length();i++)
				{
					// getJSONObject throws JSONException when an element is not an object, which
					// aborts the whole parse.
					CarType carType = CarType.LoadSimpleFromJson(carTypes.getJSONObject(i));
					carType.setCarSeriesID(carSeries.getId());
					carType.setGrade(carSeries.getGrade());
					carTypeList.add(carType);
				}
			}
			carSeries.setCarTypeList(carTypeList);
			
			return carSeries;
		}
		
		return null;
	}
}

/*
 * Holds one car model's descriptive fields and fills them from JSON through two static loaders.
 * LoadSimpleFromJson reads a short key set and merges two gearbox keys into one text. LoadFromJson
 * runs a validation check, reads a fuller key set, and builds a Dealer for each entry of the
 * "dealers" array, giving each dealer the car's display price. Most string fields start as empty
 * text, so getters return "" rather than null until set. The two loaders read different JSON keys
 * for the same fields: the title comes from "name" in one and "title" in the other.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarType {
	private String id = "";
	private String carSeriesID = "";
	private String carSeriesName = "";
	/**
	 * Unlike the other strings, title has no default, so it stays null until a loader or setTitle
	 * assigns it.
	 */
	private String title;
	private String brandID = "";
	private String engine = "";
	private String gearbox = "";
	private String price = "";
	private String imageURL = "";
	private String priceMarket = "";
	private String xiangShi = "";
	private int grade = 0;
	/**
	 * Stays null unless LoadFromJson or setDealerList runs; LoadSimpleFromJson never sets it, so
	 * callers of getDealerList must handle null.
	 */
	private List<Dealer> dealerList = null;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCarSeriesID() {
		return carSeriesID;
	}
	public void setCarSeriesID(String CarSeriesID) {
		this.carSeriesID = CarSeriesID;
	}
	public void setCarSeriesName(String carSeriesName){
		this.carSeriesName = carSeriesName;
	}
	public String getCarSeriesName(){
		return this.carSeriesName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBrandID() {
		return brandID;
	}
	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}
	public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public String getGearbox() {
		return gearbox;
	}
	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}
	public String getPrice() {
		// Only an exactly empty price is shown as "--". A price set to null would make equals
		// throw here.
		return price.equals("") ? "--" : price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String image) {
		this.imageURL = image;
	}
	public List<Dealer> getDealerList() {
		return dealerList;
	}
	public void setDealerList(List<Dealer> dealerList) {
		this.dealerList = dealerList;
	}
	public String getPriceMarket() {
		return priceMarket;
	}
	public void setPriceMarket(String priceMarket) {
		this.priceMarket = priceMarket;
	}
	public String getXiangShi() {
		return xiangShi;
	}
	public void setXiangShi(String xiangShi) {
		this.xiangShi = xiangShi;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}

	/**
	 * 从JSON格式数据中加载车型信息(简单信息)
	 * @param jsonCar JsonObject类型，车型信息
	 * @return 车型类
	 * @throws 若转换失败，抛出JSONException异常
	 */
	public static CarType LoadSimpleFromJson(JSONObject jsonCar) throws JSONException {
		// Returns null for a null input instead of an empty car.
		CarType car = null;
		if(jsonCar != null){
			car = new CarType();
			car.setId(JsonHelper.GetString(jsonCar, "productid"));
			car.setTitle(JsonHelper.GetString(jsonCar, "name"));
			car.setEngine(JsonHelper.GetString(jsonCar, "displacement"));
			String gearbox001 = JsonHelper.GetString(jsonCar, "biansuxiang001");
			String gearbox002 = JsonHelper.GetString(jsonCar, "biansuxiang002");
			// Equal gearbox values are kept once; different ones are joined with "速", so "A" and
			// "B" give "A速B".
			if(gearbox001.equals(gearbox002)){
				car.setGearbox(gearbox001);
			}
			else{
				car.setGearbox(gearbox001 + "速" + gearbox002);
			}
			car.setPrice(JsonHelper.GetString(jsonCar, "marketPrice"));
		}
		return car;
	}
	
	/**
	 * 从JSON格式数据中加载车型信息
	 * @param jsonCar JsonObject类型，车型信息
	 * @return 车型类
	 * @throws 若转换失败，抛出JSONException异常
	 */
	public static CarType LoadFromJson(JSONObject jsonCar) throws JSONException {
		CarType car = null;
		if(jsonCar != null){
			car = new CarType();
			//验证必填字段
			JsonHelper.TestJson(jsonCar);
			car.setId(JsonHelper.GetString(jsonCar, "productid"));
			car.setTitle(JsonHelper.GetString(jsonCar, "title"));
			car.setCarSeriesName(JsonHelper.GetString(jsonCar, "seriesname"));
			car.setImageURL(JsonHelper.GetString(jsonCar, "src"));
			car.setPrice(JsonHelper.GetString(jsonCar, "price"));
			car.setEngine(JsonHelper.GetString(jsonCar, "displacement"));
			car.setGearbox(JsonHelper.GetString(jsonCar, "bumper"));
			car.setPriceMarket(JsonHelper.GetString(jsonCar, "marketPrice"));
			car.setXiangShi(JsonHelper.GetString(jsonCar, "xiangshi"));
			
			//经销商
			JSONArray jsonDealers = JsonHelper.GetJsonArray(jsonCar, "dealers");
			// The list is created even when no dealer array is found, so after this loader the car
			// always has a non-null, possibly empty, dealer list.
			List<Dealer> dealerList = new ArrayList<Dealer>();
			if(jsonDealers != null) {
				for(int i = 0; i < jsonDealers.length(); i ++) {
					Dealer dealer = Dealer.LoadSimpleFromJson(jsonDealers.getJSONObject(i));
					// Uses getPrice rather than the raw field, so dealers receive "--" when the
					// price is empty; this must stay after setPrice above or dealers would get the
					// default empty price.
					dealer.setPriceCS(car.getPrice());
					dealerList.add(dealer);
				}
			}
			car.setDealerList(dealerList);
		}
		return car;
	}
}

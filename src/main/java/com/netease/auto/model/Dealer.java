/*
 * Holds a car dealer's details and builds them from JSON objects. Every field starts as an empty
 * string, so a field that a loader does not set reads as empty rather than null. The two loaders
 * read different sets of keys, and neither of them fills priceCS. A null JSON object makes either
 * loader return null instead of a Dealer.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Dealer {
	private String id = "";
	private String shortName = "";
	private String fullName = "";
	private String priceCS = "";
	private String priceJXS = "";
	private String brand = "";
	private String type = "";
	private String address = "";
	private String tel = "";
	private String mapURL = "";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getPriceCS() {
		return priceCS;
	}
	public void setPriceCS(String priceCS) {
		this.priceCS = priceCS;
	}
	public String getPriceJXS() {
		return priceJXS;
	}
	public void setPriceJXS(String priceJXS) {
		this.priceJXS = priceJXS;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getMapURL() {
		return mapURL;
	}
	public void setMapURL(String mapURL) {
		this.mapURL = mapURL;
	}
	
	/**
	 * Short form: fills only id, full name and priceJXS, taking priceJXS from the price key, while
	 * every other field stays empty.
	 */
	public static Dealer LoadSimpleFromJson(JSONObject obj)
		throws JSONException {
		if (obj != null) {
			Dealer dealer = new Dealer();
			dealer.setId(JsonHelper.GetString(obj, "dealerid"));
			dealer.setFullName(JsonHelper.GetString(obj, "fullname"));
			dealer.setPriceJXS(JsonHelper.GetString(obj, "price"));
			return dealer;
		} else {
			return null;
		}
	}
	
	/**
	 * Full form: reads id, both names, address, brand, phone, type and the map link, but leaves
	 * both price fields empty.
	 */
	public static Dealer LoadFromJson(JSONObject obj)
		throws JSONException {
		if (obj != null) {
			Dealer dealer = new Dealer();
			dealer.setId(JsonHelper.GetString(obj, "dealerid"));
			dealer.setFullName(JsonHelper.GetString(obj, "fullname"));
			dealer.setShortName(JsonHelper.GetString(obj, "shortname"));
			dealer.setAddress(JsonHelper.GetString(obj, "saladdr"));
			dealer.setBrand(JsonHelper.GetString(obj, "brandsinfo"));
			dealer.setTel(JsonHelper.GetString(obj, "saletel"));
			dealer.setType(JsonHelper.GetString(obj, "bizmod"));
			dealer.setMapURL(JsonHelper.GetString(obj, "d_contact_url"));
			return dealer;
		} else {
			return null;
		}
	}
}

/*
 * Holds one WeiZhang record, with its location, action, time, detail URL, status and city, plus a
 * money amount, accord, code and integral value. LoadSimpleFromJson fills the list fields and
 * LoadFromJson fills the detail fields, so each instance usually has only one group set and the
 * rest empty. Two static helpers split a car number into its first character and the rest.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiZhang {
	private String location = "";
	private String action = "";
	private String time = "";
	private String urlDetail = "";
	private String status = "";
	private String city = "";
	
	private String money = "";
	private String accord = "";
	private String code = "";
	private String integral = "";
	

	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUrlDetail() {
		return urlDetail;
	}
	public void setUrlDetail(String urlDetail) {
		this.urlDetail = urlDetail;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getCity() {
		return city;
	}
	
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getAccord() {
		return accord;
	}
	public void setAccord(String accord) {
		this.accord = accord;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	
	/**
	 * List-entry form: the JSON key "locale" is stored as location and "url" as the detail URL.
	 */
	public static WeiZhang LoadSimpleFromJson(JSONObject json) throws JSONException{
		WeiZhang wz = null;
		if (json != null){
			wz = new WeiZhang();
			wz.setAction(JsonHelper.GetString(json, "action"));
			wz.setLocation(JsonHelper.GetString(json, "locale"));
			wz.setStatus(JsonHelper.GetString(json,"status"));
			wz.setTime(JsonHelper.GetString(json, "time"));
			wz.setUrlDetail(JsonHelper.GetString(json, "url"));
			wz.setCity(JsonHelper.GetString(json, "city"));
		}
		return wz;
	}
	
	/**
	 * Detail form: every value has each "&nbsp;" entity removed. Money gets 元 appended and
	 * integral gets 分 appended, so "200&nbsp;" becomes "200元".
	 */
	public static WeiZhang LoadFromJson(JSONObject json) throws JSONException{
		WeiZhang wz = null;
		if (json != null){
			String htmlSpace = "&nbsp;";
			wz = new WeiZhang();
			wz.setAction(JsonHelper.GetString(json, "action").replace(htmlSpace, ""));
			wz.setCode(JsonHelper.GetString(json, "code").replace(htmlSpace, ""));
			wz.setMoney(JsonHelper.GetString(json, "money").replace(htmlSpace, "")+"元");
			wz.setIntegral(JsonHelper.GetString(json,"integral").replace(htmlSpace, "")+"分");
			wz.setAccord(JsonHelper.GetString(json, "accord").replace(htmlSpace, ""));
		}
		return wz;
	}

	/**
	 * Returns just the first character, for example "X12345" gives "X"; an empty string gives "".
	 * carNumber must not be null.
	 */
	public static String GetCarNumberCity(String carNumber) {
		if (carNumber.length() > 0) {
			return carNumber.substring(0, 1);
		} else {
			return "";
		}
	}
	
	/**
	 * Returns everything after the first character, for example "X12345" gives "12345"; an empty
	 * string gives "".
	 */
	public static String GetCarNumberNumber(String carNumber) {
		if (carNumber.length() > 0) {
			return carNumber.substring(1);
		} else {
			return "";
		}
	}
}

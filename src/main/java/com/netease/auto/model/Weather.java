/*
 * Pulls the weather values that are shown out of a JSON array: day and night temperatures and
 * picture URLs from the first element, and a car-wash index from the third. A null or empty array
 * gives null instead of a Weather.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weather {
	private String urlDayPic="";
	private String urlNightPic="";
	private String dayTemperature="";
	private String nightTemperature="";
	private String indexCarWash="";
	
	public String getUrlDayPic() {
		return urlDayPic;
	}
	public void setUrlDayPic(String urlDayPic) {
		this.urlDayPic = urlDayPic;
	}
	public String getUrlNightPic() {
		return urlNightPic;
	}
	public void setUrlNightPic(String urlNightPic) {
		this.urlNightPic = urlNightPic;
	}
	public String getDayTemperature() {
		return dayTemperature;
	}
	public void setDayTemperature(String dayTemperature) {
		this.dayTemperature = dayTemperature;
	}
	public String getNightTemperature() {
		return nightTemperature;
	}
	public void setNightTemperature(String nightTemperature) {
		this.nightTemperature = nightTemperature;
	}
	public String getIndexCarWash() {
		return indexCarWash;
	}
	public void setIndexCarWash(String indexCarWash) {
		this.indexCarWash = indexCarWash;
	}
	
	/**
	 * The array's position matters: element 0 holds the forecast and element 2 holds the index,
	 * while element 1 is never read.
	 */
	public static Weather LoadFromJson(JSONArray json) throws JSONException{
		Weather weather = null;
		
		if (json != null && json.length() > 0) {
			JSONObject jsonWeather = null;
			weather = new Weather();
			jsonWeather = json.getJSONObject(0);
			weather.setDayTemperature(JsonHelper.GetString(jsonWeather, "daytemperature"));
			weather.setNightTemperature(JsonHelper.GetString(jsonWeather, "nighttemperatrue"));
			weather.setUrlDayPic(JsonHelper.GetString(jsonWeather, "daypic"));
			weather.setUrlNightPic(JsonHelper.GetString(jsonWeather, "nightpic"));

			// An array with fewer than three elements makes getJSONObject(2) throw a
			// JSONException, after the forecast fields are already set on the discarded object.
			weather.setIndexCarWash(JsonHelper.GetString(json.getJSONObject(2), "index"));
		}
		
		return weather;
	}
}

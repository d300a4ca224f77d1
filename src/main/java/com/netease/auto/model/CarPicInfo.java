/*
 * Holds the small and normal picture URLs of one car picture, read from a JSON object.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CarPicInfo {

	private String smallPicURL = "";
	
	private String normalPicURL = "";

	public String getSmallPicURL() {
		return smallPicURL;
	}

	public void setSmallPicURL(String smallPicURL) {
		this.smallPicURL = smallPicURL;
	}

	public String getNormalPicURL() {
		return normalPicURL;
	}

	public void setNormalPicURL(String normalPicURL) {
		this.normalPicURL = normalPicURL;
	}
	
	/**
	 * Takes timgsmall as the small URL and timg as the normal one; a null object gives null.
	 */
	public static CarPicInfo LoadFromJson(JSONObject json) throws JSONException
	{
		if(json!=null)
		{
			CarPicInfo carPicInfo = new CarPicInfo();
			
			carPicInfo.setSmallPicURL(JsonHelper.GetString(json, "timgsmall"));
			carPicInfo.setNormalPicURL(JsonHelper.GetString(json, "timg"));
			
			return carPicInfo;
		}
		
		return null;
	}
}

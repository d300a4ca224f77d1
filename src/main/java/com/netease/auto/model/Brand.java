/*
 * Holds one brand entry built from a JSON object: an id, a display title, a first-character value
 * and an image URL, plus a Drawable that the parser never sets.
 */
package com.netease.auto.model;

import android.graphics.drawable.Drawable;

import com.netease.auto.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand {
	
	private String id = "";
	
	private String title = "";
	
	private String firstChar = "";
	
	private String imageURL = "";
	
	/**
	 * Stays null after LoadFromJson; only setImageSource fills it.
	 */
	private Drawable imageSource = null;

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
	
	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}

	public String getFirstChar() {
		return firstChar;
	}
	
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getImageURL() {
		return imageURL;
	}
	
	public void setImageSource(Drawable imageSource) {
		this.imageSource = imageSource;
	}

	public Drawable getImageSource() {
		return imageSource;
	}
	
	/**
	 * Reads the keys cid, firstchar, name and cover_white into the fields. A null object gives
	 * null rather than an empty Brand, so callers must check the result.
	 */
	public static Brand LoadFromJson(JSONObject json) throws JSONException
	{
		if(json!=null)
		{
			Brand brand = new Brand();
			
			brand.setId(JsonHelper.GetString(json, "cid"));
			brand.setFirstChar(JsonHelper.GetString(json, "firstchar"));
			brand.setTitle(JsonHelper.GetString(json, "name"));
			brand.setImageURL(JsonHelper.GetString(json, "cover_white"));
			
			return brand;
		}
		
		return null;
	}
}

/*
 * Parses one named group of car series from JSON. It keeps only series that report at least one
 * product and wraps each kept series in a one-entry map keyed by
 * AppConstants.Map_Key_Default_Name.
 */
package com.netease.auto.model;

import com.netease.auto.common.AppConstants;
import com.netease.auto.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSeriesCategory {
	
	private String name = "";
	
	/**
	 * Null until LoadFromJson sets it; each element holds exactly one CarSeries.
	 */
	private List<Map<String,CarSeries>> carSeriesList = null;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Map<String, CarSeries>> getCarSeriesList() {
		return carSeriesList;
	}

	public void setCarSeriesList(List<Map<String, CarSeries>> carSeriesList) {
		this.carSeriesList = carSeriesList;
	}

	/**
	 * Reads name and the value array; a null object gives null. Entries go through
	 * CarSeries.LoadSimpleFromJson, so they carry only the id, title, images, brand id and count.
	 */
	public static CarSeriesCategory LoadFromJson(JSONObject json) throws JSONException
	{
		if(json!=null)
		{
			CarSeriesCategory carSeriesCategory = new CarSeriesCategory();
			
			carSeriesCategory.setName(JsonHelper.GetString(json, "name"));
			
			JSONArray jsons = JsonHelper.GetJsonArray(json,"value");
			List<Map<String,CarSeries>> carSeriesList = new ArrayList<Map<String,CarSeries>>();
			if(jsons!=null)
			{
				for(int i=0;i<jsons.length();i++)
				{
					CarSeries carSeries = CarSeries.LoadSimpleFromJson(jsons.getJSONObject(i));
					// Series with a count of 0 or less are skipped; for example counts 3, 0 and 5
					// give a two-element list.
					if(carSeries.getCount()>0)
					{
						// A new map is made per series, so each list element holds a single entry.
						Map<String,CarSeries> mapCarSeries = new HashMap<String,CarSeries>();
						mapCarSeries.put(AppConstants.Map_Key_Default_Name, carSeries);
						carSeriesList.add(mapCarSeries);
					}
				}
			}
			carSeriesCategory.setCarSeriesList(carSeriesList);
			
			return carSeriesCategory;
		}
		
		return null;
	}
}

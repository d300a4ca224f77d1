/*
 * Keeps a table of JSON response text keyed by URL, stamped with the insert time. add(url, json)
 * removes any row found for the URL before inserting, so a refresh replaces the entry rather than
 * duplicating it. getJson returns the stored text, or null when the URL has no row.
 */
package com.netease.auto.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;

import java.util.Date;

public class CacheJson {
	public static final String TableName			= "CacheJson";
	
	public static final String FN_URL                 	= "url";
	public static final String FN_Json                 	= "json";
	public static final String FN_CreateTime    		= "createTime";
	
	private long id = 0;
	private String createTime = "";
	private String url = "";
	private String json = "";
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	
	
	/**
	 * Converts the row the cursor currently points at; positioning and closing stay with the
	 * caller. The select must return _id, url, json and createTime.
	 */
	public static CacheJson toObject(Cursor cursor)
	{
		if(cursor != null)
		{
			CacheJson cache = new CacheJson();

			cache.setJson(cursor.getString(cursor.getColumnIndex(FN_Json)));
			cache.setCreateTime(cursor.getString(cursor.getColumnIndex(FN_CreateTime)));
			cache.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			cache.setUrl(cursor.getString(cursor.getColumnIndex(FN_URL)));

			return cache;
		}
		
		return null;
	}
	
	/**
	 * The object's createTime is not used; the current time is stored as yyyy-MM-dd HH:mm. No
	 * duplicate check is made here.
	 */
	public static long add(DatabaseHelper dbHelper, CacheJson cache)
	{
		ContentValues valueMap = new ContentValues();
		
		valueMap.put(FN_URL, cache.getUrl());
		valueMap.put(FN_Json, cache.getJson());
		valueMap.put(FN_CreateTime, DataConverter.DateToString(new Date(), "yyyy-MM-dd HH:mm"));
		
		return dbHelper.insert(TableName, valueMap);
	}
	
	public static long add(DatabaseHelper dbHelper, String url, String json)
	{
		// Removal must come first, otherwise two rows would share this URL.
		CacheJson.remove(dbHelper,url);
		CacheJson cache = new CacheJson();
		cache.setUrl(url);
		cache.setJson(json);
		return add(dbHelper,cache);
	}
	
	public static void remove(DatabaseHelper dbHelper,String url)
	{
		CacheJson cache = get(dbHelper,url);
		if (cache != null)
			dbHelper.remove(TableName,cache.getId());
	}
	
	public static void remove(DatabaseHelper dbHelper)
	{
		dbHelper.remove(TableName);
	}
	
	public static CacheJson get(DatabaseHelper dbHelper,String url)
	{
		// the url is quoted and escaped so it cannot alter the statement
		String sql = "SELECT * FROM "+TableName+" WHERE " + FN_URL + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(url));
		Cursor cursor = dbHelper.get(sql);
		// The finally block closes the cursor on every exit, including the early return of the
		// first row and any exception from toObject.
		try {
			if(cursor != null)
			{
				if(cursor.moveToFirst())
				{
					return toObject(cursor);
				}
			}
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		// Reached when the helper returns no cursor or the query matched nothing.
		return null;
	}
	
	public static String getJson(DatabaseHelper dbHelper,String url)
	{
		CacheJson json = get(dbHelper,url);
    	if (json != null)
    		return json.getJson();
    	else
    		return null;
	}
}

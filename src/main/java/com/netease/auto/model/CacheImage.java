/*
 * Records in a database table which local file name holds the cached image for a URL, with the
 * insert time stored as a minute-precision string. Writers normally call add(url, fileName). It
 * looks up any existing row through get, deletes it by id and then inserts a fresh row, so
 * repeating the call for one URL replaces the old entry. Readers call getFileName, which returns
 * null when no row matches.
 */
package com.netease.auto.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;

import java.util.Date;

public class CacheImage {
	public static final String TableName			= "CacheImage";
	
	public static final String FN_URL                 	= "url";
	public static final String FN_FileName    			= "fileName";
	public static final String FN_CreateTime    		= "createTime";
	
	/**
	 * Copied from the _id column by toObject; 0 for an object built in memory.
	 */
	private long id = 0;
	private String createTime = "";
	private String url = "";
	private String fileName = "";
	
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
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	/**
	 * Reads only the row the cursor is on, so the caller must already have moved it to a row and
	 * still owns closing it. Columns are found by name, so the select must return _id, url,
	 * fileName and createTime.
	 */
	public static CacheImage toObject(Cursor cursor)
	{
		if(cursor != null)
		{
			CacheImage cache = new CacheImage();

			cache.setFileName(cursor.getString(cursor.getColumnIndex(FN_FileName)));
			cache.setCreateTime(cursor.getString(cursor.getColumnIndex(FN_CreateTime)));
			cache.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			cache.setUrl(cursor.getString(cursor.getColumnIndex(FN_URL)));
	
			return cache;
		}
		
		return null;
	}
	
	/**
	 * Any createTime set on the object is ignored, and the current time is written as yyyy-MM-dd
	 * HH:mm instead. No existing row for the URL is deleted here.
	 */
	public static long add(DatabaseHelper dbHelper, CacheImage cache)
	{
		ContentValues valueMap = new ContentValues();
		
		valueMap.put(FN_URL, cache.getUrl());
		valueMap.put(FN_FileName, cache.getFileName());
		valueMap.put(FN_CreateTime, DataConverter.DateToString(new Date(), "yyyy-MM-dd HH:mm"));
		
		return dbHelper.insert(TableName, valueMap);
	}
	
	public static long add(DatabaseHelper dbHelper, String url, String fileName)
	{
		CacheImage.remove(dbHelper, url);
		CacheImage cache = new CacheImage();
		cache.setUrl(url);
		cache.setFileName(fileName);
		return add(dbHelper,cache);
	}
	
	public static void remove(DatabaseHelper dbHelper,String url)
	{
		// Only the first row that get finds is deleted.
		CacheImage cache = get(dbHelper, url);
		if (cache != null)
			dbHelper.remove(TableName,cache.getId());
	}
	
	public static void remove(DatabaseHelper dbHelper)
	{
		dbHelper.remove(TableName);
	}
	
	public static CacheImage get(DatabaseHelper dbHelper,String url)
	{
		// the url is quoted and escaped so it cannot alter the statement
		String sql = "SELECT * FROM "+TableName+" WHERE " + FN_URL + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(url));
		Cursor cursor = dbHelper.get(sql);
		CacheImage cache = null;
		// Only the first matching row is used; null means the URL has no row.
		if(cursor.moveToFirst())
		{
			cache = toObject(cursor);
		}
		cursor.close();
		return cache;
	}
	
	public static String getFileName(DatabaseHelper dbHelper,String url)
	{
		CacheImage json = get(dbHelper,url);
    	if (json != null)
    		return json.getFileName();
    	else
    		return null;
	}
}

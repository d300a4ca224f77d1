/*
 * Stores the named cost categories in the CostType table and offers lookups between a title and
 * its row id. getList reads every row and drops the one at index seven. getCostId, has and
 * CreateSpinner all work on such a list, and so does getCostTitle when given one, so they see the
 * same trimmed set. add and update write the title with yyyy-MM-dd HH:mm stamps, and toObject
 * rebuilds an instance from the cursor's current row.
 */
package com.netease.auto.model;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CostType {
	
	public static final String TableName = "CostType";
	public static final String FN_Title = "title";
	public static final String FN_CreateTime = "createTime";
	public static final String FN_UpdateTime = "updateTime";
	
	/**
	 * Stays 0 until it is filled from _id; getCostId also uses 0 as its not-found result.
	 */
	private long id = 0;
	private String title;
	private String createTime;
	private String updateTime;
		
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

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	// db
	public static CostType toObject(Cursor cur)
	{
		if (cur != null)
		{
			CostType obj = new CostType();
			
			obj.setTitle(cur.getString(cur.getColumnIndex(FN_Title)));
			obj.setCreateTime(cur.getString(cur.getColumnIndex(FN_CreateTime)));
			obj.setId(cur.getInt(cur.getColumnIndex("_id")));
			obj.setUpdateTime(cur.getString(cur.getColumnIndex(FN_UpdateTime)));
			
			return obj;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Inserts the title with equal create and update stamps taken from one Date, and returns
	 * DatabaseHelper.insert's result. The object's id is not read.
	 */
	public static long add(DatabaseHelper dbHelper, CostType obj)
	{
		ContentValues initialValues = new ContentValues();
    	initialValues.put(FN_Title, obj.getTitle());
    	
    	Date curDate = new Date();
    	initialValues.put(FN_CreateTime, DataConverter.DateToString(curDate, "yyyy-MM-dd HH:mm"));
    	initialValues.put(FN_UpdateTime, DataConverter.DateToString(curDate, "yyyy-MM-dd HH:mm"));

    	return dbHelper.insert(TableName, initialValues);
	}
	
	/**
	 * Rewrites the title of the row with this id and stamps updateTime; createTime stays as it
	 * was.
	 */
	public void update(DatabaseHelper dbHelper)
	{
		ContentValues args = new ContentValues();
		args.put(FN_Title, title);
    	
    	Date curDate = new Date();
    	args.put(FN_UpdateTime, DataConverter.DateToString(curDate, "yyyy-MM-dd HH:mm"));
    	
    	dbHelper.update(TableName, args, id);
    	return;
	}
	
	public static void remove(DatabaseHelper dbHelper, long id)
	{
		dbHelper.remove(TableName, id);
		return;
	}
	
	public static List<CostType> getList(DatabaseHelper dbHelper) {
		
		List<CostType> list = new ArrayList<CostType>();
		
		// No sort order is given here, so the index removed below is the eighth row in whatever
		// order DatabaseHelper.getList returns.
		Cursor cur = dbHelper.getList(TableName);
		if ( cur != null )
		{
			if ( cur.getCount() > 0 && cur.moveToFirst() )
			{
				do {
					CostType obj = toObject(cur);
					if ( obj != null )
					{
						list.add(obj);
					}
				}while(cur.moveToNext());
			}
			cur.close();
		}
		
		// the eighth type is not offered for selection
		if (list.size() > 7)
		{
			list.remove(7);
		}
		return list;
	}
	
	public static CostType get(DatabaseHelper dbHelper, long id)
	{
		Cursor cur = dbHelper.get(TableName, id);
		CostType obj = null;
		if ( cur.moveToFirst() )
		{
			obj = toObject(cur);
		}
		cur.close();
		return obj;
	}
	
	/**
	 * Linear search that returns the id of the first item whose title equals the given one,
	 * compared case-sensitively. Returns 0 when nothing matches.
	 */
	public static long getCostId(List<CostType> ls, String title)
	{
		for (int i = 0; i < ls.size(); i++){
			CostType it = ls.get(i);
			if (it.getTitle().equals(title))
				return it.getId();
		}
		return 0;
	}
	
	/**
	 * Reverse of getCostId: returns the first title with this id, or an empty string when there is
	 * none.
	 */
	public static String getCostTitle(List<CostType> ls, long id)
	{
		for (int i = 0; i < ls.size(); i++){
			CostType it = ls.get(i);
			if (it.getId() == id)
				return it.getTitle();
		}
		return "";
	}
	
	/**
	 * True when some other type already uses this title. Passing the edited type's id as
	 * exclude_id lets that type keep its own title. Because getList drops the eighth row, a title
	 * held only by that row is not found.
	 */
	public static boolean has(DatabaseHelper dbHelper, String title, long exclude_id)
	{
		List<CostType> ls = CostType.getList(dbHelper);
		long id = CostType.getCostId(ls, title);
		if (id > 0 && id != exclude_id)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Fills the spinner with titles in list order, so spinner position i matches ls.get(i). That
	 * correspondence is what maps a selection back to its CostType.
	 */
	public static Spinner CreateSpinner(Activity parent, int id, List<CostType> ls)
	{
		Spinner spinner = (Spinner)parent.findViewById(id);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(parent, android.R.layout.simple_spinner_item);
        for (int i = 0; i < ls.size(); i++) {
        	CostType ct = ls.get(i);
            adapter.add(ct.getTitle());
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
	}

}

/*
 * Maps one repair-cost record to a row of the CostRepair table and back. Static helpers wrap
 * DatabaseHelper calls: add and update build ContentValues from the fields, toObject rebuilds an
 * instance from the cursor's current row, and getList and get read rows through toObject. The
 * column-name constants are shared by the writers and by toObject, so a column rename only needs
 * changing in one place. Create and update stamps are stored as strings in the yyyy-MM-dd HH:mm
 * form.
 */
package com.netease.auto.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CostRepair {
	
	public static final String TableName = "CostRepair";
	public static final String FN_RepairType = "repairType";
	public static final String FN_CostTime = "costTime";
	public static final String FN_CreateTime = "createTime";
	public static final String FN_UpdateTime = "updateTime";
	public static final String FN_Money = "money";
	
	/**
	 * Stays 0 until it is set from a row's _id; add ignores it, and update uses it to pick the row
	 * to change.
	 */
	private long id = 0;
	private String createTime;
	private String updateTime;
	private String costTime;
	private double money = 0.0;
	private int repairType = 0;
	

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

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getRepairType() {
		return repairType;
	}

	public void setRepairType(int repairType) {
		this.repairType = repairType;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public String getCostTime() {
		return costTime;
	}

	// db
	
	public static CostRepair toObject(Cursor cur)
	{
		// Reads whatever row the cursor is on now, so callers must move it to a valid row first.
		// Columns are looked up by name, so their order in the query does not matter.
		if (cur != null)
		{
			CostRepair obj = new CostRepair();
			
			obj.setCostTime(cur.getString(cur.getColumnIndex(FN_CostTime)));
			obj.setCreateTime(cur.getString(cur.getColumnIndex(FN_CreateTime)));
			obj.setId(cur.getInt(cur.getColumnIndex("_id")));
			obj.setMoney(cur.getDouble(cur.getColumnIndex(FN_Money)));
			obj.setRepairType(cur.getInt(cur.getColumnIndex(FN_RepairType)));
			obj.setUpdateTime(cur.getString(cur.getColumnIndex(FN_UpdateTime)));
			
			return obj;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Inserts a new row and returns what DatabaseHelper.insert returns. The object's id and time
	 * fields are not read, and the object is not given the new id.
	 */
	public static long add(DatabaseHelper dbHelper, CostRepair obj)
	{
		ContentValues initialValues = new ContentValues();
    	initialValues.put(FN_CostTime, obj.getCostTime());
    	initialValues.put(FN_Money, obj.getMoney());
    	initialValues.put(FN_RepairType, obj.getRepairType());
    	
    	// One Date feeds both stamps, so a new row starts with createTime equal to updateTime.
    	Date curDate = new Date();
    	initialValues.put(FN_CreateTime, DataConverter.DateToString(curDate, "yyyy-MM-dd HH:mm"));
    	initialValues.put(FN_UpdateTime, DataConverter.DateToString(curDate, "yyyy-MM-dd HH:mm"));

    	return dbHelper.insert(TableName, initialValues);
	}
	
	/**
	 * Writes the cost fields back to the row with this id and refreshes only updateTime in the
	 * table. createTime is left untouched, and this object's own updateTime field keeps its old
	 * value.
	 */
	public void update(DatabaseHelper dbHelper)
	{
		ContentValues args = new ContentValues();
		args.put(FN_CostTime, costTime);
		args.put(FN_Money, money);
		args.put(FN_RepairType, repairType);
    	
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
	
	public static List<CostRepair> getList(DatabaseHelper dbHelper) {
		
		List<CostRepair> list = new ArrayList<CostRepair>();
		
		// Newest costTime first; rows with the same costTime come out by descending _id.
		Cursor cur = dbHelper.getList(TableName, FN_CostTime + " DESC, _id DESC ");
		if ( cur != null )
		{
			// A null cursor or an empty result yields an empty list, never null.
			if ( cur.getCount() > 0 && cur.moveToFirst() )
			{
				do {
					CostRepair obj = toObject(cur);
					if ( obj != null )
					{
						list.add(obj);
					}
				}while(cur.moveToNext());
			}
			cur.close();
		}
		
		return list;
	}
	
	public static CostRepair get(DatabaseHelper dbHelper, long id)
	{
		// Returns null when no row has this id.
		Cursor cur = dbHelper.get(TableName, id);
		CostRepair obj = null;
		if ( cur.moveToFirst() )
		{
			obj = toObject(cur);
		}
		cur.close();
		return obj;
	}
	
	public static double getMonthSum(DatabaseHelper dbHelper)
	{
		// Passes the current year and month as a yyyy-MM string to getSum, whereas getTotalSum
		// passes null instead.
		String condition = DataConverter.DateToString(new Date(), "yyyy-MM");
		double money = dbHelper.getSum(TableName, condition);
		return money;
	}
	
	public static double getTotalSum(DatabaseHelper dbHelper)
	{
		double money = dbHelper.getSum(TableName, null);
		return money;
	}

}

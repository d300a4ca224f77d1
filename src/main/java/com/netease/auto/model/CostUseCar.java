/*
 * Maps car-use expense records to the CostUseCar table, each tied to a CostType row through its
 * costType id. add, update, remove, get and getList follow the same pattern as the repair table,
 * with toObject turning the cursor's current row into an object. Extra helpers count or delete
 * every expense carrying one type id. getTypeYMSum joins to CostType to total money per type title
 * over chosen costTime prefixes.
 */
package com.netease.auto.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CostUseCar {
	
	public static final String TableName = "CostUseCar";
	public static final String FN_CostType = "costType";
	public static final String FN_CostTime = "costTime";
	public static final String FN_CreateTime = "createTime";
	public static final String FN_UpdateTime = "updateTime";
	public static final String FN_Money = "money";
	
	private long id = 0;
	private String createTime;
	private String updateTime;
	private String costTime;
	private double money = 0.0;
	/**
	 * Holds the _id of a CostType row; 0 by default.
	 */
	private long costType = 0;
	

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

	public long getCostType() {
		return costType;
	}

	public void setCostType(long costType) {
		this.costType = costType;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public String getCostTime() {
		return costTime;
	}

	// db
	
	public static CostUseCar toObject(Cursor cur)
	{
		if (cur != null)
		{
			CostUseCar obj = new CostUseCar();
			
			obj.setCostTime(cur.getString(cur.getColumnIndex(FN_CostTime)));
			obj.setCreateTime(cur.getString(cur.getColumnIndex(FN_CreateTime)));
			obj.setId(cur.getInt(cur.getColumnIndex("_id")));
			obj.setMoney(cur.getDouble(cur.getColumnIndex(FN_Money)));
			obj.setCostType(cur.getInt(cur.getColumnIndex(FN_CostType)));
			obj.setUpdateTime(cur.getString(cur.getColumnIndex(FN_UpdateTime)));
			
			return obj;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Inserts with matching create and update stamps from one Date and returns
	 * DatabaseHelper.insert's result; id is not read.
	 */
	public static long add(DatabaseHelper dbHelper, CostUseCar obj)
	{
		ContentValues initialValues = new ContentValues();
    	initialValues.put(FN_CostTime, obj.getCostTime());
    	initialValues.put(FN_Money, obj.getMoney());
    	initialValues.put(FN_CostType, obj.getCostType());
    	
    	Date curDate = new Date();
    	initialValues.put(FN_CreateTime, DataConverter.DateToString(curDate, "yyyy-MM-dd HH:mm"));
    	initialValues.put(FN_UpdateTime, DataConverter.DateToString(curDate, "yyyy-MM-dd HH:mm"));

    	return dbHelper.insert(TableName, initialValues);
	}
	
	/**
	 * Writes back cost time, money and type for the row with this id, and refreshes only
	 * updateTime in the table.
	 */
	public void update(DatabaseHelper dbHelper)
	{
		ContentValues args = new ContentValues();
		args.put(FN_CostTime, costTime);
		args.put(FN_Money, money);
		args.put(FN_CostType, costType);
    	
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
	
	public static void deleteUseForType(DatabaseHelper dbHelper, long type) {
		// The type id is a long, so concatenating it puts a plain number into the SQL. The cursor
		// that execute returns, if any, is closed.
		String sql = "DELETE FROM CostUseCar WHERE costType="+type;
		Cursor c = dbHelper.execute(sql);
		if (c != null) {
			c.close();
		}
	}
	
	public static int getUseNumForType(DatabaseHelper dbHelper, long type) {
		// COUNT(*) gives a single row; 0 is returned when the cursor is null or has no row.
		String sql = "SELECT COUNT(*) FROM CostUseCar WHERE costType="+type;
		Cursor c = dbHelper.get(sql);
		int count = 0;
		if(c!=null) {
			if(c.moveToFirst()) {
				count = c.getInt(0);
			}
			c.close();
		}
		return count;
	}
	
	public static List<CostUseCar> getList(DatabaseHelper dbHelper) {
		
		List<CostUseCar> list = new ArrayList<CostUseCar>();
		
		// Newest costTime first, with ties broken by descending _id. A null or empty cursor gives
		// an empty list.
		Cursor cur = dbHelper.getList(TableName, FN_CostTime + " DESC, _id DESC ");
		if ( cur != null )
		{
			if ( cur.getCount() > 0 && cur.moveToFirst() )
			{
				do {
					CostUseCar obj = toObject(cur);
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
	
	public static CostUseCar get(DatabaseHelper dbHelper, long id)
	{
		Cursor cur = dbHelper.get(TableName, id);
		CostUseCar obj = null;
		if ( cur.moveToFirst() )
		{
			obj = toObject(cur);
		}
		cur.close();
		return obj;
	}
	
	public static double getMonthSum(DatabaseHelper dbHelper)
	{
		// The current year and month, as yyyy-MM, is handed to getSum; getTotalSum passes null
		// instead.
		String condition = DataConverter.DateToString(new Date(), "yyyy-MM");
		double money = dbHelper.getSum(TableName, condition);
		return money;
	}
	
	public static double getTotalSum(DatabaseHelper dbHelper)
	{
		double money = dbHelper.getSum(TableName, null);
		return money;
	}
	
	/**
	 * Fills type_names and moneys in place as parallel lists, where index i in each belongs to the
	 * same group. If either list is null, nothing happens; otherwise both are cleared first.
	 */
	public static void getTypeYMSum(DatabaseHelper dbHelper, String [] ym, List<String> type_names, List<Double> moneys)
	{
		if (type_names != null && moneys != null) {
			type_names.clear();
			moneys.clear();
			// The LEFT JOIN keeps expenses whose costType matches no CostType row, and these group
			// under a null title. Grouping is by title, so two types that share a title are summed
			// together.
			String sql = "SELECT CT.title, SUM(CU.money)";
			sql += " FROM CostUseCar CU LEFT JOIN CostType CT ON CU.costType=CT._id";
			// Each prefix adds an OR-ed prefix test. For ym {P, Q} the clause becomes WHERE
			// costTime LIKE 'P%' OR costTime LIKE 'Q%'. A null or empty ym adds no WHERE, so every
			// row is summed. A null element becomes the text null through String.valueOf.
			if (ym != null && ym.length > 0) {
				for (int i = 0; i < ym.length; i++) {
					// quotes are doubled so the value stays inside the SQL literal
					String pattern = String.valueOf(ym[i]).replace("'", "''");
					if (i == 0)
						sql += " WHERE costTime LIKE '"+pattern+"%'";
					else
						sql += " OR costTime LIKE '"+pattern+"%'";
				}
			}
			sql += " GROUP BY CT.title";
			Cursor cur = dbHelper.execute(sql);
			// An empty result leaves both lists empty.
			if (cur.moveToFirst()) {
				do{
					type_names.add(cur.getString(0));
					moneys.add(cur.getDouble(1));
				}while(cur.moveToNext());
			}
			cur.close();
		}
	}

}

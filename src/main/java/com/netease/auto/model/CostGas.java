/*
 * Models one refuelling record and maps it to and from the CostGas table through DatabaseHelper.
 * toObject reads the cursor's current row by column name, add and update write ContentValues
 * stamped with the current time as "yyyy-MM-dd HH:mm", and remove and get work by row id. getList
 * returns all rows newest first by costTime, then by _id. The sum helpers pass column names to
 * DatabaseHelper, while getLatelyMileage and getAvgGas walk the ordered list, so both depend on
 * that descending order.
 */
package com.netease.auto.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CostGas {
	/**
	 * Table and column names shared by toObject, add, update and the sum queries; the key column
	 * is read literally as "_id".
	 */
	public static final String TableName = "CostGas";
	public static final String FN_CostTime = "costTime";
	public static final String FN_CreateTime = "createTime";
	public static final String FN_Money = "money";
	public static final String FN_Type = "type";
	public static final String FN_UpdateTime = "updateTime";
	public static final String FN_GasCount = "gasCount";
	public static final String FN_TotalMileage = "totalMileage";
	public static final String FN_GasStation = "gasStation";
	public static final String FN_Continuous = "continuous";
	public static final String FN_RecordWay = "recordWay";
	
	private long id = 0;
	private String createTime;
	private String updateTime;
	private double money = 0;
	private String costTime;
	private int type = 0;
	private double gasCount = 0;
	private String gasStation = "";
	/**
	 * getAvgGas treats 0 as a record that ends a chain of linked fill-ups and any other value as
	 * linked to the previous one.
	 */
	private int continuous = 0;
	private int recordWay = 0;
	/**
	 * An odometer reading: getAvgGas subtracts two of these to get distance, and getLatelyMileage
	 * returns the newest one.
	 */
	private int totalMileage = 0;
	
	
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

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}
	public String getCostTime() {
		return costTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public double getGasCount() {
		return gasCount;
	}

	public void setGasCount(double gasCount) {
		this.gasCount = gasCount;
	}
	
	public String getGasStation() {
		return gasStation;
	}

	public void setGasStation(String gasStation) {
		this.gasStation = gasStation;
	}
	public int getContinuous() {
		return continuous;
	}

	public void setContinuous(int continuous) {
		this.continuous = continuous;
	}
	
	public void setRecordWay(int recordWay) {
		this.recordWay = recordWay;
	}
	
	public int getRecordWay() {
		return recordWay;
	}
	
	public int getTotalMileage() {
		return totalMileage;
	}
	
	public void setTotalMileage(int totalMileage) {
		this.totalMileage = totalMileage;
	}

	/**
	 * 从Cursor转换为对象
	 * @param cursor
	 * @return 油耗记录类
	 */
	public static CostGas toObject(Cursor cursor){
		// Reads only the row the cursor is on, so callers must position it first; a null cursor
		// yields null.
		CostGas gas = null;
		if(cursor != null){
			gas = new CostGas();
			//数据库存储的是格式化的时间
			gas.setCostTime( cursor.getString(cursor.getColumnIndex(CostGas.FN_CostTime)) );
			gas.setCreateTime( cursor.getString(cursor.getColumnIndex(CostGas.FN_CreateTime)) );
			gas.setId( cursor.getInt(cursor.getColumnIndex("_id")) );
			gas.setMoney( cursor.getDouble(cursor.getColumnIndex(CostGas.FN_Money)) );
			gas.setType( cursor.getInt(cursor.getColumnIndex(CostGas.FN_Type)) );
			gas.setUpdateTime( cursor.getString(cursor.getColumnIndex(CostGas.FN_UpdateTime)) );
			gas.setGasCount( cursor.getDouble(cursor.getColumnIndex(CostGas.FN_GasCount)) );
			gas.setTotalMileage( cursor.getInt(cursor.getColumnIndex(CostGas.FN_TotalMileage)) );
			gas.setGasStation( cursor.getString(cursor.getColumnIndex(CostGas.FN_GasStation)) );
			gas.setContinuous( cursor.getInt(cursor.getColumnIndex(CostGas.FN_Continuous)) );
			gas.setRecordWay( cursor.getInt(cursor.getColumnIndex(CostGas.FN_RecordWay)) );
		}
		return gas;
	}
	
	/**
	 * 添加油耗记录
	 * @param helper
	 * @param cost
	 */
	public static long add(DatabaseHelper helper, CostGas cost){
	 	// The object's id is not written, so the key comes from the insert, whose result is
	 	// returned.
	 	ContentValues content = new ContentValues();
		//日期格式已经格式化
    	content.put(CostGas.FN_CostTime, cost.getCostTime());
    	content.put(CostGas.FN_Money, cost.getMoney());
    	content.put(CostGas.FN_Type, cost.getType());
    	content.put(CostGas.FN_GasCount, cost.getGasCount());
    	content.put(CostGas.FN_TotalMileage, cost.getTotalMileage());
    	content.put(CostGas.FN_GasStation, cost.getGasStation());
    	content.put(CostGas.FN_Continuous, cost.getContinuous());
    	content.put(CostGas.FN_RecordWay, cost.getRecordWay());
    	
    	// One Date feeds both stamps, so a new row's createTime and updateTime are equal.
    	Date now = new Date();
    	content.put(CostGas.FN_CreateTime, DataConverter.DateToString(now, "yyyy-MM-dd HH:mm"));
    	content.put(CostGas.FN_UpdateTime, DataConverter.DateToString(now, "yyyy-MM-dd HH:mm"));
    	
    	return helper.insert(CostGas.TableName, content);
	}
	
	/**
	 * 更新油耗记录
	 * @param helper
	 */
	public void update(DatabaseHelper helper){
		// createTime is left out so the original creation stamp survives; only updateTime is
		// refreshed.
		ContentValues content = new ContentValues();
		//日期格式已经格式化
		content.put(CostGas.FN_CostTime, this.costTime);
    	content.put(CostGas.FN_Money, this.money);
    	content.put(CostGas.FN_Type, this.type);
    	content.put(CostGas.FN_GasCount, this.gasCount);
    	content.put(CostGas.FN_TotalMileage, this.totalMileage);
    	content.put(CostGas.FN_GasStation, this.gasStation);
    	content.put(CostGas.FN_Continuous, this.continuous);
    	content.put(CostGas.FN_RecordWay, this.recordWay);
    	Date now = new Date();
    	content.put(CostGas.FN_UpdateTime, DataConverter.DateToString(now, "yyyy-MM-dd HH:mm"));
    	// Matches the row by this.id, so the object must come from get or getList, or have its id
    	// set.
    	helper.update(CostGas.TableName, content, this.id);
	}

	/**
	 * 移除油耗记录
	 * @param helper DatabaseHelper
	 * @param id unique No.
	 */
	public static void remove(DatabaseHelper helper, long id){
		helper.remove(CostGas.TableName, id);
	}
	
	/**
	 * 获取油耗记录列表
	 * @param helper DatabaseHelper
	 * @return List<CostGas>
	 */
	public static List<CostGas> getList(DatabaseHelper helper){
		List<CostGas> costs = new ArrayList<CostGas>();
			// Ties on costTime fall back to the higher _id, so two records with the same time put
			// the later insert first.
			Cursor cursor = helper.getList(CostGas.TableName, "costTime DESC" + ", " + "_id" + " DESC ");
			if(cursor != null){
				if(cursor.getCount() > 0){
					if( cursor.moveToFirst() ){
						// Visits rows from moveToFirst until moveToNext fails; an empty result
						// gives an empty list.
						while(true){
							CostGas obj = CostGas.toObject(cursor);
							if(obj != null)
								costs.add(obj);
							if( !cursor.moveToNext() )
								break;
						}
					}
				}
				cursor.close();
			}
		return costs;		
	}
	
	/**
	 * 获取单条油耗记录
	 * @param helper DatabaseHelper
	 * @param id 记录唯一编号
	 * @return CostGas
	 */
	public static CostGas get(DatabaseHelper helper, long id){
		 Cursor cursor = helper.get(CostGas.TableName, id);
		 CostGas cost = null;
		 // Yields null when no row has the id.
		 if( cursor.moveToFirst() ){
			 cost = CostGas.toObject(cursor);
		 }
		 cursor.close();
		 return cost;
	}

	/**
	 * 获取取当月的油耗
	 * @param helper
	 * @return double
	 */
	public static double getMonthGas(DatabaseHelper helper){
		// The current month as "yyyy-MM" is passed along with the costTime column as the month
		// filter.
		String month = DataConverter.DateToString(new Date(), "yyyy-MM");
		return helper.getDoubleSum(CostGas.TableName, CostGas.FN_GasCount, CostGas.FN_CostTime, null, month);
	}
	
	/**
	 * 获取取当月的花费
	 * @param helper
	 * @return double
	 */
	public static double getMonthSum(DatabaseHelper helper){
		String month = DataConverter.DateToString(new Date(), "yyyy-MM");
		return helper.getSum(CostGas.TableName, month);
	}
	
	/**
	 * 获取总的花销
	 * @param helper DatabaseHelper
	 * @return double
	 */
	public static double getTotalSum(DatabaseHelper helper){
		return helper.getSum(CostGas.TableName, null);
	}
	/**
	 * 获取总的花销的油量
	 * @param helper DatabaseHelper
	 * @return double
	 */
	public static double getTotalGas(DatabaseHelper helper){
		return helper.getDoubleSum(CostGas.TableName, CostGas.FN_GasCount, null, null, null);
	}
	
	/**
	 * Passes the totalMileage column to getIntSum with no filter arguments.
	 */
	public static int getTotalMileage(DatabaseHelper helper){
		return helper.getIntSum(CostGas.TableName, CostGas.FN_TotalMileage, null, null, null);
	}
			
	/**
	 * Takes the first item of getList, the latest by costTime, and returns 0 when there are no
	 * records.
	 */
	public static int getLatelyMileage(DatabaseHelper helper){
		List<CostGas> costs = CostGas.getList(helper);
		int lastMileage = 0;
		if(costs.size() > 0 ){
			CostGas lastGas = costs.get(0);
			lastMileage = lastGas.getTotalMileage();
		}
		return lastMileage;
	}
	

	/**
	 * 获取平均油耗
	 * @param helper DatabaseHelper
	 * @return 返回值为百公里油耗
	 */
	public static double getAvgGas(DatabaseHelper helper){
		// Needs at least two records; otherwise, or when the distance is not positive, it returns
		// 0.
		double avgGas = 0;
		double sum = 0;
		int miles = 0;
		CostGas lastGas = null;
		CostGas prevGas = null;
		List<CostGas> costs = CostGas.getList(helper);
		int count = costs.size();
		boolean isExit = false;
		if(count >= 2){
			lastGas = costs.get(0);
			// The newest record's own gas is never added; its odometer only closes the distance.
			// With exactly two records, or a newest record marked 0, only the second record's gas
			// counts: second at 1000 km with 40 L, newest at 1500 km gives 100*40/500 = 8.0.
			if(count == 2 || lastGas.getContinuous() == 0){
				prevGas = costs.get(1);
				sum += prevGas.getGasCount();
			}else{
				//向前累加油量，直到遇到非连续的记录为止
				for(int i = 1; !isExit && i < count; i ++ ){
					prevGas = costs.get(i);
					sum += prevGas.getGasCount();
					if(prevGas.getContinuous() == 0){
						isExit = true;
					} 
				}
			}
			if(lastGas != null && prevGas != null){
				miles = lastGas.getTotalMileage() - prevGas.getTotalMileage();
			}
		}
		if(miles > 0) {
			avgGas = 100 * sum / miles;
		}
		return avgGas;
	}	
}

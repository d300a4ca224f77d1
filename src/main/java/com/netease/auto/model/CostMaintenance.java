/*
 * Models one maintenance expense with free text content and maps it to and from the
 * CostMaintenance table through DatabaseHelper, in the same way as the fuel records. toObject
 * reads the current cursor row, add and update write ContentValues stamped with the current time,
 * and getList returns rows newest first by costTime and then _id. Two static builders,
 * getNextMPlanText and getNextMPlanAlert, take already computed mileage and day intervals and
 * choose a message by which plan limits are set. Neither builder touches the database.
 */
package com.netease.auto.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CostMaintenance {
	public static final String TableName = "CostMaintenance";
	public static final String FN_CostTime = "costTime";
	public static final String FN_CreateTime = "createTime";
	public static final String FN_Money = "money";
	public static final String FN_Type = "type";
	public static final String FN_UpdateTime = "updateTime";
	/**
	 * Column names shared by toObject, add and update; the key column is read literally as "_id".
	 */
	public static final String FN_Content = "content";
	

	private long id = 0;
	private String createTime;
	private String updateTime;
	private double money = 0;
	private String costTime;
	private int type = 0;
	private String content = "";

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 从Cursor转换为对象
	 * 
	 * @param cursor
	 * @return 保养支出信息类
	 */
	public static CostMaintenance toObject(Cursor cursor) {
		CostMaintenance cost = null;
		// Reads only the cursor's current row; a null cursor yields null.
		if (cursor != null) {
			cost = new CostMaintenance();
			// 数据库存储的是格式化的时间
			cost.setCostTime(cursor
					.getString(cursor.getColumnIndex(FN_CostTime)));
			cost.setCreateTime(cursor.getString(cursor
					.getColumnIndex(FN_CreateTime)));
			cost.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			cost.setMoney(cursor.getDouble(cursor
					.getColumnIndex(FN_Money)));
			cost.setType(cursor.getInt(cursor.getColumnIndex(FN_Type)));
			cost.setUpdateTime(cursor.getString(cursor
					.getColumnIndex(FN_UpdateTime)));
			cost.setContent(cursor.getString(cursor
					.getColumnIndex(FN_Content)));
		}
		return cost;
	}

	/**
	 * 添加保养记录
	 * 
	 * @param helper
	 * @param cost
	 */
	public static long add(DatabaseHelper helper, CostMaintenance cost) {
		// The object's id is not written; the returned insert result identifies the new row.
		ContentValues content = new ContentValues();
		// 日期格式已经格式化
		content.put(FN_CostTime, cost.getCostTime());
		content.put(FN_Money, cost.getMoney());
		content.put(FN_Type, cost.getType());
		content.put(FN_Content, cost.getContent());

		// One Date supplies both stamps, so createTime equals updateTime on a new row.
		Date now = new Date();

		content.put(FN_CreateTime, DataConverter.DateToString(now,
				"yyyy-MM-dd HH:mm"));
		content.put(FN_UpdateTime, DataConverter.DateToString(now,
				"yyyy-MM-dd HH:mm"));

		return helper.insert(TableName, content);
	}

	/**
	 * 更新保养记录
	 * 
	 * @param helper
	 */
	public void update(DatabaseHelper helper) {
		// createTime is omitted so the creation stamp is kept; the row is matched by this.id.
		ContentValues content = new ContentValues();
		// 日期格式已经格式化
		content.put(FN_CostTime, this.costTime);
		content.put(FN_Money, this.money);
		content.put(FN_Type, this.type);
		content.put(FN_Content, this.content);
		Date now = new Date();
		content.put(FN_UpdateTime, DataConverter.DateToString(now,
				"yyyy-MM-dd HH:mm"));
		helper.update(TableName, content, this.id);
	}

	/**
	 * 移除保养记录
	 * 
	 * @param helper
	 *            DatabaseHelper
	 * @param id
	 *            unique No.
	 */
	public static void remove(DatabaseHelper helper, long id) {
		helper.remove(TableName, id);
	}

	/**
	 * 获取保养记录列表
	 * 
	 * @param helper
	 *            DatabaseHelper
	 * @return List<CostMaintenance>
	 */
	public static List<CostMaintenance> getList(DatabaseHelper helper) {
		List<CostMaintenance> costs = new ArrayList<CostMaintenance>();
		// Ties on costTime put the higher _id first.
		Cursor cursor = helper.getList(TableName, "costTime DESC" + ", "
				+ "_id" + " DESC ");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					while (true) {
						CostMaintenance obj = CostMaintenance.toObject(cursor);
						if (obj != null)
							costs.add(obj);
						if (!cursor.moveToNext())
							break;
					}
				}
			}
			cursor.close();
		}
		return costs;
	}
	
	/**
	 * 获取单条保养记录
	 * 
	 * @param helper
	 *            DatabaseHelper
	 * @param id
	 *            记录唯一编号
	 * @return CostMaintenance
	 */
	public static CostMaintenance get(DatabaseHelper helper, long id) {
		Cursor cursor = helper.get(TableName, id);
		CostMaintenance cost = null;
		// Returns null when no row has the id.
		if (cursor.moveToFirst()) {
			cost = CostMaintenance.toObject(cursor);
		}
		cursor.close();
		return cost;
	}

	/**
	 * 获取取当月的花费
	 * 
	 * @param helper
	 * @return double
	 */
	public static double getMonthSum(DatabaseHelper helper) {
		// Passes the current month as "yyyy-MM" to getSum; getTotalSum passes null in that place.
		String month = DataConverter.DateToString(new Date(), "yyyy-MM");
		return helper.getSum(TableName, month);
	}

	/**
	 * 获取总的花销
	 * 
	 * @param helper
	 *            DatabaseHelper
	 * @return double
	 */
	public static double getTotalSum(DatabaseHelper helper) {
		return helper.getSum(TableName, null);
	}

	public static String getNextMPlanText(int currentTotalMileage, int nextMileage, String nextTimeText,
			int intervalMileage, int intervalDays) {
		// The mileage part counts only when both readings are positive and the next target is not
		// behind the current reading; the time part needs non-empty text and a positive day count.
		boolean mileageEnabled = nextMileage > 0 && currentTotalMileage > 0 && nextMileage >= currentTotalMileage;
		boolean timeEnabled = !TextUtils.isEmpty(nextTimeText) && intervalDays > 0;
		String nextText = "";
		if(mileageEnabled && timeEnabled)
			nextText = String.valueOf(intervalMileage) + "公里或" + intervalDays + "天后";
		else if(mileageEnabled)
			nextText = String.valueOf(intervalMileage) + "公里后";
		else if(timeEnabled)
			nextText = ((currentTotalMileage > 0 && nextMileage > 0) ? "" : "或") + intervalDays + "天后";
		return nextText;
	}
	
	public static String getNextMPlanAlert(int currentTotalMileage, int nextMileage, String nextTimeText,
			int intervalMileage, int intervalDays) {
		String nextAlert = "";
		// nextTimeText must be non-null here because equals is called on it. Unlike
		// getNextMPlanText, the mileage condition has no check that the target is ahead of the
		// current reading.
		if(nextMileage > 0 && currentTotalMileage > 0 && !nextTimeText.equals("")) {
			// Negative intervals mean the plan is overdue and are printed negated. Days -5 and
			// mileage -200 give the both-overdue message with 5 and 200, days first; one negative
			// value picks the single-overdue message for that limit.
			if(intervalMileage >= 0 && intervalDays >= 0) {
				nextAlert = String.format("您的爱车需要在%d天或者%d公里后进行保养", intervalDays, intervalMileage);
			} else if( intervalMileage < 0 && intervalDays < 0) {
				nextAlert = String.format("快去保养你的爱车吧，按照保养计划它已经多行驶了%d天和%d公里了", intervalDays * -1, intervalMileage * -1);
			} else if(intervalMileage < 0) {
				nextAlert = String.format("已经超过保养计划设定的里程%d公里啦，快去给您的爱车做保养吧", intervalMileage * -1);
			} else if(intervalDays < 0) {
				nextAlert = String.format("已经超过保养计划设定的时间%d天啦，快去给您的爱车做保养吧", intervalDays * -1);
			}
		} else if(nextMileage > 0 && currentTotalMileage > 0) {
			if(intervalMileage < 0) {
				nextAlert = String.format("已经超过保养计划设定的里程%d公里啦，快去给您的爱车做保养吧", intervalMileage * -1);
			} else {
				nextAlert = String.format("您的爱车需要在%d公里后进行保养", intervalMileage);
			}
		} else if(!nextTimeText.equals("")) {
			if(intervalDays < 0) {
				nextAlert = String.format("已经超过保养计划设定的时间%d天啦，快去给您的爱车做保养吧", intervalDays * -1);
			} else {
				nextAlert = String.format("您的爱车需要在%d天后进行保养", intervalDays);
			}
		}
		
		return nextAlert;
	}
}

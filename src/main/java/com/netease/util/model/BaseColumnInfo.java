/*
 * Holds the autoincrement _id of a stored record and fills it from a cursor row, a JSON object or
 * a parcel. _id stays -1 when a cursor or JSON source has no _id entry, and generateContentValues
 * here gives an empty set.
 */
package com.netease.util.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a record kept in a table with an autoincrement _id column; -1 means not stored yet.
 */
public class BaseColumnInfo implements Parcelable {

	public static final String PARAM_ID = "_id";

	public long _id = -1L;

	public BaseColumnInfo() {
	}

	/**
	 * The values to insert or update; _id is left out, since the table assigns it.
	 */
	public ContentValues generateContentValues() {
		return new ContentValues();
	}

	public void readFromCursor(Cursor cursor) {
		int index = cursor.getColumnIndex(PARAM_ID);
		// getColumnIndex answers -1 when the cursor has no _id column; _id then keeps its previous
		// value instead of failing.
		if (index != -1) {
			_id = cursor.getLong(index);
		}
	}

	public void readFromJSONObject(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null && jsonObject.has(PARAM_ID)) {
			_id = jsonObject.getLong(PARAM_ID);
		}
	}

	public void readFromParcel(Parcel source) {
		// Reads exactly the one long that writeToParcel writes, in the same order.
		_id = source.readLong();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
	}

	public int describeContents() {
		return 0;
	}
}

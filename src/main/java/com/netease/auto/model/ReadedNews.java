/*
 * Holds one row of the ReadedNews table: the news id and the time it was read, on top of the
 * columns that BaseColumnInfo handles. The same record can be written to ContentValues, read back
 * from a Cursor or a JSONObject, and passed through a Parcel. Each path calls the base class
 * first, so base fields always come before newsId and readTime.
 */
package com.netease.auto.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.util.model.BaseColumnInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadedNews extends BaseColumnInfo {

	public static final String PARAM_NEWS_ID = "newsId";
	public static final String PARAM_READ_TIME = "readTime";
	
    public String mNewsId;
    public String mReadTime;

    public ReadedNews() {
        super();
    }

    @Override
	public ContentValues generateContentValues() {
        ContentValues cv = super.generateContentValues();
        cv.put(PARAM_NEWS_ID, mNewsId);
        cv.put(PARAM_READ_TIME, mReadTime);
        return cv;
    }

    /**
     * A column missing from the cursor (index -1) is skipped, so that field keeps its previous
     * value instead of failing.
     */
    @Override
	public void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        int index = cursor.getColumnIndex(PARAM_NEWS_ID);
        if (index != -1) {
            this.mNewsId = cursor.getString(index);
        }
        index = cursor.getColumnIndex(PARAM_READ_TIME);
        if (index != -1) {
            this.mReadTime = cursor.getString(index);
        }
    }
    
    @Override
	public void readFromJSONObject(JSONObject jsonObject) throws JSONException {
        super.readFromJSONObject(jsonObject);
        if (jsonObject != null) {
            if (jsonObject.has(PARAM_NEWS_ID)) {
                this.mNewsId = jsonObject.getString(PARAM_NEWS_ID);
            }
            if (jsonObject.has(PARAM_READ_TIME)) {
                this.mReadTime = jsonObject.getString(PARAM_READ_TIME);
            }
        }
    }

    
    /**
     * Android's Parcelable machinery uses this creator to rebuild instances, filling a new record
     * through readFromParcel.
     */
    public static final Parcelable.Creator<ReadedNews> CREATOR = new Parcelable.Creator<ReadedNews>() {

        @Override
        public ReadedNews createFromParcel(Parcel source) {
            ReadedNews item = new ReadedNews();
            item.readFromParcel(source);
            return item;
        }

        @Override
        public ReadedNews[] newArray(int size) {
            return new ReadedNews[size];
        }
    };
    
    @Override
	public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mNewsId = source.readString();
        this.mReadTime = source.readString();
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mNewsId);
        dest.writeString(mReadTime);
    }
}

/*
 * Holds one news article, either a list summary or a full detail, and tracks whether the user has
 * read it. The static loaders build a News from list or detail JSON, and getBodyHtml() turns a
 * detail into a self-contained HTML page for a WebView, with its images made clickable. Read state
 * lives in the shared mReaded record. Call getReaded() first to load or create that record from
 * the ReadedNews table; readed() then stamps and saves it, and isReaded() reports on it.
 */
package com.netease.auto.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.netease.auto.BaseApp;
import com.netease.auto.common.AppConstants;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DatabaseHelper;
import com.netease.auto.util.JsonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News {
	private String id = "";
	private String title = "";
	private String urlPic = "";
	private Date time;
	private String digest = "";
	private String body = "";
	private String source = "";
	/**
	 * Stays null for list summaries; only LoadFromJson fills it, and then always with a list,
	 * which may be empty.
	 */
	private List<NewsImage> imageList = null;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Date getTime() {
		return time;
	}
	
	public void setTime(Date time) {
		this.time = time;
	}
	
	public String getUrlPic() {
		return urlPic;
	}
	public void setUrlPic(String urlPic) {
		this.urlPic = urlPic;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	
	public String getDigest(){
		return digest;
	}
	
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public List<NewsImage> getImageList() {
		return imageList;
	}
	public void setImageList(List<NewsImage> imageList) {
		this.imageList = imageList;
	}
	/**
	 * Filled lazily by getReaded(); while null, isReaded() is false and readed() does nothing.
	 */
	public ReadedNews mReaded;
	
	/**
	 * Fills a fixed template by plain string replacement. The title and source are HTML-encoded,
	 * but the body is inserted as given, because it already holds markup and image placeholders.
	 */
	public String getBodyHtml(){
        String html = "<html>";
        html += "<head>";
        html += "<meta name='viewport' content='width=305;initial-scale=1.0;maximum-scale=3.0; user-scalable=1;'/>";
        html += "<link type='text/css' rel='stylesheet' href='file:///android_asset/news.css'/>";
        html += "</head>";
        html += "<body>";
        html += "<script type='text/javascript'>function openImage(src){UseInJS.showImage(src);}</script>";
        html += "<p><h3>{title}</h3><h6 class='time'>日期:{time}&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp{source}</h6></p><div id='info'>{body}</div>";
        html += "</body>";
        html += "</html>";
        
        String body = this.body;
        
        if (imageList != null && imageList.size() > 0)
        {
	        for (int i = 0; i < imageList.size(); i++)
	        {
	        	NewsImage image = imageList.get(i);
	        	// The src is escaped twice: first backslashes and double quotes for the JavaScript
	        	// string literal, then HTML-encoded for the single-quoted onclick attribute. Only
	        	// the HTML encoding is applied to the img src attribute.
	        	String src = String.valueOf(image.getSrc());
	        	String jsSrc = src.replace("\\", "\\\\").replace("\"", "\\\"");
	        	
	        	// replace the image placeholder in the body with a clickable image
	        	String imageHtml = "<div style='margin:3px 0'><a onclick='openImage(\""+TextUtils.htmlEncode(jsSrc)+"\")'>" +
									"<img src='" +
									TextUtils.htmlEncode(src)+
									"' width='305px'/></a></div>";
	        			
	        	// Each image's id is the placeholder text in the body, and every occurrence of it
	        	// is replaced; ids that never appear leave the body unchanged.
	        	body = body.replace(image.getId(), imageHtml);
	        }
        }
        
        html = html.replace("{title}", TextUtils.htmlEncode(title));
        html = html.replace("{time}", DataConverter.DateToString(time, "yyyy-MM-dd HH:mm:ss"));
        html = html.replace("{source}", TextUtils.htmlEncode(source));
        // The body is substituted last, so any literal {title}, {time} or {source} inside the
        // article text is not rewritten by the earlier replacements.
        html = html.replace("{body}", body);
        
		return html;
	}
	
	public boolean isReaded() {
		// Read means a record exists and carries a non-empty read time; a record loaded with no
		// database row has no time yet.
		return mReaded != null && !TextUtils.isEmpty(mReaded.mReadTime);
	}
	
	/**
	 * Stamps the current time and persists it, inserting on the first read and updating
	 * afterwards. The context's application object must be a BaseApp, or the cast throws.
	 */
	public void readed(Context context) {
		if (mReaded != null) {
			mReaded.mReadTime = DataConverter.DateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
			DatabaseHelper dbHelper = ((BaseApp)context.getApplicationContext()).dbHelper;
			if (mReaded._id == -1L) {
				mReaded._id = dbHelper.insert("ReadedNews", mReaded.generateContentValues());
				// keep at most 100 read records, dropping the oldest one and its cached detail
				if (mReaded._id != -1L
						&& dbHelper.getCount("ReadedNews") > 100) {
	        		// The read time is stored as yyyy-MM-dd HH:mm:ss, so ordering the text
	        		// ascending is also chronological. Only one row is dropped per insert, which
	        		// brings a count of 101 back to 100.
	        		Cursor cursor = dbHelper.get(SQL_OldestReaded);
	        		if (cursor != null) {
	        			if (cursor.moveToFirst()) {
		        			ReadedNews info = new ReadedNews();
		        			info.readFromCursor(cursor);
		        			dbHelper.remove("ReadedNews", info._id);
		        			// The cached detail JSON for the evicted article is removed too, keyed
		        			// by the detail URL plus its news id.
		        			CacheJson.remove(dbHelper, AppConstants.URL_NewsDetail + info.mNewsId);
	        			}
	        			cursor.close();
	        		}
	        	}
			} else {
				dbHelper.update("ReadedNews", mReaded.generateContentValues(), mReaded._id);
			}
		}
	}
	
	private static final String SQL_ReadedByNewsId = "SELECT * FROM ReadedNews WHERE newsId='%s'";
	private static final String SQL_OldestReaded = "SELECT * FROM ReadedNews ORDER BY readTime limit 0,1";
	/**
	 * Runs the lookup only once per instance. If no row matches, the new record keeps just the
	 * news id and the _id given by the base constructor, and readed() compares that _id with -1 to
	 * decide whether to insert.
	 */
	public void getReaded(Context context) {
		if (mReaded == null) {
			mReaded = new ReadedNews();
			mReaded.mNewsId = id;
			DatabaseHelper dbHelper = ((BaseApp)context.getApplicationContext()).dbHelper;
			// Single quotes are doubled before the id is formatted into the SQL text; for example
			// ab'c becomes ab''c.
			String safeId = id == null ? null : id.replace("'", "''");
			Cursor cursor = dbHelper.get(String.format(SQL_ReadedByNewsId, safeId));
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					mReaded.readFromCursor(cursor);
				}
				cursor.close();
			}
		}
	}
	
	/**
	 * Builds a list-entry summary. Here "time" is the timestamp and "img" is a single picture URL;
	 * there is no body, source or image list.
	 */
	public static News LoadSimpleFromJson(JSONObject json) throws JSONException{
		News news = null;
		if (json != null){
			news = new News();
			news.setId(JsonHelper.GetString(json, "docid"));
			news.setTime(DataConverter.StringToDate(JsonHelper.GetString(json,"time"), "yyyy-MM-dd HH:mm:ss"));
			news.setTitle(JsonHelper.GetString(json, "title"));
			news.setDigest(JsonHelper.GetString(json, "digest"));
			news.setUrlPic(JsonHelper.GetString(json, "img"));
		}
		
		return news;
	}

	/**
	 * Builds a full article. Here "ptime" is the timestamp, and "img" is an array of image objects
	 * whose ids match placeholders in the body. When the array is absent, the image list is set to
	 * an empty list.
	 */
	public static News LoadFromJson(JSONObject json) throws JSONException{
		News news = null;
		
		if (json != null){
			news = new News();
			
			news.setId(JsonHelper.GetString(json, "docid"));
			news.setTime(DataConverter.StringToDate(JsonHelper.GetString(json,"ptime"), "yyyy-MM-dd HH:mm:ss"));
			news.setTitle(JsonHelper.GetString(json, "title"));
			news.setSource(JsonHelper.GetString(json, "source"));
			news.setBody(JsonHelper.GetString(json, "body"));
			
			//load imglist
			JSONArray jsons = JsonHelper.GetJsonArray(json, "img");
			
			List<NewsImage> imageList = new ArrayList<NewsImage>();
			
			if (jsons != null){
				for (int i = 0; i < jsons.length(); i++)
				{
					NewsImage image = NewsImage.LoadSimpleFromJson(jsons.getJSONObject(i));
					imageList.add(image);
				}
			}
			
			news.setImageList(imageList);
		}
		
		return news;
	}

}

package com.netease.auto.util;

import android.content.Context;
import android.util.Log;

import com.netease.auto.common.AppConstants;
import com.netease.util.HttpUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed reply of the last PostJsonHttp call. Neither field is cleared between calls, so
 * the one not set keeps an earlier value.
 */
public class JsonHelper {
	protected JSONObject retJSON = null; // 返回的JSON数据对象
	protected JSONArray retJSONArray = null; // 返回的JSON数组对象

	/**
	 * @return JSON对象
	 */
	public JSONObject getRetJSON() {
		return retJSON;
	}

	public void setRetJSON(JSONObject retJSON) {
		this.retJSON = retJSON;
	}
		
	/**
	 * @return JSON数组对象
	 */
	public JSONArray getRetJSONArray() {
		return retJSONArray;
	}

	public void setRetJSONArray(JSONArray retJSONArray) {
		this.retJSONArray = retJSONArray;
	}
		
	/**
	 * 提交JSON请求,返回结果存在retJSON属性中
	 * @param context 应用上下文对象
	 * @param httpUrl 请求网络地址
	 * @param json 请求json对象
	 * @param RespCode 对应结果代码，为null时不判断结果代码
	 * @return 请求成功返回true，否则返回false，错误描述在AppConstants.LastError中
	 */
	public boolean PostJsonHttp(Context context, String httpUrl, JSONObject json, String RespCode) {
		// Sends a GET, with the JSON text appended as it is as the req query parameter, and
		// decodes the reply as GB2312.
		boolean ret = false;
		
		try {
			String requrl = httpUrl;
			if (json != null) {
				requrl = requrl + "?req=" + json.toString();
			}
			
			String html = HttpUtils.getHttpStringResult(HttpUtils.getHttpClient(context), requrl, null, null, "GET", null, "GB2312");
			if(html != null) {
				ret = true;
			}
			else {
				ret = false;
			}

			// 返回结果
			try {
				// The reply is tried as an object first, then as an array. If both fail, the outer
				// catch returns false.
				retJSON = new JSONObject(html);
			} catch (Exception ex) {
				retJSONArray = new JSONArray(html);
			}

			// 检查是否符合结果 Respcode编码;
			if (RespCode != null) {
				String rc = retJSON.getString("RespCode");
				if (rc!=null && rc.equals(RespCode)) {
					ret = true;
				} else {
					ret = false;
					AppConstants.LastError = retJSON.getString("RespDesc");
				}
			}
		} catch (Exception e) {
			ret = false;
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}

		return ret;
	}

	/**
	 * 字符串转JSON
	 * @param json 字符串
	 * @return 转换后的JSON对象
	 */
	public static JSONObject StringToJson(String json) {
		// Returns null when the text is not a JSON object.
		JSONObject ret = null;
		try {
			ret = new JSONObject(json);
		} catch (JSONException e) {
		}
		return ret;
	}
	
	/**
	 * 字符串转JSONARRAY
	 * @param json 字符串
	 * @return 转换后的JSONARRAY对象
	 */
	public static JSONArray StringToJsonArray(String json) {
		JSONArray ret = null;
		try {
			ret = new JSONArray(json);
		} catch (JSONException e) {
		}
		return ret;
	}
	
	/**
	 * 判断是否包含属性
	 * @param json json对象
	 * @param name 属性名称
	 * @return 属性存在则返回true，否则返回false.
	 */
	public static boolean Has(JSONObject json, String name) {
		return json.has(name);
	}

	/**
	 * 获取对象属性
	 * @param json json对象
	 * @param name 属性名称
	 * @return 属性对象
	 * @throws JSONException
	 */
	public static Object GetObject(JSONObject json, String name) throws JSONException {
		if (json.has(name)) {
			Object s = json.get(name);
			if (s != null) {
				return s;
			}
		}

		// Missing keys give ""; a JSON null comes back as JSONObject.NULL.
		return "";
	}
	
	/**
	 * 获取字符串属性值.
	 * @param json json对象
	 * @param name 属性名称
	 * @return 字符串属性值.
	 * @throws JSONException
	 */
	public static String GetString(JSONObject json, String name) throws JSONException {
		if (json.has(name)) {
			String s = json.getString(name);
			// getString turns a JSON null into the text "null", which is mapped to "" here; a real
			// "null" string is mapped to "" as well.
			if (!s.equals(null) && !s.equals("null")) {
				return s;
			}
		}

		return "";
	}
	
	/**
	 * 获取双精度属性值.
	 * @param json json对象
	 * @param name 属性名称
	 * @return 双精度属性值.
	 * @throws JSONException
	 */
	public static double GetDouble(JSONObject json, String name)
			throws JSONException {
		if (json.has(name)) {
			// 0 when the key is missing; a value that is present but not a number throws
			// JSONException.
			return json.getDouble(name);
		}

		return 0;
	}

	/**
	 * 获取整数属性值.
	 * @param json json对象
	 * @param name 属性名称
	 * @return 整数属性值.
	 * @throws JSONException
	 */
	public static int GetInt(JSONObject json, String name) throws JSONException {
		if (json.has(name)) {
			return json.getInt(name);
		}

		return 0;
	}

	/**
	 * @param json json对象
	 * @param name 属性名称
	 * @return json属性对象
	 * @throws JSONException
	 */
	public static JSONObject GetJsonObject(JSONObject json, String name)
			throws JSONException {
		if (json.has(name)) {
			// null when the key is missing; throws if the value is not an object.
			return json.getJSONObject(name);
		}

		return null;
	}

	/**
	 * @param json json对象
	 * @param name 属性名称
	 * @return json数组属性对象
	 * @throws JSONException
	 */
	public static JSONArray GetJsonArray(JSONObject json, String name)
			throws JSONException {
		if (json.has(name)) {
			return json.getJSONArray(name);
		}

		return null;
	}
	
	/**
	 * 按路径获取对象属性
	 * @param json json对象
	 * @param path 属性路径，格式为"父属性:子属性"
	 * @return 属性对象，找不到时返回空字符串
	 */
	public static Object GetObjectWithPath(JSONObject json, String path) {
		Object obj = "";
		
		try {
			// Only the first two segments are used. "car:name" reads json.car.name, "a:b:c"
			// ignores c, and a path with no ":" returns "".
			String[] temp = path.split(":");
			if(temp.length > 1) {
				JSONObject jobj = GetJsonObject(json, temp[0]);
				if(jobj != null) {
					obj = GetObject(jobj, temp[1]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}

	/**
	 * 打印json对象.
	 * @param json json对象
	 */
	public static void TestJson(JSONObject json) {
		Iterator<String> iterator = json.keys();
		try	{
			while(iterator.hasNext()) {
				// Each key becomes the log tag.
				String key = iterator.next();
				Log.i(key, json.get(key).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

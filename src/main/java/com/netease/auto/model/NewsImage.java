/*
 * Parses one picture entry of a story from JSON; LoadSimpleFromJson is the only way to fill an
 * instance, so its fields are fixed after parsing.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture of a story: the placeholder text that marks its place in the body, and its URL.
 */
public class NewsImage {

	private String id = "";
	private String src = "";

	public String getId() {
		return id;
	}

	public String getSrc() {
		return src;
	}

	/**
	 * Reads "ref" (the placeholder) and "src"; a null object yields null.
	 */
	public static NewsImage LoadSimpleFromJson(JSONObject json) throws JSONException {
		if (json != null) {
			NewsImage image = new NewsImage();
			// The ref value lands in id, so getId returns the placeholder text.
			image.id = JsonHelper.GetString(json, "ref");
			image.src = JsonHelper.GetString(json, "src");
			return image;
		}
		return null;
	}
}

/*
 * Turns one JSON entry of the news focus feed into an object whose fields only LoadFromJson sets,
 * so they are fixed once parsed.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One headline of the focus feed: the story it opens, its caption and its banner picture.
 */
public class NewsFocusImage {

	private String docId = "";
	private String title = "";
	private String imageURL = "";

	public String getDocId() {
		return docId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageURL() {
		return imageURL;
	}

	/**
	 * Reads "docid", "title" and "img", the keys of the news list; a null object yields null.
	 */
	public static NewsFocusImage LoadFromJson(JSONObject json) throws JSONException {
		if (json != null) {
			NewsFocusImage image = new NewsFocusImage();
			// The JSON keys differ from the field names: docid feeds docId and img feeds imageURL;
			// handling of a missing key is left to JsonHelper.GetString.
			image.docId = JsonHelper.GetString(json, "docid");
			image.title = JsonHelper.GetString(json, "title");
			image.imageURL = JsonHelper.GetString(json, "img");
			return image;
		}
		return null;
	}
}

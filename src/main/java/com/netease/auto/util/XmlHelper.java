/*
 * Fills provinceList and cityList from the bundled city XML resource by walking its pull-parser
 * events. Each dict start tag opens a province: its id and text attributes form a provinceList
 * entry, and an empty city list is stored under the same id. Later city entries go into the list
 * of the most recent province. Parse errors are recorded in AppConstants.LastError rather than
 * thrown, and the parser is always closed.
 */
package com.netease.auto.util;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlHelper {

	public static void LoadCityList(Resources resources, ArrayList<HashMap<String,String>> provinceList, HashMap<String, ArrayList<HashMap<String,String>>> cityList) {
		String provinceID = "";
		String cityKey = "";
		String cityText = "";
		boolean isCityKeyTag = false;
		boolean isCityTextTag = false;
		XmlResourceParser xrp = resources.getXml(R.xml.city);
		try {
			while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlPullParser.START_TAG) {
					String tagName = xrp.getName();
					if (tagName.equals("dict")) {
						isCityKeyTag = false;
						isCityTextTag = false;
						provinceID = xrp.getAttributeValue(null, AppConstants.Map_Key_Default_Name);
						HashMap<String,String> temp = new HashMap<String,String>();
						temp.put(AppConstants.Map_Key_Default_Name, provinceID);
						temp.put("text", xrp.getAttributeValue(null, "text"));
						provinceList.add(temp);
						cityList.put(provinceID, new ArrayList<HashMap<String,String>>());
					}
					// The two flags mark which child element's text is pending; the key element
					// must come before the text element, since the city is stored when the text
					// element ends.
					if (tagName.equals(AppConstants.Map_Key_Default_Name)) {
						isCityKeyTag = true;
						isCityTextTag = false;
					}
					if (tagName.equals("text")) {
						isCityKeyTag = false;
						isCityTextTag = true;
					}
				} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
					// The end tag after a text element pairs the latest captured key and text into
					// one city entry.
					if (isCityTextTag) {
						HashMap<String,String> temp = new HashMap<String,String>();
						temp.put(AppConstants.Map_Key_Default_Name, cityKey);
						temp.put("text", cityText);
						cityList.get(provinceID).add(temp);
						isCityTextTag = false;
					}
				}
				else if (xrp.getEventType() == XmlPullParser.TEXT) {
					if (isCityKeyTag) {
						cityKey = xrp.getText();
					}
					if (isCityTextTag) {
						cityText = xrp.getText();
					}
				}
				xrp.next();
			}
		} catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		} finally {
			xrp.close();
		}
	}	
	
}

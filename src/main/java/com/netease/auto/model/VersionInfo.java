/*
 * Describes an available app version: its number, whether updating is mandatory, when it changed
 * and a description of the change. LoadFromJson is the only builder and returns null for null
 * input.
 */
package com.netease.auto.model;

import com.netease.auto.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {
	private String versionNumber = "";
	private boolean forceUpdate= false;
	private String updateTime = "";
	private String updateDesc = "";
	
	
	public String getVersionNumber() {
		return versionNumber;
	}
	
	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
	
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUpdateDesc() {
		return updateDesc;
	}
	
	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}
	
	public static VersionInfo LoadFromJson(JSONObject json) throws JSONException{
		VersionInfo info = null;
		
		if (json != null){
			info = new VersionInfo();
			
			info.setVersionNumber(JsonHelper.GetString(json, "version"));
			
			String isForce = JsonHelper.GetString(json, "isforce");
			// The comparison ignores case, and any value except "no" turns on a forced update; for
			// example "NO" gives false and "yes" gives true.
			if (!isForce.toLowerCase().equals("no")){
				info.setForceUpdate(true);
			}
			
			info.setUpdateTime(JsonHelper.GetString(json, "modifytime"));
			info.setUpdateDesc(JsonHelper.GetString(json, "modifynote"));
		}
		
		return info;
	}
}

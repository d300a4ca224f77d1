/*
 * Base class for the app's screens. On create, each instance registers itself in the application's
 * ActivityStack under its class name, wrapped in a WeakReference, and it removes that entry on
 * destroy. It also sends the back key to an exit prompt on home screens and reports pause and
 * resume to MobclickAgent.
 */
package com.netease.auto.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mobclick.android.MobclickAgent;
import com.netease.auto.BaseApp;

import java.lang.ref.WeakReference;

public class BaseActivity extends com.netease.ui.activity.BaseActivity {

	protected boolean inHomeActivity = false;// 处理返回键之用
	protected boolean showMenu = true;// 处理是否显示菜单
	
	//主要用于AfterReq方法，解决两次请求中的两个URL进入相同的AfterReq方法解析时数据错乱的问题(缓存与网络请求的快慢问题)
	protected String urlFlag1 = "", dbJson1 = "", networkJson1 = "";
	protected String urlFlag2 = "", dbJson2 = "", networkJson2 = "";
	protected String urlFlag3 = "", dbJson3 = "", networkJson3 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key is the class name, so a second live instance of the same screen replaces the
		// first entry, and destroying either instance removes it.
		AppContext().ActivityStack.put(this.getClass().toString(), new WeakReference<Activity>(this));
	}

	public BaseApp AppContext() {
		return (BaseApp) this.getApplicationContext();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Grab the back button
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && inHomeActivity) {
			// The key has been pressed, do the work we need to do
			AppContext().ExitAlert(this.getParent(), keyCode, event);
			processed = true;
		}
		if (!processed) {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext().ActivityStack.remove(this.getClass().toString());
	}
}

/*
 * Gives tab host activities typed access to the app's BaseApp through the application context.
 */
package com.netease.auto.common;

import com.netease.auto.BaseApp;

/**
 * Base for the app's tab hosts, over the library's tab activity whose title bar and menu its tab
 * children use.
 */
public class BaseTabActivity extends com.netease.ui.activity.BaseTabActivity {

	public BaseApp AppContext() {
		return (BaseApp) this.getApplicationContext();
	}
}

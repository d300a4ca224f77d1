/*
 * Shows the about layout under the NetEase title bar, which is requested before super.onCreate,
 * with the activity title centred in it.
 */
package com.netease.auto.config;

import android.os.Bundle;
import android.view.Gravity;

import com.netease.auto.R;
import com.netease.auto.common.BaseActivity;

public class ConfigAbout extends BaseActivity {

	public void onCreate(Bundle savedInstanceState) {
		this.requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.config_about);
		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());
	}
}

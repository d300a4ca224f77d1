/*
 * Shows a message passed by the launching intent. The "msgId" extra is a string resource id; with
 * 0 or no extra the layout is left unchanged, otherwise the empty view is made visible with that
 * text.
 */
package com.netease.auto.use;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.common.BaseActivity;

public class CostStatsForEmpty extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_layout);
		Intent intent = getIntent();
		int resid = intent.getIntExtra("msgId",0);
		
		if(resid!=0)
		{
			View v = this.findViewById(R.id.empty_layout);  
			v.setVisibility(View.VISIBLE);
			TextView msg = (TextView) v.findViewById(R.id.empty_msg); 
			msg.setText(resid);
		}
	}
}

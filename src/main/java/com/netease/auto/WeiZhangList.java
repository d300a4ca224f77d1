/*
 * Lists the items held by the application context through WeiZhangListAdapter. Tapping one opens
 * WeiZhangInfo with the item's city, detail URL, location and time as extras, under the keys that
 * screen reads.
 */
package com.netease.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.auto.adapter.WeiZhangListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.WeiZhang;

import java.util.List;

public class WeiZhangList extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_wzlist);
		setNetEaseTitleGravity(Gravity.CENTER);		
		setNetEaseTitle(getTitle());
		
		showData();
	}
	
	private WeiZhangListAdapter getAdapter(List<WeiZhang> list) {
		WeiZhangListAdapter listAdapter = new WeiZhangListAdapter(this,list);
		return listAdapter;
	}
	
	private void showData() {
		
		ListView lv = (ListView)findViewById(R.id.list_weizhang);
		lv.setAdapter(getAdapter(AppContext().getWzList()));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				// The cast relies on the adapter returning WeiZhang objects from
				// getItemAtPosition; a null item is ignored.
				WeiZhang wz = (WeiZhang)parent.getItemAtPosition(position);
				if (wz != null) {
					Intent intent = new Intent();
					intent.putExtra(AppConstants.Param_City_Name, wz.getCity());
					// WeiZhangInfo loads details only when both city and detail URL are non-empty,
					// while location and time are shown straight from these extras.
					intent.putExtra(AppConstants.Param_WZ_URL, wz.getUrlDetail());
					intent.putExtra(AppConstants.Param_WZ_Location, wz.getLocation());
					intent.putExtra(AppConstants.Param_WZ_Time, wz.getTime());
					intent.setClass(WeiZhangList.this, WeiZhangInfo.class);
					startActivity(intent);
				}				
			}
		});
	}
}

/*
 * Lets the user pick a province from the list held by the application context and saves it as the
 * chosen city. Each row is a map whose "text" value is shown and whose "key" value is looked up in
 * the city list. Only a key with an entry there saves the text to config, marks the homepage city
 * data for refresh, and closes the screen with the Request_City result code.
 */
package com.netease.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.util.ConfigHelper;

import java.util.HashMap;

public class SelectCity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		
		setNetEaseTitleGravity(Gravity.CENTER);		
		
		setNetEaseTitle(getTitle());
		
		loadList();
	}
	
	protected void loadList(){
		ListView lv = (ListView)findViewById(R.id.list_select_city);
		// Each row's "text" value is bound to the single text view in list_item_1.
		SimpleAdapter adapter = new SimpleAdapter(this,
				AppContext().getProvinceList(),
				R.layout.list_item_1,
				new String[]{"text"},
				new int[]{R.id.list_item_1_tv});
		lv.setAdapter(adapter);
		
		//设置列表项点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {				
				HashMap<String, String> map = (HashMap<String, String>)parent.getItemAtPosition(pos);
				String key = map.get("key");
				// A row whose key has no city-list entry is ignored, and the screen stays open.
				if(AppContext().getCityList().get(key) != null){
					ConfigHelper.putString(AppContext(),
							AppConstants.CONFIG_ID,
							AppConstants.CONFIG_City,
							map.get("text"));
					AppContext().setRefreshHomepageCityData(true);
					Intent data=new Intent();
					setResult(AppConstants.Request_City, data);
					finish();
				}
			}		
		});	
	}
}

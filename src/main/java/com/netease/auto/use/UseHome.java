/*
 * Shows the car-use module menu and opens the screen for the tapped entry. loadList builds four
 * fixed Module entries, getAdapter wraps them in a ModuleListAdapter, and the click listener maps
 * the tapped position to an activity.
 */
package com.netease.auto.use;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.auto.R;
import com.netease.auto.adapter.ModuleListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.Module;
import com.netease.auto.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

public class UseHome extends BaseActivity {
	List<Module> list = null;
	private ModuleListAdapter listAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list_module);
		this.setNetEaseTitle(getTitle());
		this.setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		inHomeActivity = true;

		ListView lv = (ListView) findViewById(R.id.list_module);
		lv.setAdapter(getAdapter());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent();

				// Positions follow the add order in loadList: 0 car costs, 1 fuel, 2 repairs, 3
				// maintenance. Reordering one list requires changing the other.
				switch (pos) {
				case 0:
					// Some entries pass the application context and one passes the activity.
					// setClass uses the context only for the package of the target component.
					intent.setClass(UseHome.this.AppContext(), CostUseCarList.class);
					break;
				case 1:
					intent.setClass(UseHome.this.AppContext(), CostGasList.class);
					break;
				case 2:
					intent.setClass(UseHome.this, CostRepairList.class);
					break;
				case 3:
					intent.setClass(UseHome.this.AppContext(), CostMaintenanceList.class);
					break;
				}

				UseHome.this.startActivity(intent);
			}
		});
	}

	private ModuleListAdapter getAdapter() {
		listAdapter = new ModuleListAdapter(this, loadList());
		return listAdapter;
	}

	public List<Module> loadList() {
		try {
			list = new ArrayList<Module>();
			list.add(Module.Add("用车费用", R.drawable.i_yongche,0,""));
			list.add(Module.Add("油耗记录", R.drawable.i_youhao,0,""));
			list.add(Module.Add("维修记录", R.drawable.i_weixiu,0,""));
			list.add(Module.Add("保养记录", R.drawable.i_baoyang,0,""));
		} catch (Exception e) {
			// On failure the error text goes to AppConstants.LastError, and the partly filled list
			// is returned.
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}

		return list;
	}
}

/*
 * Shows all cost types from the database. loadData shows a dialog and fills the list on a worker
 * thread. handlerUpdateUI then dismisses the dialog and binds a new adapter and click listener.
 * The add button and each row open CostTypeEdit for a result, and a result with data triggers
 * another loadData.
 */
package com.netease.auto.config;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.netease.auto.R;
import com.netease.auto.adapter.CostTypeListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostType;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostTypeList extends BaseActivity {
	private ProgressDialog dlgLoading;
	/**
	 * The worker thread assigns this list and the UI handler reads it; a failed load leaves the
	 * previous value, which is null on the first run.
	 */
	List<CostType> list = null;
	private CostTypeListAdapter listAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_cost_type);

		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());
		bindControls();
		loadData();
	}

	Handler handlerUpdateUI = new Handler() {
		public void handleMessage(Message msg) {
			if (dlgLoading != null) {
				dlgLoading.dismiss();
			}
			ListView lv = (ListView) findViewById(R.id.list_cost_type);
			// A new adapter is built on every reload rather than refreshing the old one.
			lv.setAdapter(getAdapter());
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					CostType cost = (CostType) parent.getItemAtPosition(pos);
					if (cost != null) {
						Intent intent = new Intent();
						intent.setClass(CostTypeList.this, CostTypeEdit.class);
						intent.putExtra(AppConstants.Param_Cost_ID,
								cost.getId());
						startActivityForResult(intent,
								AppConstants.Request_CostEdit);
					}
				}
			});
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Leaving the edit screen with Back sets no result, so data is null and the list is not
		// reloaded.
		if (data != null && requestCode == AppConstants.Request_CostEdit) {
			loadData();
		}
	}
	
    protected void loadData(){
        // Shown with an empty message; the handler dismisses it after the list is bound.
        dlgLoading = UIHelper.CreateLoadingDialog(CostTypeList.this,"");
        dlgLoading.show();
        Thread thread = new Thread(new LoadListHandler());
        thread.start();
    }

	private class LoadListHandler implements Runnable {
		public void run() {
			// Assigns the field, which loadList also sets, before messaging the UI thread.
			list = loadList();
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}

	private void bindControls() {
		Button btnAdd = (Button) findViewById(R.id.cost_type_btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CostTypeList.this, CostTypeEdit.class);
				startActivityForResult(intent, AppConstants.Request_CostEdit);
			}
		});
	}

	public List<CostType> loadList() {
		try {
			list = CostType.getList(AppContext().dbHelper);
		} catch (Exception e) {
			// The error is only recorded; the method still returns the old list.
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}
		return list;
	}

	private CostTypeListAdapter getAdapter() {
		listAdapter = new CostTypeListAdapter(this, list);
		return listAdapter;
	}
}

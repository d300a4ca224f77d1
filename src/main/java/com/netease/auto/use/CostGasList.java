/*
 * Shows the list of fuel purchases with month, total and average figures, and opens CostGasEdit to
 * add or edit an entry. loadData shows a progress dialog and runs loadList on a new thread. That
 * thread stores the result in list and posts message 0 to handlerUpdateUI, which, on the thread
 * that created it, dismisses the dialog, fills in the summaries and sets a fresh adapter. An edit
 * screen that returns a non-null Intent under Request_CostEdit triggers the same reload.
 */
package com.netease.auto.use;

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
import com.netease.auto.adapter.CostGasListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostGas;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostGasList extends BaseActivity {
	/**
	 * Written by the loader thread and read by the handler after the message is posted.
	 */
	List<CostGas> list = null;
	private CostGasListAdapter listAdapter = null;
	private ProgressDialog dlgLoading;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.use_cost_gas);
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        
        bindControls();
		loadData();
	}
	
	protected void loadData() {
		dlgLoading = UIHelper.CreateLoadingDialog(this, "");
		dlgLoading.show();
		Thread thread = new Thread(new LoadListHandler());
		thread.start();
	}
	
	private void bindControls()
	{
		Button btnAdd = (Button)this.findViewById(R.id.use_cost_gas_btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CostGasList.this, CostGasEdit.class);
				startActivityForResult(intent, AppConstants.Request_CostEdit);
			}
		});		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A back press returns no Intent, so only a save or delete from an edit screen triggers a
		// reload.
		if(data != null)
		{
			if(requestCode == AppConstants.Request_CostEdit)
			{
				//返回并刷新数据
				loadData();
			}//if
		}
	}
	
	/************************** 异步任务 ********************************/
	private class LoadListHandler implements Runnable
    {
		public void run() {
			list = loadList();			
			// The list is assigned before the message is sent, so the handler sees the new result.
			handlerUpdateUI.sendEmptyMessage(0);
		}
    }//LoadListHandler
	
	//更新UI
    Handler handlerUpdateUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if (dlgLoading != null) dlgLoading.dismiss();						
			final BaseActivity activity = CostGasList.this;
			
			// The cast cuts the monthly fuel figure to a whole number, so 45.8 shows as 45. These
			// three summary queries run in the handler, not on the loader thread.
			UIHelper.SetTextViewText(activity, R.id.use_cost_gas_tvMonthSum, String.valueOf((int)(CostGas.getMonthGas(AppContext().dbHelper))));
			UIHelper.SetTextViewText(activity, R.id.use_cost_gas_tvTotalSum, UIHelper.GetCostText(CostGas.getTotalSum(AppContext().dbHelper)));
			UIHelper.SetTextViewText(activity, R.id.use_cost_gas_tvAvgGas, UIHelper.GetCostText(CostGas.getAvgGas(AppContext().dbHelper)));
			
	        ListView lv = (ListView)CostGasList.this.findViewById(R.id.list_cost_gas);
			lv.setAdapter(getAdapter());
			// Tapping an entry passes its id, which opens CostGasEdit in edit mode.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CostGas cost = (CostGas)parent.getItemAtPosition(position);
					if(cost!= null)
					{
						Intent intent = new Intent();
						intent.setClass(activity, CostGasEdit.class);
						intent.putExtra(AppConstants.Param_Cost_ID, cost.getId());
						CostGasList.this.startActivityForResult(intent, AppConstants.Request_CostEdit);
					}
				}
			});
        }//handleMessage()
    };//Handler
    
	private CostGasListAdapter getAdapter() {
		// Each reload builds a new adapter over the current list.
		listAdapter = new CostGasListAdapter(this, list);
		return listAdapter;
	}
	
	//加载费用记录列表
	public List<CostGas> loadList()
	{
		try{
			// On failure the error text goes to AppConstants.LastError, and the previous list is
			// returned, which is null on the first load.
			list = CostGas.getList(AppContext().dbHelper);
		}catch(Exception ex)
		{
			//记录错误日志
			AppConstants.LastError = ExceptionHelper.GetErrorText(ex);
		}
		return list;
	}//loadList()

}

/*
 * Lists repair cost records together with a month sum and a total sum. loadData shows a loading
 * dialog and runs a worker thread that fills the shared list field, then posts an empty message.
 * handlerUpdateUI, on the main thread, dismisses the dialog, queries both sums and binds a new
 * adapter with a row click listener. Returning from the edit screen with a result intent repeats
 * the load, so the sums and rows follow the database.
 */
package com.netease.auto.use;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.netease.auto.R;
import com.netease.auto.adapter.CostRepairListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostRepair;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostRepairList extends BaseActivity {
	/**
	 * Set on the worker thread and read by the handler only after the worker's message arrives.
	 */
	List<CostRepair> list = null;
	private ProgressDialog dlgLoading;
	private CostRepairListAdapter listAdapter=null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.use_cost_repair); 
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        this.bindControls();
        this.loadData();
    }

    /**
     * Each call makes a new dialog and thread; it runs on create and after each returned result.
     */
    protected void loadData() {
		 this.dlgLoading = UIHelper.CreateLoadingDialog(this, "");
		 this.dlgLoading.show();
		 Thread thread= new Thread(new LoadListHandler());
		 thread.start();	
	}
    private void bindControls() {
        Button btnAdd = (Button) this.findViewById(R.id.cost_repair_btnAdd); 
        btnAdd.setOnClickListener(new OnClickListener() { 
        	@Override 
        	public void onClick(View v) {
        		Intent intent = new Intent();
				intent.setClass(CostRepairList.this, CostRepairEdit.class);
				startActivityForResult(intent, AppConstants.Request_CostEdit); 
        	} 
         }); 
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A back press gives null data, so only a save or remove in the edit screen causes a
    	// reload.
    	if(data!=null)
        {
    		if(requestCode == AppConstants.Request_CostEdit)
    		{
    			this.loadData();
    		}
        }
    }

    /**
     * Constructed in a field initializer on the main thread, so it dispatches on the main looper
     * and may update views.
     */
    Handler handlerUpdateUI = new Handler(){ 
        @Override 
        public void handleMessage(Message msg) { 
			if(dlgLoading != null)
				dlgLoading.dismiss();
			CostRepairList activity = CostRepairList.this;
	    	// Both sums are queried here on the main thread, unlike the list, which the worker
	    	// loaded.
	    	UIHelper.SetTextViewText(activity,  R.id.cost_repair_tvMonthSum, UIHelper.GetCostText(CostRepair.getMonthSum(activity.AppContext().dbHelper)));
	    	UIHelper.SetTextViewText(activity,  R.id.cost_repair_tvTotalSum, UIHelper.GetCostText(CostRepair.getTotalSum(activity.AppContext().dbHelper)));
	    	
	    	ListView lv = (ListView)CostRepairList.this.findViewById(R.id.list_cost_repair);
	    	// A fresh adapter is made each time, over the list as the worker left it.
	    	lv.setAdapter(CostRepairList.this.getAdapter());
	    	final BaseActivity activity1=CostRepairList.this;
			lv.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
					// Rows hold CostRepair records; the record id puts the edit screen into edit
					// mode.
					CostRepair cost =  (CostRepair) av.getItemAtPosition(pos);
					if(cost!=null)
					{
						Intent intent = new Intent();
						intent.setClass(activity1, CostRepairEdit.class);
						intent.putExtra(AppConstants.Param_Cost_ID, cost.getId());
						startActivityForResult(intent, AppConstants.Request_CostEdit);  
					}
				}
			});  	
         } 
     }; 
  
     private class LoadListHandler implements java.lang.Runnable {
    	@Override
    	public void run() {
    		list = CostRepairList.this.loadList();
    		handlerUpdateUI.sendEmptyMessage(0);
    	}
    }
    
	private CostRepairListAdapter getAdapter(){
		listAdapter=new CostRepairListAdapter(CostRepairList.this,list);
	    return listAdapter;
	}
	
	/**
	 * On failure the error text goes to AppConstants.LastError and the earlier list is returned
	 * unchanged, which is null on the first load.
	 */
	public List<CostRepair> loadList(){
		
		try{
			list = CostRepair.getList(this.AppContext().dbHelper);
		}
		catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}

		return list;
	}
	
}

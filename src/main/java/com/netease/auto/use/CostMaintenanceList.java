/*
 * Lists maintenance cost records together with a note on the next planned maintenance. loadData
 * shows a loading dialog and starts a worker thread that reads the records into the shared list
 * field, then sends an empty message. handlerUpdateUI, running on the main thread, dismisses the
 * dialog, builds the plan note and binds a new adapter over the list. Tapping a row, the add
 * button or the plan button opens another screen for a result, and onActivityResult repeats the
 * whole load when that screen returns data.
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
import com.netease.auto.adapter.CostMaintenanceListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostGas;
import com.netease.auto.model.CostMaintenance;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.DateTimeHelper;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.UIHelper;

import java.util.Date;
import java.util.List;

public class CostMaintenanceList extends BaseActivity {
	
	/**
	 * Written by the worker thread and read by the handler only after the worker's message
	 * arrives.
	 */
	List<CostMaintenance> list = null;
	private ProgressDialog dlgLoading;
	private CostMaintenanceListAdapter listAdapter=null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.use_cost_maintenance); 
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        this.bindControls();
        this.loadData();
    }
    /**
     * Each call creates a fresh dialog and thread, so every qualifying return from a child screen
     * runs a full reload.
     */
    protected void loadData() {
		 this.dlgLoading = UIHelper.CreateLoadingDialog(this, "");
		 this.dlgLoading.show();
		 Thread thread= new Thread(new LoadListHandler());
		 thread.start();	
	}
    private void bindControls() {
        Button btnAdd = (Button) this.findViewById(R.id.use_cost_maintenance_btnAdd); 
        btnAdd.setOnClickListener(new OnClickListener() { 
        	@Override 
        	public void onClick(View v) {
        		Intent intent = new Intent();
				intent.setClass(CostMaintenanceList.this, CostMaintenanceEdit.class);
				startActivityForResult(intent, AppConstants.Request_CostEdit); 
        	} 
         }); 
        
        Button btnSetPlan = (Button) this.findViewById(R.id.use_cost_maintenance_btnSetPlan); 
        btnSetPlan.setOnClickListener(new OnClickListener() { 
        	@Override 
        	public void onClick(View v) {
        		Intent intent = new Intent();
				intent.setClass(CostMaintenanceList.this, MPlanEdit.class);
				// The plan screen uses the same request code as the edit screen, so a result from
				// it goes through the same reload branch, which also refreshes the plan note.
				startActivityForResult(intent, AppConstants.Request_CostEdit); 
        	} 
         }); 
       
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a returned intent triggers a reload; a back press from a child screen gives null
    	// data and leaves the list as it was.
    	if(data!=null)
        {
    		if(requestCode == AppConstants.Request_CostEdit)
    		{
    			this.loadData();
    		}
        }
    }

    /**
     * Created in a field initializer on the main thread, this handler is bound to the main looper,
     * so handleMessage can touch views even though the message comes from the worker thread.
     */
    Handler handlerUpdateUI = new Handler(){ 
        @Override 
        public void handleMessage(Message msg) { 
			if(dlgLoading != null)
				dlgLoading.dismiss();
			CostMaintenanceList activity = CostMaintenanceList.this;
			// The most recent mileage stored for the car serves as the current reading.
			int totalMileage = CostGas.getLatelyMileage(activity.AppContext().dbHelper);
	    	
	    	String nextTime = ConfigHelper.getString(activity, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMTime);
	    	
	    	int intervalDays=0;
	    	// An empty stored date leaves intervalDays at 0.
	    	if(!nextTime.equals(""))
	    	{
	    		Date nextDate=DataConverter.StringToDate(nextTime,"yyyy-MM-dd");
	    		intervalDays = DateTimeHelper.getIntervalDays(nextDate,new Date());
	    	}
	    	
	    	int nextMileage = ConfigHelper.getInt(activity, AppConstants.CONFIG_ID, AppConstants.CONFIG_NextMMileage);
	    	int intervalMileage=0;
	    	// The mileage gap is computed only when both readings are positive; e.g. a planned
	    	// 15000 and a latest 12000 give 3000, while a planned 0 leaves the gap at 0.
	    	if(nextMileage>0 && totalMileage>0)
	    	{
	    		intervalMileage = nextMileage - totalMileage;
	    	}
	    	// The "no plan" text is shown when there is no date and no mileage pair to compare, as
	    	// on the home page. Equal mileages (an interval of 0) still get the alert.
	    	if((nextMileage<=0 || totalMileage<=0) && nextTime.equals(""))
			{
	    		UIHelper.SetTextViewText(activity, R.id.use_cost_maintenance_tvAlert, "您还没有设置保养计划！");
			}
			else
			{
				// Reached when there is a date or a full mileage pair; getNextMPlanAlert receives
				// both raw values and both intervals, so an unset half arrives as 0 or as an empty
				// string.
				UIHelper.SetTextViewText(activity, R.id.use_cost_maintenance_tvAlert, CostMaintenance.getNextMPlanAlert(totalMileage, nextMileage,nextTime,intervalMileage, intervalDays));
			}
			

	    	ListView lv = (ListView)CostMaintenanceList.this.findViewById(R.id.list_cost_maintenance);
	    	// A new adapter is built on every message over whatever list the worker left, which is
	    	// still null if the first query failed.
	    	lv.setAdapter(CostMaintenanceList.this.getAdapter());
	    	final BaseActivity activity1=CostMaintenanceList.this;
			lv.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
					// Rows hold CostMaintenance records, so the row's record id is passed to the
					// edit screen, which opens in edit mode for ids above 0.
					CostMaintenance cost =  (CostMaintenance) av.getItemAtPosition(pos);
					if(cost!=null)
					{
						Intent intent = new Intent();
						intent.setClass(activity1, CostMaintenanceEdit.class);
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
    		list = CostMaintenanceList.this.loadList();
    		handlerUpdateUI.sendEmptyMessage(0);
    	}
    }
    
	private CostMaintenanceListAdapter getAdapter(){
		listAdapter=new CostMaintenanceListAdapter(CostMaintenanceList.this,list);
	    return listAdapter;
	}
	
	/**
	 * Runs on the worker thread. On failure the error text is stored in AppConstants.LastError and
	 * the previous list is returned, which is null on the first load.
	 */
	public List<CostMaintenance> loadList(){
		
		try{
			list = CostMaintenance.getList(this.AppContext().dbHelper);
		}
		catch (Exception e) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}

		return list;
	}
	
}

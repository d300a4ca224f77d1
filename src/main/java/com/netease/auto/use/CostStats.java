/*
 * Shows a cost report in a web view. onCreate shows a loading dialog and starts a worker that sets
 * urlReport, then posts a message. The main-thread handler loads the address into the web view
 * when it is non-empty and then closes the dialog.
 */
package com.netease.auto.use;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.netease.auto.R;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.util.UIHelper;

public class CostStats extends BaseActivity {
	
	private ProgressDialog dlgLoading;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.use_cost_stats); 
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        
        dlgLoading = UIHelper.CreateLoadingDialog(this, "");
		dlgLoading.show();
		Thread thread= new Thread(new LoadDataHandler());
		thread.start();	
    }
    
    /**
     * Empty until the worker sets it; the handler tests for the empty string before loading.
     */
    private String urlReport="";

    Handler handlerUpdateUI = new Handler(){ 
        @Override 
        public void handleMessage(Message msg) { 
        	if(!urlReport.equals(""))
        	{
        		fillData();
        	}
			
			if(dlgLoading != null)
				dlgLoading.dismiss();
         } 
     }; 
  
     private class LoadDataHandler implements java.lang.Runnable {
    	@Override
    	public void run() {
    		loadData();
    		handlerUpdateUI.sendEmptyMessage(0);
    	}
    }

    
    private void fillData(){
    	UIHelper.SetWebViewURL(this, R.id.use_cost_stat_wvReport, urlReport, true, true);
    }
    /**
     * The chart values are fixed in the address rather than read from stored costs.
     */
    private void loadData() {
    	// 3D pie chart from the Google Chart API
    	urlReport ="http://chart.apis.google.com/chart?cht=p3&chs=300x150&chd=t:30,60,10";
    }
}

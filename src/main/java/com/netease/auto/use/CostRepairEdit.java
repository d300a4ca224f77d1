/*
 * Form for adding, editing or deleting one repair cost record: date, amount and repair type. An id
 * above 0 in the launching intent loads that record and shows the remove button; otherwise the
 * form starts empty with today's date. Saving reads and updates an existing record or inserts a
 * new one. Both save and remove finish with a non-null result intent so that the repair list
 * reloads.
 */
package com.netease.auto.use;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostRepair;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.UIHelper;

import java.util.Date;

public class CostRepairEdit extends BaseActivity {
	
	private Button etCostTime=null;
	private EditText etMoney=null;
	private Spinner spRepairType=null;
	private Button btnRemove=null;
	
	/**
	 * 0 means a new record; insert versus update and whether removal runs both depend on it.
	 */
	private long id = 0;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.use_cost_repair_edit); 
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        // Must come before loadData, which writes into the controls bound here.
        this.bindControls();
        
        Intent parentIntent = getIntent();
        if(parentIntent!=null) {
        	id = parentIntent.getLongExtra(AppConstants.Param_Cost_ID, 0);
        	if(id>0) {
        		this.loadData();
        		UIHelper.SetViewVisibility(this,  R.id.cost_btnRemove,android.view.View.VISIBLE);
        	}
        }
    }
    
    private void bindControls() {
    	spRepairType = UIHelper.CreateSpinner(this, R.id.cost_spRepairType, R.array.repair_type_text);
    	
    	etCostTime = (Button) this.findViewById(R.id.cost_etCostTime);  
    	// Today's date in year-month-day form; loadData replaces it for an existing record.
    	etCostTime.setText(DataConverter.DateToString(new Date(),"yyyy-MM-dd"));
    	
    	etMoney = (EditText) this.findViewById(R.id.cost_etMoney);  
    	

    	etCostTime.setOnClickListener(new OnClickListener() {           
        	@Override 
        	public void onClick(View v) {
        		// The chosen date is kept as the button's text, which fillData reads back.
        		UIHelper.ShowSelectDateAlert(CostRepairEdit.this, etCostTime);
        	} 
         }); 
    	
        Button btnSave = (Button) this.findViewById(R.id.cost_btnSave); 
        btnSave.setOnClickListener(new OnClickListener() { 
        	@Override 
        	public void onClick(View v) {
        		
        		CostRepair cost = new CostRepair();
        		if(id>0)
        		{
        			// The stored record is read again and only its date, money and repair type are
        			// overwritten. A record that no longer exists is skipped without a write, but
        			// the screen still closes.
        			cost=CostRepair.get(AppContext().dbHelper, id);
        			if(cost!=null)
        			{
        				fillData(cost);
        				cost.update(AppContext().dbHelper);
        			}
        		}
        		else
        		{
        			fillData(cost);
        			CostRepair.add(AppContext().dbHelper, cost);
        		}
        	    // A non-null intent is what makes the list's onActivityResult reload.
        	    Intent param = new Intent();
        		setResult(AppConstants.Request_CostEdit, param);
        		CostRepairEdit.this.finish();
        	} 
         }); 
        
        btnRemove = (Button) this.findViewById(R.id.cost_btnRemove); 
        btnRemove.setOnClickListener(new OnClickListener() { 
        	@Override 
        	public void onClick(View v) {
        		AlertDialog.Builder alert = UIHelper.CreateConfirmAlert(CostRepairEdit.this, AppConstants.Text_Alert_Remove_Tip);
				
				alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	        		@Override 
	        		public void onClick(DialogInterface dialog, int which) {
	        			// Remove is visible only when id is above 0, and this check keeps an id of
	        			// 0 from reaching the database.
	        			if(id>0)
	            		{
	        				CostRepair.remove(AppContext().dbHelper, id);
	            		}
	        			
	            	    Intent param = new Intent();
	            		setResult(AppConstants.Request_CostEdit, param);
	            		CostRepairEdit.this.finish();
	        		}
	        	});
				alert.show();
        	} 
         }); 
        
       
    }
    
    /**
     * Copies the form into the record without saving. The repair type stored is the value matching
     * the selected label, looked up through the repair type text and value arrays.
     */
    private void fillData(CostRepair cost)
    {
    	cost.setCostTime(etCostTime.getText().toString());
    	cost.setMoney(DataConverter.StringToDouble(etMoney.getText().toString()));
    	cost.setRepairType(UIHelper.GetSpinnerSelectedValue(this, spRepairType, R.array.repair_type_text,R.array.repair_type_value, 0));
    }
    
    private void loadData() {
    	CostRepair cost=CostRepair.get(this.AppContext().dbHelper, id);
		// A missing record leaves the defaults from bindControls in place.
		if(cost!=null)
		{
			etCostTime.setText(cost.getCostTime());
			etMoney.setText(UIHelper.GetCostText( cost.getMoney()));
			UIHelper.SetSpinnerValue(this, spRepairType, R.array.repair_type_text, R.array.repair_type_value, cost.getRepairType()); 
		}
    }
}

/*
 * Form for adding, editing or deleting one maintenance cost record. onCreate builds the controls,
 * then reads a record id from the launching intent. An id above 0 loads that record into the form
 * and shows the remove button, while 0 leaves a blank form for a new record. Save and remove both
 * write through the app's database helper, set a result carrying an empty intent and finish, which
 * is what makes the list screen reload.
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
import com.netease.auto.model.CostMaintenance;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.UIHelper;

import java.util.Date;

public class CostMaintenanceEdit extends BaseActivity {
	
	private Button etCostTime=null;
	private EditText etMoney=null;
	private Spinner spType=null;
	private EditText etContent=null;
	private Button btnRemove=null;
	/**
	 * Id of the record being edited, 0 for a new record; the choice between insert and update, and
	 * whether removal runs, both test it against 0.
	 */
	private long id = 0;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.use_cost_maintenance_edit); 
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        // Controls must be bound before loadData runs, because loadData writes into the fields
        // that bindControls fills; the reverse order would leave them null.
        this.bindControls();
        
        Intent parentIntent = getIntent();
        if(parentIntent!=null) {
        	// A missing extra gives 0, so the screen opens in add mode.
        	id = parentIntent.getLongExtra(AppConstants.Param_Cost_ID, 0);
        	if(id>0) {
        		this.loadData();
        		UIHelper.SetViewVisibility(this,  R.id.cost_maintenance_btnRemove,android.view.View.VISIBLE);
        	}
        }
    }
    
    private void bindControls() {
    	spType = UIHelper.CreateSpinner(this, R.id.cost_maintenance_spType, R.array.maintenance_type_text);
    	
    	etCostTime = (Button) this.findViewById(R.id.cost_maintenance_etCostTime);  
    	// Defaults the date button text to today in year-month-day form; loadData replaces it for
    	// an existing record.
    	etCostTime.setText(DataConverter.DateToString(new Date(),"yyyy-MM-dd"));
    	
    	etMoney = (EditText) this.findViewById(R.id.cost_maintenance_etMoney);  
    	etContent = (EditText) this.findViewById(R.id.cost_maintenance_etContent);  
    	

    	etCostTime.setOnClickListener(new OnClickListener() {           
        	@Override 
        	public void onClick(View v) {
        		// The date is held as the button's own text, so the picker writes the chosen date
        		// back into etCostTime and fillData later reads it from there.
        		UIHelper.ShowSelectDateAlert(CostMaintenanceEdit.this, etCostTime);
        	} 
         }); 
    	
        Button btnSave = (Button) this.findViewById(R.id.cost_maintenance_btnSave); 
        btnSave.setOnClickListener(new OnClickListener() { 
        	@Override 
        	public void onClick(View v) {
        		
        		CostMaintenance cost = new CostMaintenance();
        		// For an existing record the stored row is read again and only the form fields are
        		// overwritten, so values not on the form keep what the database holds; the object
        		// created just above is then not used.
        		if(id>0)
        		{
        			cost=CostMaintenance.get(AppContext().dbHelper, id);
        			// If the record can no longer be found nothing is written, yet the screen
        			// still finishes with a result below.
        			if(cost!=null)
        			{
        				fillData(cost);
        				cost.update(AppContext().dbHelper);
        			}
        		}
        		else
        		{
        			fillData(cost);
        			CostMaintenance.add(AppContext().dbHelper, cost);
        		}
        	    // The non-null intent matters: the list screen reloads only when the returned data
        	    // is non-null, and pressing back returns none.
        	    Intent param = new Intent();
        		setResult(AppConstants.Request_CostEdit, param);
        		CostMaintenanceEdit.this.finish();
        	} 
         }); 
        
        btnRemove = (Button) this.findViewById(R.id.cost_maintenance_btnRemove); 
        btnRemove.setOnClickListener(new OnClickListener() { 
        	@Override 
        	public void onClick(View v) {
        		
        		AlertDialog.Builder alert = UIHelper.CreateConfirmAlert(CostMaintenanceEdit.this, AppConstants.Text_Alert_Remove_Tip);
				
				alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	        		@Override 
	        		public void onClick(DialogInterface dialog, int which) {
	        			// Keeps a removal from running for an unsaved record; the button itself is
	        			// made visible only when id is above 0.
	        			if(id>0)
	            		{
	        				CostMaintenance.remove(AppContext().dbHelper, id);
	            		}
	        			
	            	    Intent param = new Intent();
	            		setResult(AppConstants.Request_CostEdit, param);
	            		CostMaintenanceEdit.this.finish();
	        		}
	        	});
				alert.show();
        	} 
         }); 
        
       
    }
    
    /**
     * Copies the form into the given record without saving; the caller decides whether to add or
     * update. The type stored is the value that matches the selected label, looked up through the
     * maintenance type text and value arrays.
     */
    private void fillData(CostMaintenance cost)
    {
    	cost.setCostTime(etCostTime.getText().toString());
    	cost.setMoney(DataConverter.StringToDouble(etMoney.getText().toString()));
    	cost.setType(UIHelper.GetSpinnerSelectedValue(this, spType, R.array.maintenance_type_text,R.array.maintenance_type_value, 0));
    	cost.setContent(etContent.getText().toString());
    }
    
    private void loadData() {
    	CostMaintenance cost = CostMaintenance.get(this.AppContext().dbHelper, id);
		// When the record is missing, the form keeps the defaults set in bindControls.
		if(cost!=null)
		{
			etCostTime.setText(cost.getCostTime());
			// Money is shown as the text GetCostText produces; saving parses that text back with
			// StringToDouble.
			etMoney.setText(UIHelper.GetCostText( cost.getMoney()));
			UIHelper.SetSpinnerValue(this, spType, R.array.maintenance_type_text, R.array.maintenance_type_value, cost.getType());
			etContent.setText(cost.getContent());
		}
    }
}

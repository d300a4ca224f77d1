/*
 * Edits one fuel purchase record in which the fuel amount and the station name are typed in
 * directly, with no record-type switch and no stored defaults. onCreate binds the controls, then
 * loads the record when the Intent carries a positive id. Save and delete write through CostGas,
 * flag the home page for refresh and return a non-null result Intent, the same contract
 * CostGasEdit keeps with the list screen.
 */
package com.netease.auto.use;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostGas;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.UIHelper;

import java.util.Date;

public class CostGasEditBackup extends BaseActivity {
	
	private EditText etCostTime=null;
	private EditText etMoney=null;
	private Spinner spType=null;
	private EditText etCount=null;
	private EditText etStation=null;
	
	private EditText etMileage=null;
	
	private long id=0;//记录id
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.use_cost_gas_edit_backup);
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        
        this.bindControls();
        
        Intent parentIntent = this.getIntent();
		if(parentIntent != null)
		{
			id = parentIntent.getLongExtra(AppConstants.Param_Cost_ID, 0);
			if(id > 0)//编辑
			{
				loadData();
			}//if
		}//if
	}
	
	private void bindControls()
	{
		spType = UIHelper.CreateSpinner(this, R.id.cost_gas_spType, R.array.gas_type_text);
		etCostTime = (EditText)this.findViewById(R.id.cost_gas_etCostTime);
		etCostTime.setText(DataConverter.DateToString(new Date(), "yyyy-MM-dd"));
		// The date dialog opens both when the field gains focus and on a click, because clicking a
		// field that already has focus fires no focus change.
		etCostTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					UIHelper.ShowSelectDateAlert(CostGasEditBackup.this, etCostTime);
			}// onFocusChange()
		});//OnFocusChangeListener		
		etCostTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UIHelper.ShowSelectDateAlert(CostGasEditBackup.this, etCostTime);
			}			
		});
		
		etMoney = (EditText)this.findViewById(R.id.cost_gas_etMoney);
		// The fuel amount is typed in directly here, unlike the shared price-or-count box in
		// CostGasEdit.
		etCount = (EditText)this.findViewById(R.id.cost_gas_etCount);
		etStation = (EditText)this.findViewById(R.id.cost_gas_etStation);
		etMileage = (EditText)this.findViewById(R.id.cost_gas_etMileage);
		
		//保存
		Button btnSave = (Button)this.findViewById(R.id.cost_gas_btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CostGas cost = new CostGas();
				// A positive id updates the stored row if it still exists; otherwise a new row is
				// added. The screen closes in either case.
				if(id>0)
				{
					cost = CostGas.get(AppContext().dbHelper, id);
					if(cost!=null)
					{
						fillData(cost);
						cost.update(AppContext().dbHelper);
					}
				}
				else
				{
					fillData(cost);
					CostGas.add(AppContext().dbHelper, cost);
				}
				AppContext().setRefreshHomepageUseData(true);
				Intent param=new Intent();
				setResult(AppConstants.Request_CostEdit,param);					
				finish();
			}
		});
		
		//删除
		Button btnRemove = (Button)this.findViewById(R.id.cost_gas_btnRemove);
		// The delete button is always active here; with id 0, confirming only returns a result and
		// closes the screen.
		btnRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = UIHelper.CreateConfirmAlert(CostGasEditBackup.this,
						AppConstants.Text_Alert_Remove_Tip);
				alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						if(id > 0)
						{
							CostGas.remove(AppContext().dbHelper, id);
							AppContext().setRefreshHomepageUseData(true);
						}//if
						Intent param = new Intent();
						setResult(AppConstants.Request_CostEdit, param);
						finish();
					}
				});//alert.setPositiveButton			
				alert.show();		
			}
		});
	}
	
	/**
	 * Copies the form into cost: the amount and fuel count as doubles, the mileage as an int, the
	 * station as plain text and the type from the spinner's value array.
	 */
	private void fillData(CostGas cost)
	{
		cost.setCostTime(etCostTime.getText().toString());
		double money =DataConverter.StringToDouble(etMoney.getText().toString());
		cost.setMoney(money);
		int type = UIHelper.GetSpinnerSelectedValue(this, spType, R.array.gas_type_text, R.array.gas_type_value,
				0);
		cost.setType(type);
		double gasCount=DataConverter.StringToDouble(etCount.getText().toString());
		cost.setGasCount(gasCount);
		cost.setGasStation(etStation.getText().toString());
		cost.setTotalMileage(DataConverter.StringToInt(etMileage.getText().toString()));
	}
	
	/**
	 * Fills the form from the stored row and does nothing when the id matches no row.
	 */
	private void loadData()
	{
		CostGas cost = CostGas.get(AppContext().dbHelper, this.id);
		if(cost != null)
		{
			etCostTime.setText(cost.getCostTime());
			etMoney.setText(UIHelper.GetCostText(cost.getMoney()));
			UIHelper.SetSpinnerValue(this, spType, R.array.gas_type_text, R.array.gas_type_value, cost.getType());
			etCount.setText(UIHelper.GetCostText(cost.getGasCount()));
			etStation.setText(cost.getGasStation());
			etMileage.setText(String.valueOf(cost.getTotalMileage()));
		}
	}

}

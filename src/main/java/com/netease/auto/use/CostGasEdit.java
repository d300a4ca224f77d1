/*
 * Lets the user add, edit or delete one fuel purchase record. onCreate binds the controls first;
 * when the launching Intent carries a positive record id, it then loads that record into them and
 * shows the delete button. The recordWay field is set by the record-type spinner or by loadData,
 * and it decides whether the shared price/count box holds a unit price or a fuel amount; fillData
 * reads it when saving. Saving or deleting writes through CostGas, flags the home page for refresh
 * and returns a non-null result Intent, which makes the list screen reload.
 */
package com.netease.auto.use;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostGas;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.UIHelper;

import java.util.Date;

public class CostGasEdit extends BaseActivity {
	/**
	 * Although named like an edit box, this is a Button; its text holds the purchase date as
	 * yyyy-MM-dd and is changed through a date dialog.
	 */
	private Button etCostTime=null;
	private EditText etMoney=null;
	/**
	 * Shared box: it holds the fuel amount in litres when recordWay is 1, and the unit price in
	 * yuan otherwise; the spinner listener switches its label to match.
	 */
	private EditText etPrice_Count=null;
	private Spinner spType=null;
	private Spinner spRecordType=null;
	private EditText etMileage=null;
	private ToggleButton tbContinuous=null;
	
	/**
	 * 1 means the fuel amount is typed in; any other value means the unit price is typed in and
	 * the amount is derived. The spinner listener and loadData write it, and fillData reads it.
	 */
	private int recordWay=0;//加油记录方式
	private Button btnRemove=null;
	/**
	 * Stays 0, marking a new record, when the Intent lacks the extra.
	 */
	private long id=0;//记录id
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestNeteaseTitleBar();
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.use_cost_gas_edit);
        this.setNetEaseTitleGravity(Gravity.CENTER);
        this.setNetEaseTitle(this.getTitle());
        
        // The fields must be bound before loadData fills them, so binding comes first.
        this.bindControls();
        
        Intent parentIntent = this.getIntent();
		if(parentIntent != null)
		{
			id = parentIntent.getLongExtra(AppConstants.Param_Cost_ID, 0);
			if(id > 0)//编辑
			{
				loadData();
				// The delete button is made visible only here, so only an existing record can be
				// deleted.
				UIHelper.SetViewVisibility(this, R.id.cost_gas_btnRemove, View.VISIBLE);
			}//if
		}//if
	}
	
	private void bindControls()
	{
		final CostGasEdit edit=this;
		spRecordType = UIHelper.CreateSpinner(this, R.id.cost_gas_record_spType, R.array.gas_record_type_text);
		spType = UIHelper.CreateSpinner(this, R.id.cost_gas_spType, R.array.gas_type_text);
		etCostTime = (Button)this.findViewById(R.id.cost_gas_etCostTime);
		etCostTime.setText(DataConverter.DateToString(new Date(), "yyyy-MM-dd"));
		
		etPrice_Count = (EditText)this.findViewById(R.id.cost_gas_etPrice_Count);
		etMoney = (EditText)this.findViewById(R.id.cost_gas_etMoney);
		// New records start with the last saved amount, or 200 when none has been stored; fillData
		// stores each saved amount back.
		etMoney.setText(UIHelper.GetCostText(ConfigHelper.getDouble(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CostGasMoney, 200)));
		// The fuel type defaults to the configured type value, or 2 when none is stored.
		UIHelper.SetSpinnerValue(this, spType, R.array.gas_type_text, R.array.gas_type_value,
				ConfigHelper.getInt(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CostGasType, 2));
		etMileage = (EditText)this.findViewById(R.id.cost_gas_etMileage);
		tbContinuous = (ToggleButton)this.findViewById(R.id.cost_gas_tbContinuous);
	
		spRecordType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> av, View v,
					int pos, long id) {
				// The text and value arrays are passed together, so recordWay gets a value from
				// the value array rather than the raw position.
				recordWay=UIHelper.GetSpinnerSelectedValue(edit, spRecordType, R.array.gas_record_type_text, R.array.gas_record_type_value,
						pos);
				if(recordWay==1)
				{
					UIHelper.SetTextViewText(edit, R.id.cost_gas_etPrice_Count_tip, "升");					
					// An edited record keeps its loaded figure; only new records get the last
					// saved litre count, which is 30 by default.
					if(CostGasEdit.this.id==0)
					{
						CostGasEdit.this.etPrice_Count.setText(UIHelper.GetCostText(ConfigHelper.getDouble(edit, AppConstants.CONFIG_ID, AppConstants.CONFIG_CostGasCount, 30)));
					}	
				}
				else
				{
					UIHelper.SetTextViewText(edit, R.id.cost_gas_etPrice_Count_tip, "元");
					// Price mode works the same way: a new record gets the last saved unit price,
					// which is 7 by default.
					if(CostGasEdit.this.id==0)
					{
					CostGasEdit.this.etPrice_Count.setText(UIHelper.GetCostText(ConfigHelper.getDouble(edit, AppConstants.CONFIG_ID, AppConstants.CONFIG_CostGasPrice, 7)));
					}	
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}			
			
		});
		
		etCostTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UIHelper.ShowSelectDateAlert(edit, etCostTime);
			}			
		});
		
		//保存
		Button btnSave = (Button)this.findViewById(R.id.cost_gas_btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				String mile=CostGasEdit.this.etMileage.getText().toString().trim();
				String priceCount=CostGasEdit.this.etPrice_Count.getText().toString().trim();
				String money=CostGasEdit.this.etMoney.getText().toString().trim();
				// Empty text, or a mileage, price/count or amount that parses to zero or below,
				// shows a toast and keeps the screen open without saving.
				if(TextUtils.isEmpty(mile) ||TextUtils.isEmpty(priceCount) ||TextUtils.isEmpty(money)
				||DataConverter.StringToDouble(mile)<=0 ||DataConverter.StringToDouble(priceCount)<=0 ||DataConverter.StringToDouble(money)<=0	)
				{
					UIHelper.ShowLongToast(edit, "油单价（加油量）、消费金额、里程表读数不能为空或零");
				}
				else
				{
					CostGas cost = new CostGas();
					if(id>0)
					{
						// Editing reloads the stored row and overwrites its fields; if no row
						// matches the id, nothing is written, but the screen still closes.
						cost = CostGas.get(AppContext().dbHelper, CostGasEdit.this.id);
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
					// The refresh flag and the non-null result Intent are set on both paths;
					// CostGasList reloads only when the returned Intent is not null.
					AppContext().setRefreshHomepageUseData(true);
					Intent param=new Intent();
					setResult(AppConstants.Request_CostEdit,param);					
					finish();
				}
			}
		});
		
		//删除
		btnRemove = (Button)this.findViewById(R.id.cost_gas_btnRemove);
		btnRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = UIHelper.CreateConfirmAlert(CostGasEdit.this,
						AppConstants.Text_Alert_Remove_Tip);
				alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						// Only a stored record is deleted; in every case the dialog returns a
						// result and closes the screen.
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
	 * Copies the form into cost and also stores the amount and the price or count as defaults for
	 * the next new record. In price mode the fuel amount is derived, so 200 yuan at 7 per litre
	 * gives 200/7 ≈ 28.57 litres, and the price itself is set on cost only through money and
	 * amount.
	 */
	private void fillData(CostGas cost)
	{
		cost.setCostTime(etCostTime.getText().toString());
		double money =DataConverter.StringToDouble(etMoney.getText().toString());
		cost.setMoney(money);
		int type = UIHelper.GetSpinnerSelectedValue(this, spType, R.array.gas_type_text, R.array.gas_type_value,
				0);
		cost.setType(type);
		double gasCount=0;	
		if(recordWay==1)
		{
			gasCount=DataConverter.StringToDouble(etPrice_Count.getText().toString());
			cost.setGasCount(gasCount);
			ConfigHelper.putDouble(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CostGasCount,gasCount );
		}
		else
		{
			double price=DataConverter.StringToDouble(etPrice_Count.getText().toString());
			cost.setGasCount(money/price);	
			ConfigHelper.putDouble(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CostGasPrice,price );
		}
		cost.setRecordWay(recordWay);			
		
		cost.setTotalMileage(DataConverter.StringToInt(etMileage.getText().toString()));
		// The continuous toggle is stored as 1 when checked and 0 otherwise.
		if(!tbContinuous.isChecked()) cost.setContinuous(0);
		else cost.setContinuous(1);	
		ConfigHelper.putDouble(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CostGasMoney, money);
	}
	
	/**
	 * Fills the form from the stored row and leaves it unchanged when no row matches. In price
	 * mode the unit price is rebuilt as money divided by amount, so 200 yuan over 28.57 litres
	 * shows 7 again.
	 */
	private void loadData()
	{
		CostGas cost = CostGas.get(AppContext().dbHelper, this.id);
		if(cost != null)
		{
			// Setting the record-type spinner can fire its listener, which relabels the box; the
			// id check in that listener keeps this record's figure in place.
			UIHelper.SetSpinnerValue(this, spRecordType, R.array.gas_record_type_text, R.array.gas_record_type_value,
					cost.getRecordWay());
			etCostTime.setText(cost.getCostTime());
			etMoney.setText(UIHelper.GetCostText(cost.getMoney()));
			UIHelper.SetSpinnerValue(this, spType, R.array.gas_type_text, R.array.gas_type_value, cost.getType());
			recordWay=cost.getRecordWay();
			if(recordWay==1) etPrice_Count.setText(UIHelper.GetCostText(cost.getGasCount()));
			else etPrice_Count.setText(UIHelper.GetCostText(cost.getMoney()/cost.getGasCount()));
			if(cost.getContinuous()==1) tbContinuous.setChecked(true);
			else tbContinuous.setChecked(false);
			etMileage.setText(String.valueOf(cost.getTotalMileage()));
		}
	}

}

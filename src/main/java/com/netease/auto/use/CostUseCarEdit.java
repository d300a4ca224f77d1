/*
 * Edits a single car-cost record or creates a new one, then returns to its caller. onCreate loads
 * the cost types, binds the views through bindControls and, when the starting intent carries a
 * positive cost id, fills the form with loadData. Save and remove both end with setResult and
 * finish so the calling list can reload. fillData copies the form back into a CostUseCar before it
 * is written.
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
import com.netease.auto.model.CostType;
import com.netease.auto.model.CostUseCar;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.UIHelper;

import java.util.Date;
import java.util.List;

public class CostUseCarEdit extends BaseActivity {
	private Button etCostTime = null;
	private EditText etMoney = null;
	private Spinner spType = null;
	private List<CostType> costTypes = null;
	private Button btnRemove = null;

	/**
	 * Id of the record being edited, with 0 meaning a new record. It decides whether save updates
	 * or adds, and whether remove deletes anything.
	 */
	private long id = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_cost_use_car_edit);
		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());

		// Loaded before bindControls because the spinner and the id and title lookups in fillData
		// and loadData all read this list.
		costTypes = CostType.getList(AppContext().dbHelper);

		bindControls();

		Intent senderIntent = this.getIntent();
		if (senderIntent != null) {
			id = senderIntent.getLongExtra(AppConstants.Param_Cost_ID, 0);
			// The remove button is made visible here, and only for an existing record.
			if (id > 0) {
				loadData();
				UIHelper.SetViewVisibility(this, R.id.cost_btnRemove,
						View.VISIBLE);
			}
		}
	}

	private void bindControls() {
		spType = CostType.CreateSpinner(this, R.id.cost_spType, costTypes);
		etCostTime = (Button) findViewById(R.id.cost_etCostTime);
		etCostTime.setText(DataConverter.DateToString(new Date(), "yyyy-MM-dd"));
		etMoney = (EditText) findViewById(R.id.cost_etMoney);
		// Both focus and click open the date picker, so the date comes from a dialog rather than
		// from typing.
		etCostTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					UIHelper.ShowSelectDateAlert(CostUseCarEdit.this,
							etCostTime);
				}
			}
		});
		etCostTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.ShowSelectDateAlert(CostUseCarEdit.this, etCostTime);
			}
		});

		Button btnSave = (Button) findViewById(R.id.cost_btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CostUseCar cost = new CostUseCar();

				// The stored record is re-read before it is filled. If it is no longer found,
				// nothing is written, but the screen still returns its result and closes.
				if (CostUseCarEdit.this.id > 0) {
					cost = CostUseCar.get(AppContext().dbHelper,
							CostUseCarEdit.this.id);
					if (cost != null) {
						fillData(cost);
						cost.update(AppContext().dbHelper);
					}
				} else {
					fillData(cost);
					CostUseCar.add(AppContext().dbHelper, cost);
				}

				// CostUseCarList returns early when the result data is null, so this empty intent
				// is what makes it reload.
				Intent bIntent = new Intent();

				setResult(AppConstants.Request_CostEdit, bIntent);

				CostUseCarEdit.this.finish();
			}
		});

		btnRemove = (Button) findViewById(R.id.cost_btnRemove);
		btnRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = UIHelper.CreateConfirmAlert(
						CostUseCarEdit.this, AppConstants.Text_Alert_Remove_Tip);

				builder.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A new, unsaved record has id 0, so confirming removal then only
								// closes the screen.
								if (CostUseCarEdit.this.id > 0) {
									CostUseCar
											.remove(AppContext().dbHelper,
													CostUseCarEdit.this.id);
								}

								Intent bIntent = new Intent();

								setResult(AppConstants.Request_CostEdit,
										bIntent);
								CostUseCarEdit.this.finish();
							}
						});

				builder.show();
			}
		});
	}

	private void fillData(CostUseCar cost) {
		cost.setCostTime(etCostTime.getText().toString());
		cost.setMoney(DataConverter.StringToDouble(etMoney.getText().toString()));
		// The stored type is found by looking up the spinner's selected text against costTypes.
		cost.setCostType(CostType
				.getCostId(costTypes,
						UIHelper.GetSpinnerSelectedText(this, spType)));
	}

	private void loadData() {
		// Runs after bindControls so the fields exist, and replaces the default date of today with
		// the stored one. The spinner is set by title, the reverse of fillData's lookup.
		CostUseCar cost = CostUseCar.get(AppContext().dbHelper, id);
		if (cost != null) {
			etCostTime.setText(cost.getCostTime());
			etMoney.setText(UIHelper.GetCostText(cost.getMoney()));
			UIHelper.SetSpinnerValue(this, spType,
					CostType.getCostTitle(costTypes, cost.getCostType()));
		}
	}

}

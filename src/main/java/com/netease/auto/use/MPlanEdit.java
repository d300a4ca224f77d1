/*
 * Edits the next planned maintenance date and odometer reading, which are kept in the app's config
 * store through ConfigHelper rather than in the database. onCreate binds the views, then loadData
 * fills them from the stored values. Save validates the form and writes it with fillData, while
 * remove clears both fields and writes the empty values the same way. Both set the home-page flag
 * and finish with a result.
 */
package com.netease.auto.use;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.DataConverter;
import com.netease.auto.util.UIHelper;

import java.util.Date;

/**
 * 车辆保养计划
 */
public class MPlanEdit extends BaseActivity {
	private Button etNextMTime = null;
	private EditText etNextMMileage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_maintenance_plan_edit);
		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());

		bindControls();
		loadData();
	}

	private void bindControls() {
		etNextMTime = (Button) findViewById(R.id.maintenance_plan_etTime);
		// Today's date is only a default, because loadData runs next and replaces it.
		etNextMTime.setText(DataConverter.DateToString(new Date(), "yyyy-MM-dd"));
		etNextMMileage = (EditText) findViewById(R.id.maintenance_plan_etMileage);

		// Captured for the anonymous listeners below, which use it to show toasts, set the result
		// and finish.
		final MPlanEdit mplanEdit = this;
		etNextMTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.ShowSelectDateAlert(mplanEdit, etNextMTime);
			}
		});

		Button btnSave = (Button) findViewById(R.id.maintenance_plan_btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nextMTime = etNextMTime.getText().toString().trim();
				String nextMMileage = etNextMMileage.getText().toString().trim();
				// The negated comparison rejects zero, negative values and NaN. For example, a
				// mileage of "0" shows the toast and saves nothing, while "12000" passes.
				if (TextUtils.isEmpty(nextMTime)
						|| TextUtils.isEmpty(nextMMileage)
						|| !(DataConverter.StringToDouble(nextMMileage) > 0)) {
					// 时间和里程均需填写，且里程须大于零
					UIHelper.ShowShortToast(MPlanEdit.this,
							"时间和里程表数不能为空或者零");
					return;
				}

				fillData();
				UIHelper.ShowShortToast(mplanEdit,
						AppConstants.Toast_Save_Success);
				// Flags the home page's use data for refresh after the plan changes.
				AppContext().setRefreshHomepageUseData(true);
				Intent bIntent = new Intent();
				mplanEdit.setResult(AppConstants.Request_CostEdit, bIntent);
				mplanEdit.finish();
			}
		});
		
		Button btnRemove = (Button) findViewById(R.id.maintenance_plan_btnRemove);
		btnRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = UIHelper
						.CreateConfirmAlert(MPlanEdit.this,
								AppConstants.Text_Alert_Remove_Tip);
				builder.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removal is a save of emptied fields, so both keys are overwritten rather
						// than deleted.
						etNextMTime.setText("");
						etNextMMileage.setText("");
						fillData();
						UIHelper.ShowShortToast(MPlanEdit.this,
								AppConstants.Toast_Remove_Success);
						AppContext().setRefreshHomepageUseData(true);
						Intent bIntent = new Intent();
						mplanEdit.setResult(AppConstants.Request_CostEdit,
								bIntent);
						mplanEdit.finish();
					}
				});
				builder.show();
			}
		});
	}

	private void fillData() {
		ConfigHelper.putString(this, AppConstants.CONFIG_ID,
				AppConstants.CONFIG_NextMTime, etNextMTime.getText().toString());
		// Mileage is stored as an int, while the validation above parsed it as a double.
		ConfigHelper.putInt(this, AppConstants.CONFIG_ID,
				AppConstants.CONFIG_NextMMileage, DataConverter
						.StringToInt(etNextMMileage.getText().toString()));
	}

	private void loadData() {
		String nextTime=ConfigHelper.getString(this, AppConstants.CONFIG_ID,
				AppConstants.CONFIG_NextMTime);
		int nextMileage=ConfigHelper.getInt(this, AppConstants.CONFIG_ID,
				AppConstants.CONFIG_NextMMileage);
		// Whatever date is stored is written here, replacing the default that bindControls set.
		etNextMTime.setText(nextTime);
		// A stored mileage of zero or less leaves the field empty, so a removed plan shows no
		// number.
		if(nextMileage>0)
			etNextMMileage.setText(String.valueOf(nextMileage));
	}
}

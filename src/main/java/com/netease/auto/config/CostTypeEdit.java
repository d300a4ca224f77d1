/*
 * Adds, renames or deletes one cost type. A Param_Cost_ID above zero loads that type's title and
 * shows the remove button; zero or no extra means a new type. Save rejects an empty title and one
 * CostType.has reports as taken, then updates or adds. Save and delete both return
 * Request_CostEdit with a non-null Intent, which is what makes CostTypeList reload.
 */
package com.netease.auto.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostType;
import com.netease.auto.model.CostUseCar;
import com.netease.auto.util.UIHelper;

public class CostTypeEdit extends BaseActivity {

	private EditText etTitle = null;
	/**
	 * Zero means a new type; only a positive id is updated or deleted.
	 */
	private long id = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_cost_type_edit);

		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());
		bindControls();

		Intent parentIntent = getIntent();
		if (parentIntent != null) {
			id = parentIntent.getLongExtra(AppConstants.Param_Cost_ID, 0);
			if (id > 0l) {
				UIHelper.SetViewVisibility(this,R.id.cost_type_btnRemove,View.VISIBLE);
				loadData();
			}
		}
	}

	private void bindControls() {
		etTitle = (EditText) findViewById(R.id.cost_type_etTitle);

		// 保存按钮
		Button btnSave = (Button) findViewById(R.id.cost_type_btnSave);
		final CostTypeEdit edit = this;
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is not trimmed, so a title of only spaces passes the empty check.
				String text =etTitle.getText().toString();
				if(!text.equals("")){
					// The current id goes in with the title; when a match is found, a toast shows
					// and the screen stays open.
					if(!CostType.has(AppContext().dbHelper, text, id)){
						CostType cost = new CostType();
						if (id > 0) {// 根据被点击的id从数据库中取出它的数据，然后修改数据重新保存
							cost = CostType.get(AppContext().dbHelper, id);
							// If the record is gone, nothing is saved, but the screen still
							// finishes with a result.
							if (cost != null) {
								fillData(cost);
								cost.update(AppContext().dbHelper);
							}
						} else {
							fillData(cost);
							CostType.add(AppContext().dbHelper, cost);
						}
						Intent param = new Intent();
						// The Intent is empty but must not be null, because CostTypeList reloads
						// only when data is non-null.
						CostTypeEdit.this.setResult(AppConstants.Request_CostEdit, param);
						CostTypeEdit.this.finish();
					}
					else {
						 UIHelper.ShowShortToast(edit, "类型已经存在");
					}
				}
				else {
					UIHelper.ShowShortToast(edit, "类型不能为空");
				}
			}
		});
		
		// 删除按钮
		Button btnRemove = (Button) findViewById(R.id.cost_type_btnRemove);
		btnRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 弹出确认对话框
				AlertDialog.Builder alert = UIHelper.CreateConfirmAlert(
						CostTypeEdit.this,
						AppConstants.Text_Alert_Remove_Tip);
				alert.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 如果是修改则关联的的id就会被传过来
								if (id > 0) {
									//删除关联关系
									CostUseCar.deleteUseForType(AppContext().dbHelper, id);
									// Runs after CostUseCar.deleteUseForType has removed the
									// usages tied to this id. With id 0, the dialog just closes
									// the screen.
									CostType.remove(AppContext().dbHelper, id);
								}
								// 关闭窗口
								Intent param = new Intent();
								CostTypeEdit.this.setResult(AppConstants.Request_CostEdit, param);
								CostTypeEdit.this.finish();
							}
						});
				alert.show();
			}
		});
	}
	
	private void fillData(CostType cost){
		cost.setTitle(etTitle.getText().toString());
	}
	 private void loadData(){
		 CostType cost = CostType.get(AppContext().dbHelper, id);
		 // Ids 1 through 8 hide R.id.btn_area; for example, id 5 hides it and id 9 keeps it.
		 if(id <= 8){
			 UIHelper.SetViewVisibility(this, R.id.btn_area, View.GONE);
		 }
		 if(cost != null){
			 etTitle.setText(cost.getTitle());
		 }
	 }

}

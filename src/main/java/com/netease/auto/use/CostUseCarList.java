/*
 * Lists recorded car costs with month and overall totals, and opens the edit and statistics
 * screens. loadData shows a loading dialog and reads the list on a worker thread through
 * LoadListHandler. That thread posts to handlerUpdateUI, which dismisses the dialog, fills the
 * totals and attaches a new adapter with an item-click listener. Edits started for result come
 * back through onActivityResult and run loadData again.
 */
package com.netease.auto.use;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.netease.auto.R;
import com.netease.auto.adapter.CostUseCarListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.CostType;
import com.netease.auto.model.CostUseCar;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostUseCarList extends BaseActivity {
	/**
	 * Written by the worker thread in loadList and read on the UI thread when the adapter is built
	 * after the message arrives.
	 */
	List<CostUseCar> list = null;
	private CostUseCarListAdapter listAdapter = null;
	private ProgressDialog dlgLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_cost_use_car);
		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());
		bindControls();
		this.loadData();
	}

	protected void loadData() {
		dlgLoading = UIHelper.CreateLoadingDialog(this, "");
		dlgLoading.show();
		// The database read runs off the UI thread, and the dialog stays up until handlerUpdateUI
		// handles the message.
		Thread thread = new Thread(new LoadListHandler());
		thread.start();
	}

	private void bindControls() {
		Button btnAdd = (Button) findViewById(R.id.use_cost_use_car_btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(CostUseCarList.this, CostUseCarEdit.class);

				// Started for result so that a save returns here and reloads the list.
				CostUseCarList.this.startActivityForResult(intent, AppConstants.Request_CostEdit);
			}
		});

		Button btnStat = (Button) findViewById(R.id.use_cost_use_car_btnStats);
		btnStat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(CostUseCarList.this, CostTabStats.class);
				// Started without a result, so leaving the statistics screen causes no reload.
				CostUseCarList.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A Back press returns null data, while save and remove in CostUseCarEdit pass an empty
		// intent, so only those two reload the list.
		if (data == null) {
			return;
		}

		if (requestCode == AppConstants.Request_CostEdit) {
			this.loadData();
		}
	}

	private CostUseCarListAdapter getAdapter() {
		List<CostType> costTypes = CostType.getList(AppContext().dbHelper);
		listAdapter = new CostUseCarListAdapter(this, list, costTypes);
		return listAdapter;
	}

	public List<CostUseCar> loadList() {
		try {
			list = CostUseCar.getList(AppContext().dbHelper);
		} catch (Exception e) {
			// On failure the error text is kept in AppConstants.LastError. The previous list is
			// then returned unchanged, which is null on the first load.
			AppConstants.LastError = ExceptionHelper.GetErrorText(e);
		}

		return list;
	}

	private class LoadListHandler implements Runnable {
		public void run() {
			list = loadList();
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there and may touch views.
	 */
	Handler handlerUpdateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dlgLoading != null) {
				dlgLoading.dismiss();
			}

			// The sums are queried here on the UI thread, not by the worker.
			UIHelper.SetTextViewText(CostUseCarList.this, R.id.use_cost_use_car_tvMonthSum,
					UIHelper.GetCostText(CostUseCar.getMonthSum(AppContext().dbHelper)));
			UIHelper.SetTextViewText(CostUseCarList.this, R.id.use_cost_use_car_tvTotalSum,
					UIHelper.GetCostText(CostUseCar.getTotalSum(AppContext().dbHelper)));

			ListView lv = (ListView) findViewById(R.id.list_cost_use_car);
			// A new adapter is built on every reload, with the cost types re-read each time.
			lv.setAdapter(getAdapter());

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					CostUseCar cost = (CostUseCar) parent.getItemAtPosition(pos);
					if (null == cost) {
						return;
					}

					Intent intent = new Intent();
					intent.setClass(CostUseCarList.this, CostUseCarEdit.class);
					// Passing the id makes CostUseCarEdit open in edit mode, with its remove
					// button shown.
					intent.putExtra(AppConstants.Param_Cost_ID, cost.getId());

					CostUseCarList.this.startActivityForResult(intent, AppConstants.Request_CostEdit);
				}
			});
		}
	};
}

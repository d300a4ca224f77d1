/*
 * Edits the user's car: name, picture, purchase date, plate number and engine number, all kept in
 * the settings store. The name and picture go through _Temp keys. onCreate copies the saved values
 * into them, the car pick started from the name button writes its choice there, and onResume shows
 * what they hold. Save copies the _Temp values and the trimmed text fields into the saved keys,
 * flags the home page for a car refresh, and closes the screen. Leaving without saving keeps the
 * saved keys unchanged, and the next onCreate overwrites the _Temp keys again.
 */
package com.netease.auto.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.auto.R;
import com.netease.auto.car.BrandList;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.UIHelper;
import com.netease.ui.view.LoadingImageView;

public class ConfigMyCar extends BaseActivity
{
	private Button etCarName = null;
	private Button etBuyTime = null;
	private EditText etCarNumber = null;
	private EditText etEngineNumber = null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		requestNeteaseTitleBar();
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.config_mycar);
		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		setNetEaseTitle(getTitle());
		
		//临时变量存储切换车型的车图和名称
		ConfigHelper.putString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL_Temp, ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL));
		ConfigHelper.putString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName_Temp, ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName));
		
		bindControls();
		// The typed fields are filled once here, so a return from the car pick keeps their edits.
		etBuyTime.setText(ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_BuyTime));
		etCarNumber.setText(ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarNumber));
		etEngineNumber.setText(ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_EngineNumber));
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Resets the flag set by the name button once this screen is back in front.
		AppContext().setSelectMyCarPic(false);
		loadData();
	}
	
	private void bindControls(){
		final BaseActivity car = this;
		etCarName = (Button)findViewById(R.id.config_mycar_etCarName);
		etBuyTime = (Button)findViewById(R.id.config_mycar_etBuyTime);
		etCarNumber = (EditText)findViewById(R.id.config_mycar_etCarNumber);
		etEngineNumber = (EditText)findViewById(R.id.config_mycar_etEngineNumber);
		
		etCarName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// Raised just before BrandList starts, and cleared again in onResume when this
				// screen returns.
				AppContext().setSelectMyCarPic(true);
				intent.setClass(car, BrandList.class);
				startActivity(intent);
			}});
		
		etBuyTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The date dialog is given the button itself, and Save reads the date back from
				// that button's text.
				UIHelper.ShowSelectDateAlert(car, etBuyTime);
			}});
		
		
		Button btnSave = (Button)findViewById(R.id.config_mycar_btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//将临时的值保存至保存变量中
				String picURL_Temp = ConfigHelper.getString(car, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL_Temp);
				ConfigHelper.putString(car, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL, picURL_Temp);
				String carName_Temp = ConfigHelper.getString(car, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName_Temp);
				ConfigHelper.putString(car, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName, carName_Temp);
				ConfigHelper.putString(car, AppConstants.CONFIG_ID, AppConstants.CONFIG_BuyTime, etBuyTime.getText().toString().trim());
				ConfigHelper.putString(car, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarNumber, etCarNumber.getText().toString().trim());
				ConfigHelper.putString(car, AppConstants.CONFIG_ID, AppConstants.CONFIG_EngineNumber, etEngineNumber.getText().toString().trim());
				// Lets the home page know the car data changed.
				AppContext().setRefreshHomepageCarData(true);
				car.finish();
			}});
	}
	private void loadData(){
		// Name and picture come from the _Temp keys, where the car pick puts them.
		etCarName.setText(ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarName_Temp));
		
		String imageURL = ConfigHelper.getString(ConfigMyCar.this, AppConstants.CONFIG_ID, AppConstants.CONFIG_CarPicURL_Temp);
		LoadingImageView image = (LoadingImageView)findViewById(R.id.config_mycar_ivPic);
		image.setLoadingIcon(R.drawable.mycar_180_135);
		image.setLoadingDrawable(imageURL);		
	}
}

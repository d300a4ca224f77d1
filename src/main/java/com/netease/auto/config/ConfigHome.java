/*
 * Settings menu built from the list that loadList returns, with each click handled according to
 * its position. Position 0 opens a single-choice dialog of provinces, and position 2 opens one of
 * Home.TAB_TAGS. Each dialog preselects the saved value, tracks the tapped row in a field, and
 * writes that choice to the settings store only when OK is pressed. Other positions start the car,
 * cost type, help or about screens. The entry order in loadList and the case numbers in the click
 * switch must stay in step, because the position is the only link between them.
 */
package com.netease.auto.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.auto.Home;
import com.netease.auto.R;
import com.netease.auto.adapter.ModuleListAdapter;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.model.Module;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfigHome extends BaseActivity 
{
	List<Module> list = null; 
	/**
	 * Kept across openings of the dialog. If the saved city is missing from the array, the index
	 * last used (0 at first) stays preselected.
	 */
	private int selectedCityIndex = 0;
	private int selectedTabIndex = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.list_module);
		setNetEaseTitle(getTitle());	
		setNetEaseTitleGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		// Marks this as a home screen, so BaseActivity turns the back key into the exit prompt.
		inHomeActivity = true;
		
		ListView lv = (ListView) findViewById(R.id.list_module);
		lv.setAdapter(getAdapter());
		
		final BaseActivity home = this;
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
	      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
	      {
	    	  Intent intent = null;
	    	  switch (pos) 
	    	  {
	    	  case 0:    	    	 
	    		  // Falls back to Default_City_Text when no city is saved yet.
	    		  String city = ConfigHelper.getString(home, AppConstants.CONFIG_ID, AppConstants.CONFIG_City, AppConstants.Default_City_Text);
	    		  final String[] cityArray = AppContext().getProvinceArray();
		    	  for(int i = 0; i < cityArray.length; i++)
		    		  if(cityArray[i].equals(city))
		    			  selectedCityIndex = i;
		    	  	AlertDialog.Builder alert = new AlertDialog.Builder(home);
					alert.setTitle("选择城市");
					// Taps only move the index; nothing is saved until OK, so Cancel leaves the
					// stored city unchanged.
					alert.setSingleChoiceItems(cityArray, selectedCityIndex, new DialogInterface.OnClickListener() 
					{	public void onClick(DialogInterface dialog,
								int whichButton) 
						{ selectedCityIndex = whichButton; }
					});
					alert.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							if(whichButton < cityArray.length)
							{
								ConfigHelper.putString(AppContext(), AppConstants.CONFIG_ID, AppConstants.CONFIG_City, cityArray[selectedCityIndex]);
								// Flags the home page to reload its city-based data.
								AppContext().setRefreshHomepageCityData(true);
							}
						}
					});
					alert.setNegativeButton(R.string.alert_dialog_cancel,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) {}
					});
					alert.create();
					alert.show();
	    		  break;
	    	  case 1:
	    		  intent = new Intent();
	    		  intent.setClass(home, ConfigMyCar.class);  
	    		  break;
	    	  case 2://设置默认首页
	    		  // No default is given here, so when nothing is saved no tab title matches, and
	    		  // the index from before is kept.
	    		  String tabTitle = ConfigHelper.getString(home, AppConstants.CONFIG_ID, AppConstants.CONFIG_HomeTabIndex);
	    		  final String[] tabTitleArray = Home.TAB_TAGS;
		    	  for(int i = 0; i < tabTitleArray.length; i++)
		    		  if(tabTitleArray[i].equals(tabTitle))
		    			  selectedTabIndex = i;
		    	  	AlertDialog.Builder alert2 = new AlertDialog.Builder(home);
					alert2.setTitle("选择默认首页");
					alert2.setSingleChoiceItems(tabTitleArray, selectedTabIndex, new DialogInterface.OnClickListener() 
					{	public void onClick(DialogInterface dialog,
								int whichButton) 
						{ selectedTabIndex = whichButton; }
					});
					alert2.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							if(whichButton < tabTitleArray.length)
								ConfigHelper.putString(AppContext(), AppConstants.CONFIG_ID, AppConstants.CONFIG_HomeTabIndex, tabTitleArray[selectedTabIndex]);
						}
					});
					alert2.setNegativeButton(R.string.alert_dialog_cancel,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) {}
					});
					alert2.create();
					alert2.show();
	    		  break;
	    	  case 3:
	    		  intent = new Intent();
	    		  intent.setClass(home, CostTypeList.class);
	    		  break;     		  
	    	  case 4:
	    		  intent=new Intent();
	    		  intent.setClass(home, ConfigHelp.class);
	    		  break;	    	  
	    	  case 5:
	    		  intent=new Intent();
	    		  intent.setClass(home, ConfigAbout.class);
	    		  break;
	    	  case 6:
	    		  intent=new Intent();
	    		  intent.setClass(home, ConfigSetupData.class);
	    		  break;
	    	  default: break;
	    	  }
	    	  // The dialog cases leave intent null, so only the screen cases start an activity.
	    	  if(intent != null) startActivity(intent);
	      }
	    });
	}
	
	private ModuleListAdapter listAdapter = null;
	private ModuleListAdapter getAdapter()
	{ 
		listAdapter = new ModuleListAdapter(this, loadList());
		return listAdapter; 
	}
	
    /* 加载列表内容 */
    public List<Module> loadList()
    {
    	try
    	{
			list = new ArrayList<Module>(); 
    			list.add(Module.Add("城市选择", R.drawable.i_city, 0, ""));
    			list.add(Module.Add("我的爱车", R.drawable.i_car, 0, ""));
    			list.add(Module.Add("设置首页", R.drawable.i_home, 0, ""));
    			list.add(Module.Add("费用类型", R.drawable.i_feiyong, 0, ""));
    			list.add(Module.Add("使用说明", R.drawable.shiyongshuoming, 0, ""));
    			list.add(Module.Add("关于", R.drawable.i_guanyu, 0, ""));
    	}
    	catch(Exception ex)
    	{
    		// On failure, the error text is stored in AppConstants.LastError and the entries added
    		// so far are returned.
    		AppConstants.LastError = ExceptionHelper.GetErrorText(ex);
    	}
		return list;
    }
}

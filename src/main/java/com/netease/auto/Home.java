/*
 * Builds the app's main tab screen, where each tab hosts a separate activity launched through an
 * Intent. onCreate walks three parallel arrays by index, passing each tag, activity class and icon
 * to addTab, which inflates an icon-only indicator for it. The saved home-tab setting is compared
 * with each tag on the way, and the first tab (index 0) is selected when nothing matches.
 */
package com.netease.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.netease.auto.car.BrandList;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseTabActivity;
import com.netease.auto.config.ConfigHome;
import com.netease.auto.news.NewsHome;
import com.netease.auto.use.UseHome;
import com.netease.auto.util.ConfigHelper;

public class Home extends BaseTabActivity
{
    //Tab的Tag，用于匹配配置中保存的默认Tab
    public static final String TAB_TAGS[] = new String[] { 
        "资讯", "车型", "用车",
        "助理", "设置"
        };

    //Tab对应的图标
    private static final int TAB_ICONS[] = new int[] {
        R.drawable.shape_tab_news,
        R.drawable.shape_tab_car,
        R.drawable.shape_tab_use,
        R.drawable.shape_tab_home,
        R.drawable.shape_tab_config };
    
    //点击Tab后要打开的Activity
    private static final Class TAB_CLASSES[] = new Class[] {
        NewsHome.class,
        BrandList.class,
        UseHome.class,
        HomePage.class,
        ConfigHome.class };
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);  
        
        setContentView(R.layout.home);
        
        // The loop count comes from TAB_TAGS alone, so TAB_ICONS and TAB_CLASSES must be at least
        // this long.
        int count = TAB_TAGS.length;       
        
        TabHost tabHost = getTabHost();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        
        //选中的Tab页
        int currentTab = 0;
        
        // The setting is compared with the tag strings, not with indexes. An unset or unknown
        // value matches no tag and leaves tab 0 selected; equals on a null argument just returns
        // false.
        String homeTab = ConfigHelper.getString(this, AppConstants.CONFIG_ID, AppConstants.CONFIG_HomeTabIndex);
        for (int i = 0; i < count; ++i) { 
  
          //choose current tab
          if (TAB_TAGS[i].equals(homeTab))
              currentTab = i; 
            
          //创建一个标签对应的Intent入口
          Intent intent = new Intent(this, TAB_CLASSES[i]);
          
          // addTab does not read labelResId, so the indicator shows only the icon.
          addTab(tabHost, TAB_TAGS[i], intent, 0, TAB_ICONS[i], layoutInflater);     
        }
        
        //当前显示的是默认的Tab
        tabHost.setCurrentTab(currentTab);
    }
      
    /**
     * Each call inflates a fresh indicator view, sets its icon, and uses the Intent as the tab
     * content, so the tab hosts that activity.
     */
    private void addTab(TabHost tabHost, String tag, Intent intent, int labelResId, int iconResId, LayoutInflater layoutInflater) {  
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        View view = layoutInflater.inflate(R.layout.main_tabwidget_layout,
                null); 
        ImageView imageView = (ImageView) view
                .findViewById(R.id.main_tabwidget_img);
        imageView.setImageResource(iconResId);
        tabSpec.setIndicator(view);
        tabSpec.setContent(intent);

        tabHost.addTab(tabSpec);
    }
  }

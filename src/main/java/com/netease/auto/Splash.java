/*
 * Startup screen that checks for a newer app version before loading app data. onCreate starts a
 * worker that fills serverVersion and then messages handlerUpdateVersion on the main thread. That
 * handler either shows the update dialog or starts a second worker, which runs InitApp and then
 * messages handlerUpdateUI. handlerUpdateUI opens the help screen on first start and Home
 * otherwise. serverVersion is written by the first worker and read only after its message arrives.
 */
package com.netease.auto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mobclick.android.MobclickAgent;
import com.netease.auto.common.AppConstants;
import com.netease.auto.common.BaseActivity;
import com.netease.auto.config.ConfigHelp;
import com.netease.auto.model.VersionInfo;
import com.netease.auto.util.ConfigHelper;
import com.netease.auto.util.ExceptionHelper;
import com.netease.auto.util.JsonHelper;
import com.netease.auto.util.UIHelper;
import com.netease.mobileanalysis.MobileAgent;

import org.json.JSONObject;

public class Splash extends BaseActivity {	
	
	private static final int DIALOG_EXIT=0;
	private static final int DIALOG_UPDATE_VERSION=1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		MobclickAgent.onError(this);
		
		setContentView(R.layout.splash);
		
		UIHelper.ShowLoading(this);
		
		MobileAgent.getErrorOnCreate(this); 		//错误反馈
		
		MobileAgent.sessionStart(this);				//session 统计
		
		Thread thread = new Thread(new LoadVersionHandler());
    	thread.start();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder alert;
		switch (id) {
		// 退出对话框
		case DIALOG_EXIT:
			alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.prompt_title)
					.setMessage(R.string.msg_exit)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener(){
						// Exits through the application object; the cancel button below only
						// closes the dialog.
						public void onClick(DialogInterface dialog,int whichButton){
							((BaseApp) getApplication()).exit();
						}
					})
					.setNegativeButton(R.string.alert_dialog_cancel,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){
						}
					});
			dialog = alert.create();
			return dialog;
		
			
		// 升级对话框
		case DIALOG_UPDATE_VERSION:
			alert = new AlertDialog.Builder(this);
			// serverVersion is non-null here because this dialog is shown only when the version
			// handler found the server version newer than the client's.
			alert.setTitle(R.string.title_new_version).setMessage(serverVersion.getUpdateDesc())
			.setIcon(android.R.drawable.ic_dialog_info)
			.setOnKeyListener(new DialogInterface.OnKeyListener(){
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consuming every key, Back included, means the update dialog can be dismissed
					// only through its buttons.
					return true;
				}				
			})
			.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Opens the store page for this package and closes the splash, so no data is
					// loaded.
					Uri urlApp = Uri.parse("market://details?id="+getPackageName());
				    Intent intent = new Intent(Intent.ACTION_VIEW,urlApp);
				    startActivity(intent);
				    finish();
				}
			});
			// Exit for a forced update closes the splash without loading data; Cancel for an
			// optional update resumes the same loading path used when no update exists.
			if(serverVersion.isForceUpdate()) {
				alert.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
			}else {
				alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.ShowLoading(Splash.this);						
						Thread t = new Thread(new LoadDataHandler());
				    	t.start();
					}
				});
			}

			dialog = alert.create();
			return dialog;
			
		
		}
		dialog = super.onCreateDialog(id);
		return dialog;
	}


	
	/**
	 * Created during construction on the main thread, so its messages run there and can start
	 * activities.
	 */
	Handler handlerUpdateUI = new Handler() { 
		
		public void handleMessage(Message msg) {		
							
			BaseActivity ba = Splash.this;
						
			// A stored 0, which is also the default when nothing is stored, marks the first start;
			// writing 1 sends every later start to Home.
			if (ConfigHelper.getInt(ba,AppConstants.CONFIG_ID,AppConstants.CONFIG_IsFirstStartup,0) == 0) {
				Intent intent = new Intent(Splash.this,ConfigHelp.class);
				intent.putExtra("splash", true);
				startActivity(intent);
				ConfigHelper.putInt(ba,AppConstants.CONFIG_ID,AppConstants.CONFIG_IsFirstStartup,1);
			}else {
				Intent intent = new Intent(Splash.this, Home.class);
				startActivity(intent);
			}
			
			// Finishing in both branches means Back from the next screen does not return to the
			// splash.
			ba.finish();			
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		boolean ret;
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				showDialog(DIALOG_EXIT);
				ret = true;
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	Handler handlerUpdateVersion = new Handler() { 
		
		public void handleMessage(Message msg) {		
							
			BaseActivity ba = Splash.this;
			String clientVersion = getClientVersion();
			//1、比较版本号获取是否需要强制更新
			if(serverVersion == null || TextUtils.isEmpty(clientVersion) || compareVersions(serverVersion.getVersionNumber(), clientVersion)<=0) { 
				UIHelper.ShowLoading(ba);
				Thread t = new Thread(new LoadDataHandler());
		    	t.start();
			}else {
				showDialog(DIALOG_UPDATE_VERSION);				
			}
		}
	};
	
	/**
	 * Compares dotted versions part by part, a longer number being the larger, so "1.10" is newer
	 * than "1.9"; a missing part counts as "0".
	 */
	private static int compareVersions(String version1, String version2) {
		String[] parts1 = version1.split("\\."), parts2 = version2.split("\\.");
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			String part1 = i < parts1.length ? parts1[i] : "0", part2 = i < parts2.length ? parts2[i] : "0";
			// A length difference is returned as it is, so only the sign matters; same-length
			// parts such as "3" and "7" compare as text and give a negative value.
			int ret = part1.length() != part2.length() ? part1.length() - part2.length() : part1.compareToIgnoreCase(part2);
			if (ret != 0) {
				return ret;
			}
		}
		return 0;
	}

	private VersionInfo serverVersion=null;
	/**
	 * Runs on the worker thread. A failed request, null JSON or an exception leaves serverVersion
	 * null, which the version handler treats as no update; the exception text is kept in
	 * LastError.
	 */
	private void loadServerVersion() {
		try {
			JsonHelper jsonHelper = new JsonHelper();
			
			String url = AppConstants.URL_Server_Root1+AppConstants.URL_VersionInfo;
			boolean ret = jsonHelper.PostJsonHttp(this,url,null,AppConstants.ResponseCodeNull);
			if (ret){
				JSONObject jobj = jsonHelper.getRetJSON();
				if (jobj!=null) {
					serverVersion = VersionInfo.LoadFromJson(jobj);
				}
			}		
		}catch (Exception ex) {
			AppConstants.LastError = ExceptionHelper.GetErrorText(ex);
		}
	}
	
	private class LoadVersionHandler implements  Runnable {
		public void run(){
			loadServerVersion();
			handlerUpdateVersion.sendEmptyMessage(0);
		}
	}
	
	
	private class LoadDataHandler implements  Runnable {
		public void run(){
			AppContext().InitApp();
			// Signals the main thread only after InitApp has returned, so the next screen starts
			// after it.
			handlerUpdateUI.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Returns this package's versionName, or null when the package lookup fails, in which case the
	 * update check is skipped.
	 */
	private String getClientVersion() {
    	String version = null;
    	try {
    		PackageInfo info= getPackageManager().getPackageInfo(getPackageName(), 0);
        	version = info.versionName;
    	}catch(PackageManager.NameNotFoundException ex) {
    		version = null;
    	}    	
    	return version;
    }

}

/*
 * Hosts tabs with the same NetEase title bar and custom menu as the preference base, and tells tab
 * activities when they are shown or hidden. initBaseView runs from every setContentView override;
 * it registers this activity as the tab change listener and finds the title bar. onTabChanged then
 * notifies the old and new tab activities through OnTabShowOrHideListener and copies the new tab's
 * title into the shared bar. mCurrentTab carries the previous tab id from one onTabChanged call to
 * the next.
 */
package com.netease.ui.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ui.menu.MenuBuilder;
import com.netease.ui.menu.NeteaseMenu;
import com.netease.util.R;
import com.netease.util.task.BaseDataAsyncTask;

public class BaseTabActivity extends TabActivity implements BaseDataAsyncTask.DataAsyncCallback,
TabHost.OnTabChangeListener {

	private boolean mHasTitleBar;

	private NeteaseMenu mMenu;

	/**
	 * Also found by child activities through findViewById on this host, which is how tabs share
	 * one title bar.
	 */
	private View mTitleBar;

	private FrameLayout mExtra;

	/**
	 * Id of the tab that was current before the change; null until the first onTabChanged, which
	 * is why the hide step checks for emptiness.
	 */
	private String mCurrentTab;

	/**
	 * Implemented by tab activities that need onShowOrHide(true) when their tab becomes current
	 * and onShowOrHide(false) when another tab replaces it.
	 */
	public interface OnTabShowOrHideListener {

		void onShowOrHide(boolean show);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As in the preference base, requestNeteaseTitleBar has to run before super.onCreate, or
		// the no-title feature is requested too.
		if (!mHasTitleBar) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);

		// NetEase Menu
		MenuBuilder menu = new MenuBuilder(this);
		if (onCreateOptionsNeteaseMenu(menu)) {
			mMenu = new NeteaseMenu(this, menu);
		}
	}

	/**
	 * you should call this method according to the requirement before
	 * setContentView()
	 */
	public final void requestNeteaseTitleBar() {
		mHasTitleBar = true;

		if (mHasTitleBar) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		initBaseView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);

		initBaseView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);

		initBaseView();
	}

	public void setNetEaseTitle(int resId) {
		setNetEaseTitle(getText(resId));
	}

	public void setNetEaseTitle(CharSequence title) {
		TextView titleTextView = (TextView) mTitleBar
				.findViewById(android.R.id.title);
		titleTextView.setText(title);
	}

	public void setNetEaseTitleGravity(int gravity) {
		TextView titleTextView = (TextView) mTitleBar
				.findViewById(android.R.id.title);
		titleTextView.setGravity(gravity);
	}

	public void setNetEaseTitleIcon(int resId) {
		setNetEaseTitleIcon(getResources().getDrawable(resId));
	}

	public void setNetEaseTitleIcon(Drawable icon) {
		ImageView iconImageView = (ImageView) mTitleBar
				.findViewById(android.R.id.icon);
		iconImageView.setImageDrawable(icon);
		iconImageView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
	}

	public void setNetEaseTitleBg(int resId) {
		setNetEaseTitleBg(getResources().getDrawable(resId));
	}

	public void setNetEaseTitleBg(Drawable bg) {
		mTitleBar.setBackgroundDrawable(bg);
	}

	public void setNetEaseTitleBarVisibility(int visibility) {
		mTitleBar.setVisibility(visibility);
	}

	public void setNetEaseProgressBarVisibility(int visibility) {
		ProgressBar progressBar = (ProgressBar) mTitleBar
				.findViewById(android.R.id.progress);
		progressBar.setVisibility(visibility);
	}

	public void setNetEaseTitleBarExtra(int layoutResID) {
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setNetEaseTitleBarExtra(view);
	}

	public void setNetEaseTitleBarExtra(View view) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setNetEaseTitleBarExtra(view, params);
	}

	/**
	 * Requires a title bar with an extra slot, found after setContentView; the previous extra view
	 * is removed first.
	 */
	public void setNetEaseTitleBarExtra(View view,
			ViewGroup.LayoutParams params) {
		mExtra.setVisibility(View.VISIBLE);
		mExtra.removeAllViews();
		mExtra.addView(view, params);
	}

	private void initBaseView() {
		// Registered only after setContentView, because getTabHost needs the tab host to be in the
		// content; each further setContentView registers again.
		getTabHost().setOnTabChangedListener(this);

		if (mHasTitleBar) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.base_container_layout);

			mTitleBar = findViewById(R.id.base_title_bar);

			FrameLayout container = (FrameLayout) findViewById(android.R.id.content);
			View fade = LayoutInflater.from(this)
					.inflate(R.layout.title_bar_fade, null);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP;
			container.addView(fade, lp);
		} else if (getParent() != null) {
			// A tab host nested inside another one borrows the outer host's title bar.
			BaseTabActivity parent = (BaseTabActivity) getParent();
			mTitleBar = parent.findViewById(R.id.base_title_bar);
		}

		if (mTitleBar == null) {
			mTitleBar = findViewById(R.id.base_title_bar);
		}

		if (mTitleBar != null) {
			mExtra = (FrameLayout) mTitleBar
					.findViewById(R.id.base_title_bar_extra);
		}
	}

	public void makeFullScreen(boolean fullScreen) {
		if (fullScreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;

		// A current tab activity of type BaseActivity gets the first chance at the key, and
		// returning early keeps both this menu and the framework from seeing an event that was
		// already consumed. Tab activities of other types are not consulted here.
		Activity child = getCurrentActivity();
		if (child != null && child instanceof BaseActivity) {
			if (((BaseActivity) child).willDispatchKeyEvent(event)) {
				return true;
			}
		}
		// Next this host's own NeteaseMenu, and only then the framework.
		if (willDispatchKeyEvent(event)) {
			return true;
		}

		result = super.dispatchKeyEvent(event);

		return result;
	}

	/**
	 * Use onCreateOptionsNeteaseMenu() instead.
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Always false, so only menus built through onCreateOptionsNeteaseMenu appear.
		return false;
	}

	public boolean onCreateOptionsNeteaseMenu(Menu menu) {
		return false;
	}

	public boolean willDispatchKeyEvent(KeyEvent event) {
		return isNeteaseMenu() && mMenu.dispatchKeyEvent(event);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void openOptionsMenu() {
		if (isNeteaseMenu()) {
			mMenu.open();
		} else {
			super.openOptionsMenu();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void closeOptionsMenu() {
		// Closes the custom panel when present, otherwise the platform menu.
		if (isNeteaseMenu()) {
			mMenu.close(true);
		} else {
			super.closeOptionsMenu();
		}
	}

	public boolean isNeteaseMenu() {
		return mMenu != null;
	}

	/**
	 * Empty async callbacks let subclasses override only what they use.
	 */
	@Override
	public void onPreExecute(int what) {
	}

	@Override
	public void onProgressUpdate(int what, Object progress) {
	}

	@Override
	public void onPostExecute(int what, Object result) {
	}

	@Override
	public void onCancelled(int what) {
	}

	/**
	 * Example: switching from tab "a" to tab "b" calls onShowOrHide(false) on a's activity, then
	 * onShowOrHide(true) on b's, retitles the bar with b's title and stores "b". On the first call
	 * only the show step runs.
	 */
	@Override
	public void onTabChanged(String tabId) {
		// hide old tab
		if (!TextUtils.isEmpty(mCurrentTab)) {
			// Returns null for a tab whose content is a view, and the instanceof test then skips
			// it.
			Activity activity = getLocalActivityManager().getActivity(
					mCurrentTab);
			if (activity instanceof OnTabShowOrHideListener) {
				((OnTabShowOrHideListener) activity).onShowOrHide(false);
			}
		}

		// show new tab
		Activity activity = getCurrentActivity();
		// getCurrentActivity is null for tabs with view content, so no listener is called for
		// them.
		if (activity instanceof OnTabShowOrHideListener) {
			((OnTabShowOrHideListener) activity).onShowOrHide(true);
		}

		if (mHasTitleBar && activity != null) {
			// With a title bar, the shown tab's title replaces the shared title. Children that
			// ignore setTitle still supply their initial title here; a tab whose content is a view
			// has no activity and leaves the title as it is.
			setNetEaseTitle(activity.getTitle());
		}

		// Stored last so that the next change can hide this tab.
		mCurrentTab = tabId;
	}

	/**
	 * Shows a toast with the given duration; the shorter overloads default to LENGTH_SHORT.
	 */
	public void Tips(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	public void Tips(String text) {
		Tips(text, Toast.LENGTH_SHORT);
	}
	
	public void Tips(int resid) {
		Tips(resid, Toast.LENGTH_SHORT);
	}
	
	public void Tips(int resid, int duration) {
		Toast.makeText(this, resid, duration).show();
	}
}

/*
 * Gives preference screens the shared NetEase title bar, a custom menu and routing of key events.
 * onCreate chooses between a plain window and a custom title. Each setContentView override then
 * runs initBaseView, which finds the title bar in the custom window title, in a BaseTabActivity
 * parent, or in the content itself; the setNetEaseTitle* methods later act on that view. Key
 * events go first to the NeteaseMenu built from onCreateOptionsNeteaseMenu, then to a tab parent's
 * menu, and only then to the framework.
 */
package com.netease.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ui.menu.MenuBuilder;
import com.netease.ui.menu.NeteaseMenu;
import com.netease.util.R;
import com.netease.util.task.BaseDataAsyncTask;

public class BasePreferenceActivity extends PreferenceActivity implements
		BaseDataAsyncTask.DataAsyncCallback {

	/**
	 * True once requestNeteaseTitleBar has run; onCreate and initBaseView read it to choose
	 * between the custom window title and a borrowed or inline title bar.
	 */
	private boolean mHasTitleBar;

	/**
	 * Null unless onCreateOptionsNeteaseMenu returned true; every menu method tests it through
	 * isNeteaseMenu.
	 */
	private NeteaseMenu mMenu;

	/**
	 * Set by initBaseView and null until setContentView runs, so the title setters below must be
	 * called after setContentView.
	 */
	private View mTitleBar;

	/**
	 * Holds one view supplied by the caller inside the title bar; it stays null when no title bar
	 * was found.
	 */
	private FrameLayout mExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features take effect only before super.onCreate installs the decor. A subclass
		// that wants the title bar therefore calls requestNeteaseTitleBar before super.onCreate;
		// otherwise the no-title feature is requested here as well.
		if (!mHasTitleBar) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);

		// NetEase Menu
		MenuBuilder menu = new MenuBuilder(this);
		// The subclass fills the builder; returning false leaves mMenu null and keeps the
		// framework menu in use.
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

		// Every overload ends here, so the title bar is looked up only after the layout and the
		// custom title exist.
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
		// A null drawable hides the icon view entirely instead of leaving an empty slot.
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

	public void setNetEaseTitleBarExtra(View view,
			ViewGroup.LayoutParams params) {
		mExtra.setVisibility(View.VISIBLE);
		// Only one extra view is kept, so a second call replaces the first.
		mExtra.removeAllViews();
		mExtra.addView(view, params);
	}

	private void initBaseView() {
		if (mHasTitleBar) {
			// Inflates base_container_layout into the custom title area, which is where
			// base_title_bar is then found.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.base_container_layout);

			mTitleBar = findViewById(R.id.base_title_bar);

			FrameLayout container = (FrameLayout) findViewById(android.R.id.content);
			// A fade view is pinned to the top of the content frame, just below the custom title.
			View fade = LayoutInflater.from(this)
					.inflate(R.layout.title_bar_fade, null);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP;
			container.addView(fade, lp);
		} else if (getParent() != null) {
			// Inside a tab host the child borrows the host's title bar, so the parent is expected
			// to be a BaseTabActivity.
			BaseTabActivity parent = (BaseTabActivity) getParent();
			mTitleBar = parent.findViewById(R.id.base_title_bar);
		}

		// Fallback for a layout that includes the title bar directly in its own content.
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
		// The order is this activity's menu, then a BaseTabActivity parent's menu, then the
		// framework. For example, if the parent's menu consumes a MENU key that this menu ignored,
		// result stays true and the framework never sees the key.
		if (!willDispatchKeyEvent(event)) {
			Activity parent = getParent();
			if (parent != null && parent instanceof BaseTabActivity) {
				if (!((BaseTabActivity) parent).willDispatchKeyEvent(event)) {
					result = super.dispatchKeyEvent(event);
				}
			} else {
				result = super.dispatchKeyEvent(event);
			}
		}

		return result;
	}

	/**
	 * Use onCreateOptionsNeteaseMenu() instead.
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Always false, so the framework options menu is never built; menus come from
		// onCreateOptionsNeteaseMenu instead.
		return false;
	}

	public boolean onCreateOptionsNeteaseMenu(Menu menu) {
		return false;
	}

	public boolean willDispatchKeyEvent(KeyEvent event) {
		// Returns false when there is no NeteaseMenu, so the event continues down the dispatch
		// chain.
		return isNeteaseMenu() && mMenu.dispatchKeyEvent(event);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void openOptionsMenu() {
		// Uses the custom panel when one was built and falls back to the platform menu otherwise.
		if (isNeteaseMenu()) {
			mMenu.open();
		} else {
			super.openOptionsMenu();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void closeOptionsMenu() {
		if (isNeteaseMenu()) {
			mMenu.close(true);
		} else {
			super.closeOptionsMenu();
		}
	}

	public boolean isNeteaseMenu() {
		return mMenu != null;
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getText(titleId));
	}

	/**
	 * Titles passed to setTitle are dropped, so the window title never changes; visible titles go
	 * through setNetEaseTitle.
	 */
	@Override
	public void setTitle(CharSequence title) {
		// do nothing
	}

	/**
	 * The async callbacks do nothing by default, so subclasses override only the ones they need.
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
	 * Shows a toast with the given duration; the single-argument overloads use LENGTH_SHORT.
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

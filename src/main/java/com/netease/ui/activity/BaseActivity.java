/*
 * A base Activity that adds an optional custom title bar, an optional replacement menu, and key
 * routing through a parent tab activity. A subclass calls requestNeteaseTitleBar before
 * super.onCreate. Each setContentView variant then locates the title bar, in this window, the
 * parent activity's window or the content, and caches its extra slot. The title setters all go
 * through mTitleBar, so they need setContentView to have run and found a bar. If
 * onCreateOptionsNeteaseMenu fills the builder and returns true, a NeteaseMenu handles open, close
 * and keys in place of the system options menu.
 */
package com.netease.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

public class BaseActivity extends Activity implements BaseDataAsyncTask.DataAsyncCallback
{
	private NeteaseMenu mMenu;
	/**
	 * This flag must be set before onCreate, because window features can only be requested before
	 * content is set.
	 */
	private boolean mHasTitleBar;
	private View mTitleBar;
	private FrameLayout mExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Without a custom title request, the window drops its title entirely.
		if (!mHasTitleBar)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);

		MenuBuilder builder = new MenuBuilder(this);

		// 先判断子类菜单是否定制
		if (onCreateOptionsNeteaseMenu(builder))
		{
			// 定制了
			mMenu = new NeteaseMenu(this, builder);
		}
	}
	
	/**
	 * 请求网易原统一标题栏 请在super.onCreate前调用
	 */
	public final void requestNeteaseTitleBar()
	{
		mHasTitleBar = true;
		// This check always passes, since the flag was set to true just above.
		if (mHasTitleBar)
		{
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		initBaseView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(view, params);
		initBaseView();
	}

	@Override
	public void setContentView(View view)
	{
		// 设置Content
		super.setContentView(view);
		initBaseView();
	}

	public void setNetEaseTitle(int resId)
	{
		setNetEaseTitle(getText(resId));
	}

	public void setNetEaseTitle(CharSequence title)
	{
		TextView titleTextView = (TextView) mTitleBar.findViewById(android.R.id.title);
		titleTextView.setText(title);
	}

	public void setNetEaseTitleGravity(int gravity)
	{
		TextView titleTextView = (TextView) mTitleBar.findViewById(android.R.id.title);
		titleTextView.setGravity(gravity);
	}

	public void setNetEaseTitleIcon(int resId)
	{
		setNetEaseTitleIcon(getResources().getDrawable(resId));
	}

	public void setNetEaseTitleIcon(Drawable icon)
	{
		ImageView iconImageView = (ImageView) mTitleBar.findViewById(android.R.id.icon);
		iconImageView.setImageDrawable(icon);
		// A null icon hides the image view instead of leaving an empty gap.
		iconImageView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
	}

	public void setNetEaseTitleBg(int resId)
	{
		setNetEaseTitleBg(getResources().getDrawable(resId));
	}

	public void setNetEaseTitleBg(Drawable bg)
	{
		mTitleBar.setBackgroundDrawable(bg);
	}

	public void setNetEaseTitleBarVisibility(int visibility)
	{
		mTitleBar.setVisibility(visibility);
	}

	public void setNetEaseProgressBarVisibility(int visibility)
	{
		ProgressBar progressBar = (ProgressBar) mTitleBar.findViewById(android.R.id.progress);
		progressBar.setVisibility(visibility);
	}

	public void setNetEaseTitleBarExtra(int layoutResID)
	{
		// The layout is inflated with no parent, so the FILL_PARENT params added later decide its
		// size.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setNetEaseTitleBarExtra(view);
	}

	public void setNetEaseTitleBarExtra(View view)
	{
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		setNetEaseTitleBarExtra(view, params);
	}

	public void setNetEaseTitleBarExtra(View view, ViewGroup.LayoutParams params)
	{
		// Each call replaces the extra slot's content, so only the latest view is shown.
		mExtra.setVisibility(View.VISIBLE);
		mExtra.removeAllViews();
		mExtra.addView(view, params);
	}

	/**
	 * 初始化的View
	 */
	private void initBaseView()
	{
		if (mHasTitleBar)
		{
			// 如果是本身的Activity
			// 重新设置title
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.base_container_layout);

			mTitleBar = findViewById(R.id.base_title_bar);

			// 添加
			FrameLayout container = (FrameLayout) findViewById(android.R.id.content);
			// The fade strip is added last to the content frame, so it is drawn over the top edge
			// of the activity's views.
			View titleBarFade = LayoutInflater.from(this).inflate(R.layout.title_bar_fade, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = android.view.Gravity.TOP;
			container.addView(titleBarFade, params);
		}
		else if (getParent() != null)
		{
			// 如果是Tab中的Activity
			// 获取父TAB的titlebar;
			Activity parent = getParent();
			// An activity hosted inside a tab uses its parent's title bar rather than having its
			// own.
			mTitleBar = parent.findViewById(R.id.base_title_bar);
		}

		// If no bar was found in the window or the parent, the content is searched as a last
		// resort.
		if (mTitleBar == null)
		{
			// 如果titlebar还是空的，则在默认的地方找
			mTitleBar = findViewById(R.id.base_title_bar);
		}

		if (mTitleBar != null)
		{
			mExtra = (FrameLayout) mTitleBar.findViewById(R.id.base_title_bar_extra);
		}
	}

	public void makeFullScreen(boolean full)
	{
		if (full)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// The event counts as handled unless the system dispatch below reports otherwise.
		boolean dispatch = true;
		// 先交给自己，再交给父Activity
		if (!willDispatchKeyEvent(event))
		{
			Activity parent = getParent();
			// The order is this activity's menu first, then a BaseTabActivity parent, and only
			// then the normal dispatch.
			if (parent == null || !(parent instanceof BaseTabActivity) || !((BaseTabActivity) parent).willDispatchKeyEvent(event))
			{
				dispatch = super.dispatchKeyEvent(event);
			}
		}

		return dispatch;
	}

	/**
	 * 不显示系统菜单
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false keeps the system options menu from appearing.
		return false;
	}

	/**
	 * 自我分发按键消息
	 */
	public boolean willDispatchKeyEvent(KeyEvent event)
	{
		// The && short-circuits, so a null mMenu is never touched.
		return isNeteaseMenu() && mMenu.dispatchKeyEvent(event);
	}

	@Override
	public void openOptionsMenu()
	{
		if (isNeteaseMenu())
		{
			mMenu.open();
		}
		else
		{
			super.openOptionsMenu();
		}
	}

	@Override
	public void closeOptionsMenu()
	{
		if (isNeteaseMenu())
		{
			mMenu.close(true);
		}
		else
		{
			super.closeOptionsMenu();
		}
	}

	public boolean isNeteaseMenu()
	{
		return mMenu != null;
	}

	public boolean onCreateOptionsNeteaseMenu(Menu menu)
	{
		return false;
	}

	/**
	 * The data task callbacks are empty hooks for subclasses to override as needed.
	 */
	@Override
	public void onCancelled(int what)
	{
	}

	@Override
	public void onPostExecute(int what, Object datas)
	{
	}

	@Override
	public void onPreExecute(int what)
	{
	}

	@Override
	public void onProgressUpdate(int what, Object values)
	{
	}

	/**
	 * Each Tips overload ends in a Toast; the single-argument forms use LENGTH_SHORT.
	 */
	public void Tips(String message, int duration)
	{
		Toast.makeText(this, message, duration).show();
	}

	public void Tips(String message)
	{
		Tips(message, Toast.LENGTH_SHORT);
	}

	public void Tips(int resid)
	{
		Tips(resid, Toast.LENGTH_SHORT);
	}

	public void Tips(int resid, int duration)
	{
		Toast.makeText(this, resid, duration).show();
	}
}

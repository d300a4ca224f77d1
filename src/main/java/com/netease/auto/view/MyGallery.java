/*
 * A Gallery with untransformed children, no click sound and no fading edges, where a fling always
 * moves exactly one item. An optional timer also advances one item to the right at a fixed
 * interval. The timer is a single Runnable that reposts itself. Because startAutoScroll removes
 * any pending post before posting again, repeated calls never stack timers. Auto-scroll stops when
 * the window is hidden or the view is detached, and it restarts when the view becomes visible or
 * is touched.
 */
package com.netease.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class MyGallery extends Gallery
{
	/**
	 * The interval is in milliseconds; a value of 0 or less disables auto-scroll.
	 */
	private int mAutoTimeInterval;

	private Runnable mAutoRunnable = new Runnable()
	{
		public void run()
		{
			scrollRight();
			// The interval is checked again here, so calling setAutoRun(0) between steps ends the
			// chain after the current step.
			if (mAutoTimeInterval > 0)
			{
				postDelayed(this, mAutoTimeInterval);
			}
		}
	};

	public MyGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public MyGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public MyGallery(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		setSoundEffectsEnabled(false);
		setFadingEdgeLength(0);
	}

	/**
	 * 自动滚动
	 * 
	 * @param duration 时间间隔 不大于0则取消自动滚动
	 */
	public void setAutoRun(int duration)
	{
		mAutoTimeInterval = duration;
		if (duration > 0)
		{
			// Each automatic step animates for 1000 ms, well within the interval.
			setAnimationDuration(1000);
			startAutoScroll(true);
		}
		else
		{
			startAutoScroll(false);
		}
	}

	/**
	 * 不产生3D效果
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t)
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every touch event reschedules the timer, so the next automatic step comes a full
		// interval after the user's last touch.
		startAutoScroll(true);
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A finger moving right shows the previous item. Returning true replaces the default
		// fling, so a fling moves one item instead of several.
		if (e2.getX() > e1.getX())
		{
			scrollLeft();
		}
		else
		{
			scrollRight();
		}
		return true;
	}

	private void scrollLeft()
	{
		// Steps use the Gallery's own D-pad key handling to move the selection by one item.
		onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
	}

	private void scrollRight()
	{
		onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE && isShown())
		{
			startAutoScroll(true);
		}
		else
		{
			startAutoScroll(false);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		startAutoScroll(false);
	}

	public void startAutoScroll(boolean start)
	{
		removeCallbacks(mAutoRunnable);
		if (start && mAutoTimeInterval > 0)
		{
			postDelayed(mAutoRunnable, mAutoTimeInterval);
		}
	}
}

/*
 * A page indicator: setTotalItems rebuilds one child view per page, and setCurrentItem marks only
 * the matching child as selected so its state drawable can change. mCurrentItem survives rebuilds.
 */
package com.netease.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.auto.R;

/**
 * A row of dots, one per item (layout dot_indicator_item); the current item's dot is selected.
 */
public class Indicator extends LinearLayout
{
	private int mTotalItems;
	/**
	 * -1 selects no dot, because no child index matches it.
	 */
	private int mCurrentItem = -1;

	public Indicator(Context context)
	{
		super(context);
	}

	public Indicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public int getTotalItems()
	{
		return mTotalItems;
	}

	public void setTotalItems(int totalItems)
	{
		mTotalItems = totalItems;
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < totalItems; i++)
		{
			addView(inflater.inflate(R.layout.dot_indicator_item, this, false));
		}
		// Reapplies the remembered selection to the new dots; if it now lies past the last dot, no
		// dot is selected.
		setCurrentItem(mCurrentItem);
	}

	public int getCurrentItem()
	{
		return mCurrentItem;
	}

	public void setCurrentItem(int currentItem)
	{
		mCurrentItem = currentItem;
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setSelected(i == currentItem);
		}
	}
}

/*
 * A frame that lays an auto-scrolling MyGallery of headline images beneath the indicator and title
 * views found among its inflated children. Each gallery selection is mapped through the adapter to
 * a real position, which updates the title text and the indicator dot. When the window is hidden
 * or the view is detached, the selection is reset through the adapter's getInitPosition.
 * setAdapter and setOnItemClickListener use mGallery without a null check, so they need inflation
 * to have finished first.
 */
package com.netease.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.adapter.HeadlineAdapter;
import com.netease.auto.model.NewsFocusImage;

public class HeadlineGallery extends FrameLayout implements AdapterView.OnItemSelectedListener
{
	private static final String TAG = "HeadlineGallery";

	private MyGallery mGallery;
	private Indicator mIndicator;
	private TextView mTitle;

	private HeadlineAdapter mAdapter;

	public HeadlineGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public HeadlineGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HeadlineGallery(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The gallery is created in code here, so mGallery stays null until inflation completes.
		mGallery = new MyGallery(getContext());
		// This asks for one automatic step to the right every 5000 ms.
		mGallery.setAutoRun(5000);
		mGallery.setOnItemSelectedListener(this);

		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) getResources().getDimension(
				R.dimen.headline_img_height));

		// Index 0 puts the gallery first in drawing order, so the inflated indicator and title are
		// drawn over it.
		addView(mGallery, 0, lp);
		mIndicator = (Indicator) findViewById(R.id.headline_indicator);
		mTitle = (TextView) findViewById(R.id.headline_title);
	}

	public void setAdapter(HeadlineAdapter adapter)
	{
		this.mAdapter = adapter;
		mGallery.setAdapter(adapter);
		if (adapter != null)
		{
			// The first selection is the position the adapter derives from 0, not plain position
			// 0.
			mGallery.setSelection(mAdapter.getInitPosition(0));
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		mGallery.setOnItemClickListener(listener);
	}

	public void onItemSelected(AdapterView<?> adapter, View view, int position, long id)
	{
		int count = mAdapter.getRealCount();
		// The indicator is reset only when the real item count changes, for example after new data
		// has been set.
		if (mIndicator.getTotalItems() != count)
		{
			mIndicator.setTotalItems(count);
		}

		// 经过封装，position掩盖。需要进行转换，以获取真实的position。
		int realPosition = mAdapter.getRealPosition(position);
		// The item is looked up at the real position, because the adapter view's own position is
		// the wrapped one.
		NewsFocusImage image = (NewsFocusImage) adapter.getItemAtPosition(realPosition);
		mTitle.setText(image.getTitle());
		mIndicator.setCurrentItem(realPosition);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
		// do nothing
	}

	public void startAutoScroll(boolean start)
	{
		if (mGallery != null)
		{
			mGallery.startAutoScroll(start);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// && binds tighter than ||, so nothing happens when the view is visible and shown, or when
		// the gallery or adapter is missing. Only a hidden window with both present resets the
		// selection.
		if (visibility == View.VISIBLE && isShown() || mGallery == null || mAdapter == null)
		{
			// 判断自己是否显示
		}
		else
		{
			// The count check skips the reset when there are no items to select.
			if (mAdapter.getCount() > 0)
			{
				int oldPosition = mGallery.getSelectedItemPosition();
				mGallery.setSelection(mAdapter.getInitPosition(oldPosition));
			}
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (mGallery == null || mAdapter == null)
		{
			return;
		}
		if (mAdapter.getCount() > 0)
		{
			int oldPosition = mGallery.getSelectedItemPosition();
			mGallery.setSelection(mAdapter.getInitPosition(oldPosition));
		}
	}
}

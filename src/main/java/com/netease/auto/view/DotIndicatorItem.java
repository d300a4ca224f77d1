/*
 * An ImageView that, after setNum, draws that number plus one in black text over its normal image,
 * so a stored index of 0 shows "1". resetNum turns the text off again.
 */
package com.netease.auto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DotIndicatorItem extends ImageView
{
	private int mNum = -1;

	public DotIndicatorItem(Context context)
	{
		super(context);
	}

	public DotIndicatorItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DotIndicatorItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mNum != -1)
		{
			TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			int imageWidth = getMeasuredWidth();
			int imageHeight = getMeasuredHeight();
			String str = String.valueOf(mNum + 1);
			// The text size grows with the digit count, so two-digit labels get larger, not
			// smaller. With a width of 20, "3" gets size (20-3)*1 = 17 and "10" gets 17*2 = 34.
			int textSize = (imageWidth - 3) * (str.length());
			tp.setTextSize(textSize);
			tp.setColor(Color.BLACK);
			
			// The x position is (width - size/2)/2 and the baseline is (height + size)/2. For
			// width 20, height 20 and size 17, that puts the text at x = 6 and y = 18.
			canvas.drawText(String.valueOf(mNum + 1), (imageWidth - (textSize / 2)) / 2, (imageHeight + textSize) / 2, tp);
		}
	}

	public void setNum(int num)
	{
		mNum = num;
	}

	public void resetNum()
	{
		mNum = -1;
	}
}

/*
 * Draws a translucent bar from the left edge of the view, its width a percentage of the width
 * recorded in onMeasure and applied by setProgress.
 */
package com.velneza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BgProgressBar
		extends View
{
	private int progress;
	private int maxProgress = 100;
	private int measuredWidth;
	
	Paint paint = new Paint();
	
	public BgProgressBar(Context context)
	{
		super(context);
	}

	public BgProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.paint.setARGB(100, 126, 191, 210);
	}

	// 按百分比设置进度条的宽度
	public void setProgress(int percent)
	{
		// Turns a percent into pixels using the width from the last measure pass: a 480 px width
		// at 25 gives 120. Before the first measure the width is 0, so the bar stays empty.
		this.progress = measuredWidth * percent / maxProgress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint.setStrokeWidth(4);
		canvas.drawRect(0, 0, progress, 200, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
		this.measuredWidth = specSize;

		setMeasuredDimension(specSize,heightSpecSize);
	}
}

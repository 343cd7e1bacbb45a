/*
 * Draws a horizontal ratio bar as two rounded rectangles: a light grey track and a coloured fill
 * sized to progressCount / (progressCount + otherCount). onMeasure records the view size and
 * creates the Paint that onDraw uses, so drawing depends on measurement having run first.
 * setProgress stores both counts and invalidates the view, which triggers a redraw with the new
 * fill.
 */
package com.nd.vote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class ConfProgressBar extends View {
	public ConfProgressBar(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ConfProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ConfProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Paint mPaint;
	float progressCount = 0;
	float otherCount = 0;
	int progressColor = COLOR_1;
	public final static int COLOR_1 = Color.parseColor("#FF5B71");
	public final static int COLOR_2 = Color.parseColor("#0090ff");
	private int s_width;
	private int s_height;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The corner radius is a third of the height, and both rectangles are inset 5 px from
		// every edge.
		int bg_radius = s_height / 3;
		RectF oval2 = new RectF(5, 5, s_width -5, s_height -5);
		mPaint.setColor(Color.parseColor("#F0F0F0"));
		canvas.drawRoundRect(oval2, bg_radius, bg_radius, mPaint);
		// When both counts are zero the rate stays 0 and the fill collapses. Example: counts 3 and
		// 1 at width 200 give a rate of 0.75, so the fill's right edge is 0.75*200-5 = 145.
		float rateTemp = 0;
		if((progressCount +otherCount) !=  0)
			rateTemp = progressCount / (progressCount + otherCount);
		RectF oval1 = new RectF(5, 5, rateTemp * s_width -5, s_height -5);
		mPaint.setColor(progressColor);
		canvas.drawRoundRect(oval1, bg_radius, bg_radius, mPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the raw spec sizes whatever the measure mode, so the view fills whatever size its
		// parent offers.
		s_width = MeasureSpec.getSize(widthMeasureSpec);
		s_height = MeasureSpec.getSize(heightMeasureSpec);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(s_height -10);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setDither(true);
		setMeasuredDimension(s_width, s_height);
	}

	/**
	 * Both arguments are only used as a ratio against each other, for example votes for one side
	 * versus votes for the other.
	 */
	public void setProgress(int dp, int sp2) {
		progressCount = dp *1.0f;
		otherCount = sp2 * 1.0f;	
		this.invalidate();
	}
	
	
	/**
	 * The colour only takes effect on the next draw, such as the one that follows setProgress.
	 */
	public void setProgressColor(int color) {
		this.progressColor = color;
	}
}

/*
 * Draws a horizontal, pill-shaped download progress bar. onMeasure stores the view size in mWidth
 * and mHeight, and onDraw reads them to stroke a rounded outline and then fill an inset rounded
 * bar whose right edge scales with currentCount/maxCount. Call setMaxCount before setCurrentCount:
 * setCurrentCount clamps to whatever maxCount holds at that moment, and only setCurrentCount
 * triggers a redraw.
 */
package com.nd.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class DownloadProgressBar extends View {

	private float currentCount;
	private float maxCount;
	private final static int PROGRESS_BAR_COLOR_GREEN = 144;
	private final static int PROGRESS_BAR_COLOR_BLUE = 255;
	private int mWidth, mHeight;

	
	
	public DownloadProgressBar(Context context) {
		super(context);
		initView(context);
	}
	
	public DownloadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initView(Context context) {
		
	}

	public float getCurrentCount() {
		return currentCount;
	}

	public float getMaxCount() {
		return maxCount;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();  
		p.setAntiAlias(true);
		
		// 绘制矩形外框边框效果
	    p.setColor(Color.WHITE); // 边框颜色为白色
	    p.setStyle(Paint.Style.STROKE);// 只描边，不填充  
	    p.setStrokeWidth(2);//边框粗细
	    p.setColor(Color.rgb(0, PROGRESS_BAR_COLOR_GREEN, PROGRESS_BAR_COLOR_BLUE));
	    RectF oval2 = new RectF(2,2,mWidth-2,mHeight-2);// 设置个新的长方形
	    p.setStrokeWidth(2f); //线宽
	    // Equal x and y radii of (mHeight-2)/2 give the outline semicircular ends; with mHeight 30
	    // the radius is 14 after integer division.
	    canvas.drawRoundRect(oval2,(mHeight-2)/2, (mHeight-2)/2, p);//第二个参数是x半径，第三个参数是y半径

	    // 绘制矩形内框填充效果
	    p.setStyle(Paint.Style.FILL);//填充
	    int distance = 2; //内外框距离2dp
	    // The inner bar is inset by the 2px stroke plus 2dp; at density 3 that is 2+6 = 8px on
	    // each side.
	    int distances = 2 + dipToPx(distance);
	    int radius =(mHeight - distances)/2;
	    float progress = currentCount/maxCount; 
	    // Only the right edge moves with progress: with mWidth 300, an 8px inset and progress 0.5,
	    // the fill spans x 8 to 146.
	    canvas.drawRoundRect(new RectF(distances, distances, progress*(mWidth-distances), mHeight - distances), radius, radius, p);
        
		
	}
	private int dipToPx(int dip) {
        // Rounds half away from zero, so 15dp at density 1.5 gives (int)(22.5+0.5) = 23px, and
        // negative values round symmetrically.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f * (dip >= 0 ? 1 : -1));
    }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED width measures as 0, so the parent must give a bounded width for the bar
        // to appear.
        if(widthMode == MeasureSpec.EXACTLY||widthMode==MeasureSpec.AT_MOST){
        	mWidth = widthSize;
        }else{
        	mWidth = 0;
        }
        // Mode 0 is UNSPECIFIED; in that mode and in AT_MOST the height falls back to 15dp, and
        // only EXACTLY uses the given size.
        if(heightMode == MeasureSpec.AT_MOST||heightMode == 0){
        	mHeight = dipToPx(15);
        }else{
        	mHeight = heightSize;
        }
		setMeasuredDimension(mWidth,mHeight);
	}
	

	/**
	 * 设置当前已下载进度
	 * @param currentCount 当前进度
	 */
	public void setCurrentCount(float currentCount) {
		// Values above maxCount are cut down to maxCount, so with maxCount 100 a call with 130
		// stores 100.
		this.currentCount = currentCount>maxCount?maxCount:currentCount;
		invalidate();
	}
	/**
	 * 设置总进度
	 * @param maxCount 总进度
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}
}

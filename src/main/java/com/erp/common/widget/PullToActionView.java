/*
 * Draws a pull handle: a line hanging from the top edge with a bitmap, and optionally a circle, at
 * its lower end, which the user drags down and which springs back when released. Line heights come
 * from percentages of the view height, and both are capped at the height minus the handle
 * diameter. setLine stores the percentages, and a one-shot pre-draw listener recomputes the
 * heights once the real height is known. dispatchTouchEvent moves the line during a drag and calls
 * startReleaseAnim on release. That method posts a MoveDistanceGetRunnable, and the values it
 * reports through mOnMoveListener become the new line height. setNormalBitMap sets mRadius, which
 * both caps depend on.
 */
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.erp.common.util.MoveDistanceGetRunnable;
import com.nd.sdp.imapp.fix.Hack;

public class PullToActionView extends View {

	/**
	 * 线条的颜色
	 */
	private int mLineColor = Color.GREEN ;
	/**
	 * 圆形半径
	 */
	private float mRadius ;
	/**
	 * 线的长度
	 */
	private float mLineWidth ;
	/**
	 * 当前线高 
	 */
	private float mCurLineHeight;
	/**
	 * 画笔
	 */
	private Paint mPaint ;

	/**
	 * 底层图片位置
	 */
	private float mPicLeftPos ;
	/**
	 * LineView的总高度
	 */
	private int mHeight ;

	/**
	 * 线的最大高度，也就是能够移动的最大高度
	 */
	private float mMaxLineHeight ;

	/**
	 * 线的最小高度 ， 也就是初始高度，y指读数就是从这个值进行变化的
	 */
	private float mMinLineHeight ;  

	/**
	 * 线条最小高度的百分比
	 */
	private float mMinLineHeightPercent;
	/**
	 * 线条最大高度的百分比
	 */
	private float mMaxLineHeightPercent ;

	/**
	 * 起始y值
	 */
	private int mStartY = 0 ;

	/**
	 * Drag offset from mStartY, added to the minimum height rather than to the current one.
	 */
	private int mMoveH = 0 ;
	/**
	 * 动画执行时间
	 */
	private int mAnimTime = 500;
	/**
	 * 动画插值器
	 */
	private Interpolator mInterpolator ;

	/**
	 * 回弹动画的任务
	 */
	private MoveDistanceGetRunnable mMoveDistanceGetRunnable ;

	private boolean needDrawCircle = false ;

	private Bitmap mNormalBitmap ;
	public PullToActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void init(){
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(3);


		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean onPreDraw() {
				mHeight = getHeight();

				// Example: height 400, radius 20, min percent 0.1 gives min(40, 360) = 40; max
				// percent 1.0 gives min(400, 360) = 360.
				mMinLineHeight = Math.min(mMinLineHeightPercent*mHeight, (mHeight - 2*mRadius)) ;
				mCurLineHeight = mMinLineHeight ;
				mMaxLineHeight = Math.min(mMaxLineHeightPercent*mHeight, (mHeight - 2*mRadius)) ;
				// Removing itself makes the listener run only once. Returning false cancels this
				// frame, and the invalidate requests a new one with the computed heights.
				getViewTreeObserver().removeOnPreDrawListener(this);

				invalidate();
				return false;
			}
		});

		//设置个二次差值器
		mInterpolator = new DecelerateInterpolator() ;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = true ;
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// The hit band runs from one radius above the line end to three radii below it,
			// covering the handle drawn there. With radius 20 and the line at 40, that is y
			// between 20 and 100. A press outside the band falls through and is treated as a move
			// against the previous mStartY.
			if(y > mCurLineHeight - mRadius && y < mCurLineHeight + 3*mRadius){
				//暂时为范围修正,当前Y值大于当前线段的位置，但是小于这个范围
				//那么我们把移动的y修正为开始移动的y值
				mStartY = y ;
				break;
			}
			//不在范围内时按移动处理

		case MotionEvent.ACTION_MOVE:
			/**
			 * 算变化了多少
			 */
			mMoveH = y - mStartY; 
			mCurLineHeight = mMinLineHeight + mMoveH ;

			// Keeps the line between the minimum and maximum heights.
			if(mCurLineHeight < mMinLineHeight){
				mCurLineHeight = mMinLineHeight ;
			}else if(mCurLineHeight > mMaxLineHeight){
				mCurLineHeight = mMaxLineHeight ;
			}

			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			startReleaseAnim();
			break;

		default:
			// Down, move and up are always consumed; only other actions reach the default
			// dispatch.
			handled = super.dispatchTouchEvent(event);
			break;
		}
		return handled;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(mLineColor);
		if(needDrawCircle){
			//画圆
			canvas.drawCircle(mRadius, mCurLineHeight + mRadius, mRadius, mPaint);
			//画线
			canvas.drawLine(mRadius - mLineWidth/2, mCurLineHeight, mRadius + mLineWidth/2, 0, mPaint);
		}
		else if(mNormalBitmap != null){
			canvas.drawLine(mNormalBitmap.getWidth()/2 - mLineWidth/2, mCurLineHeight, mRadius + mLineWidth/2, 0, mPaint);
		}

		if(mNormalBitmap != null){
			// The bitmap is centred vertically on the handle's centre, mCurLineHeight + mRadius.
			canvas.drawBitmap(mNormalBitmap, mPicLeftPos, mCurLineHeight + mRadius - mNormalBitmap.getHeight()/2, mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if(needDrawCircle){
			// The width is fixed to the handle's diameter or the bitmap's width, while the height
			// follows the parent's spec.
			setMeasuredDimension((int)(mRadius*2)  , getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		}else if(mNormalBitmap != null){
			setMeasuredDimension(mNormalBitmap.getWidth()  , getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		}

	}

	/**
	 * 设置差值器
	 * @param interpolator
	 */
	public void setAnimInterpolator(Interpolator interpolator){
		this.mInterpolator = interpolator ;
	}
	public void setLine(int lineWith , float minLineHeightPercent , float maxLineHeightPercent){

		//线宽设置
		this.mLineWidth = lineWith ;

		//线条最大 最小值设置
		this.mMinLineHeightPercent = minLineHeightPercent ;
		this.mMaxLineHeightPercent = maxLineHeightPercent ;
		this.mMinLineHeight = Math.min(mHeight*minLineHeightPercent, (mHeight - 2*mRadius)) ;
		this.mCurLineHeight = mMinLineHeight ;
		this.mMaxLineHeight = Math.min(mHeight*maxLineHeightPercent, (mHeight -2*mRadius)) ;
		invalidate();
	}

	public void setMlineColor(int mlineColor) {
		this.mLineColor = mlineColor;
		invalidate();
	}
	/**
	 * 设置默认图片
	 * @param normalimg
	 */
	public void setNormalBitMap(Bitmap normalimg){
		// The bitmap must not be null, since its size is read immediately.
		this.mNormalBitmap = normalimg ;
		//重新计算半径
		int bWidth = normalimg.getWidth() ;
		int bHeight = normalimg.getHeight() ;

		if(needDrawCircle){
			//BitMap是方的,求出斜对角线
			this.mRadius = (float) (Math.sqrt(Math.pow(bWidth, 2) + Math.pow(bHeight, 2))/2) ;
			this.mPicLeftPos = mRadius - bWidth/2 ;
		}else{
			// Integer division: a height of 41 gives a radius of 20.
			mRadius = bHeight/2 ;
			mPicLeftPos = 0 ;
		}
		invalidate();
	}
	public void setmAnimTime(int mAnimTime) {
		this.mAnimTime = mAnimTime;
	}
	/**
	 * 开始线条up动画
	 */
	public void startReleaseAnim(){
		// Stops any running spring-back so two animations do not both write the line height.
		if(mMoveDistanceGetRunnable != null){
			mMoveDistanceGetRunnable.stopAnim();
		}

		// Animates from the current height back to the minimum over mAnimTime using mInterpolator.
		mMoveDistanceGetRunnable = new MoveDistanceGetRunnable(mCurLineHeight,  mMinLineHeight, mAnimTime, mInterpolator, this,mOnMoveListener,0) ;
		post(mMoveDistanceGetRunnable);
	}

	private MoveDistanceGetRunnable.OnMoveListener mOnMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onMoveFinished(int what) {
		}

		@Override
		public void getCurLoc(float curX) {
			// Each reported value becomes the current line height and triggers a redraw.
			mCurLineHeight = curX ;
			invalidate();
		}
	};


}

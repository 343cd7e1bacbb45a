/*
 * Draws a loading indicator: a spinning ring bitmap with a centred logo whose foreground fills
 * from the bottom behind a moving sine-wave waterline. Each onDraw call turns the ring 10 degrees
 * and shifts the wave, so the animation comes only from repeated redraws. startLoading posts a
 * runnable that invalidates every 60 ms until progress reaches the maximum or finishLoading sets
 * the finish flag. updateProgress stores a 0–100 percentage that calculateWave turns into water
 * height.
 */
package com.nd.android.sdp.im.common.emotion.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nd.android.sdp.im.common.emotion.library.R;

/**
 * 页面loading展示控件
 * <p>
 * <strong>开发指南</strong>
 * <p><li>调用startLoading方法控件将根据当前进度展示该动画</li>
 * <p><li>当调用updateProgress方法时，控件将根据当前进度提高Y轴进度，进行水纹布局动画升级</li>
 * <p><li>调用finishLoading方法即可隐藏自身</li>
 *
 */
public class NdLoading extends View {

	/**
	 * Delay in milliseconds between redraws posted by RefreshProgressRunnable.
	 */
	private static final int INVALIDATE_OFFSET = 60;

	/**
	 * Callback given to finishLoading and run after the end animation has hidden the view.
	 */
	public interface AnimEndCommand
	{
		public void execute();
	}
	
	// the array is storing values of y cords
	private float[] mYPositions;
	/**
	 * The sine table rotated by the current wave offset; rebuilt on every frame and read by
	 * calculateWave.
	 */
	private float[] mResetYPositions;

	private static final int MAX_PROGRESS = 100;
	private int mProgress = 0;
	private int mMax = MAX_PROGRESS;
	private int mViewWidth;
	private int mViewHeight;
	private int mCenterCanvasWidth;
	private int mCenterCanvasHeight;
	private int mWaveXOffsetSpeed;
	/**
	 * Current shift into mYPositions, kept below mCenterCanvasWidth so the copies in
	 * calculatePositionY stay in bounds.
	 */
	private int mWaveXOffset;
	private Paint mPaint;
	private DrawFilter mDrawFilter;

	private static final float STRETCH_FACTOR_A = 3.0f;
	private static final int OFFSET_Y = 0;
	private static final int TRANSLATE_X_SPEED = 4;
	private Bitmap mCircleProgressBitmap;
	private Bitmap mNdBackgroundBitmap;
	private Bitmap mNdForegroundBitmap;
	private int mWaterHeight;
	private float mCycleFactorW;
	private int mXCanvasTranslate = 0;
	private int mYCanvasTranslate = 0;
	private AnimEndCommand mAnimEndCommand;
	
	private int mProgressUpdateOffset = 5;
	//Loading时间当前旋转的角度
	private float mRotateDegrees = 0.0f;

	public NdLoading(Context context) {
		this(context, null);
	}

	public NdLoading(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NdLoading(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private boolean mIsLoadingFinish = false;

	/**
	 * Rotates the sine table left by mWaveXOffset, which makes the wave appear to slide; example:
	 * width 100 and offset 4 copy entries 4–99 to 0–95 and 0–3 to 96–99.
	 */
	private void calculatePositionY() {
		int index = mYPositions.length - mWaveXOffset;
		System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, index);
		System.arraycopy(mYPositions, 0, mResetYPositions, index, mWaveXOffset);
	}

	private Path calculateWave() {
		//getting the new y cord
		calculatePositionY();
		// 水位高度按当前进度计算，再加上波幅
		mWaterHeight = (int) (mCenterCanvasHeight * mProgress / mMax + STRETCH_FACTOR_A);
		float firstY = 0;
		Path mPath = new Path();
		for(int i = 0;i<mCenterCanvasWidth;i++){
			// drawing a line from left to right
			// note: android's Y axis is inversed(top is zero).
			float y = mCenterCanvasHeight - mResetYPositions[i] - mWaterHeight;
			if (i == 0){
				mPath.moveTo(i, y);
				firstY = y;
			}else{
				mPath.lineTo(i, y);
			}
		}
		// Closes the outline down the right edge, along the bottom and back to the start, so the
		// path encloses the area under the wave for clipping.
		mPath.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);
		mPath.lineTo(0, mCenterCanvasHeight);
		mPath.lineTo(0, firstY);
		// Each call moves the wave 4 pixels; on reaching the width it restarts at 0 rather than
		// keeping the remainder.
		mWaveXOffset += mWaveXOffsetSpeed;
		if (mWaveXOffset >= mCenterCanvasWidth) {
			mWaveXOffset = 0;
		}
		return mPath;
	}

	private void initView() {
		Resources res = getResources();
		mCircleProgressBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_circle);
		mNdBackgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_surface);
		mNdForegroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_content);
		
		mViewWidth = mCircleProgressBitmap.getWidth();
		mViewHeight = mCircleProgressBitmap.getHeight();
		
		mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
		mCenterCanvasHeight = mNdForegroundBitmap.getHeight();
		
		// Centres the logo inside the ring; example: ring 100 wide and logo 60 wide give an offset
		// of 20.
		mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
		mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.GREEN);

		// 设置画布的为抗锯齿
		mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		initWave();

	}

	private void initWave() {
		mYPositions = new float[mCenterCanvasWidth];
		mResetYPositions = new float[mCenterCanvasWidth];
		// 周期w ，即一个波将x坐标（振幅）的画布分成多少个角度- 弧度
		mCycleFactorW = (float) (2 * Math.PI /  mCenterCanvasWidth);

		// One full sine period spans the logo width with amplitude 3, one entry per pixel column.
		for( int i = 0; i < mCenterCanvasWidth; i++ ){
			//computing the y cord by sin, cycleFactorW will change the frequency of the sine function
			mYPositions[i] = (float) (STRETCH_FACTOR_A
					* Math.sin(mCycleFactorW * i) + OFFSET_Y);
		}

		mWaveXOffsetSpeed = TRANSLATE_X_SPEED;
	}
	
	/**
	 * Shrinks the view about its centre while fading it out, both over 500 ms in parallel, then
	 * hides it and runs the stored callback.
	 */
	private void startEndAnim() {

		AnimationSet set = new AnimationSet(false);
		ScaleAnimation scaleANimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleANimation.setDuration(500);
		set.addAnimation(scaleANimation);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(500);
		set.addAnimation(alphaAnimation);
		this.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			@Override
			public void onAnimationEnd(Animation arg0) {
				NdLoading.this.setVisibility(View.GONE);
				if( mAnimEndCommand != null )
				{
					mAnimEndCommand.execute();
				}
			}
		});
	}
	
	/**
	 * 结束Loading过程
	 * 
	 * @param hasAnim
	 *            是否需要结束动画
	 * @param command
	 *            结束的回调命令
	 */
	public void finishLoading( boolean hasAnim, AnimEndCommand command )
	{
		// The flag makes RefreshProgressRunnable stop reposting itself on its next run.
		mIsLoadingFinish = true;
		mAnimEndCommand = command;
		if( hasAnim )
		{
			startEndAnim();
		}
		else
		{
			// Without the animation the callback is stored but never executed.
			NdLoading.this.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.setDrawFilter(mDrawFilter);
		
		canvas.translate(getPaddingLeft(), getPaddingTop());

		canvas.save();
		canvas.rotate(mRotateDegrees, mViewWidth/2, mViewHeight/2);
		// Rotation advances per frame, not by time, so spin speed follows the redraw rate; 350
		// steps to 360 and resets to 0.
		mRotateDegrees += 10.0f;
		if( mRotateDegrees > 359 )
		{
			mRotateDegrees = 0.0f;
		}
		canvas.drawBitmap(mCircleProgressBitmap, 0.0f, 0.0f, mPaint);
		canvas.restore();
		
		canvas.translate(mXCanvasTranslate, mYCanvasTranslate);
		
		canvas.drawBitmap(mNdBackgroundBitmap, 0.0f, 0.0f, mPaint);
		
		canvas.save();
		Path mPath = calculateWave();
		// Only the part of the foreground below the waterline shows, over the background drawn
		// above.
		canvas.clipPath(mPath);
		canvas.drawBitmap(mNdForegroundBitmap, 0.0f, 0.0f, mPaint);
		canvas.restore();
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and always requests exactly the ring size plus padding.
		super.onMeasure(MeasureSpec.makeMeasureSpec(mViewWidth + getPaddingLeft() + getPaddingRight(),
				MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mViewHeight + getPaddingTop() + getPaddingBottom(),
						MeasureSpec.EXACTLY));
	}

	/**
	 * 开始执行Loading动画
	 */
	public void startLoading()
	{
		setVisibility(View.VISIBLE);
		mProgress = 0;
		mIsLoadingFinish = false;
		post( new RefreshProgressRunnable() );
	}
	
	/**
	 * 更新Loading进度
	 *
	 * @param progress 当前进度
	 * @param total 总量
	 */
	public void updateProgress( long progress, long total )
	{
		// Example: 30 of 120 gives 25.
		int p = (int)(progress/ (float)total * 100);
		// 进度增加时才刷新
		if( p > mProgress )
		{
			// postInvalidate allows calls from a non-UI thread; an equal or lower value is stored
			// without forcing a redraw.
			postInvalidate();
		}
		mProgress = p;
		if( mProgress < 0 )
		{
			mProgress = 0;
		}
	}

	private class RefreshProgressRunnable implements Runnable {

		@Override
		public void run() {
			synchronized( NdLoading.this )
			{
				NdLoading.this.invalidate();
				
				if( mIsLoadingFinish || mProgress >= mMax )
				{
					// Also marks loading finished when progress completes on its own.
					mIsLoadingFinish = true;
				}
				else
				{
					postDelayed( this, INVALIDATE_OFFSET );
				}
			}
		}
	}

}

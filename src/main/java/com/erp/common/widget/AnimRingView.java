/*
 * Draws three concentric rings and animates a round-capped white band along the middle one,
 * clockwise from the 3 o'clock point toward a requested angle. Sizes are read once in a pre-draw
 * listener, which builds the ring rectangles and cap angle and then starts the animation; setters
 * for widths, colors or the target restart it. Each run posts a MoveDistanceGetRunnable, whose
 * getCurLoc callback stores the angle, moves the end cap, notifies an optional CurAngleGetListener
 * and invalidates, so that onDraw paints from that shared state.
 */
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.erp.common.util.MoveDistanceGetRunnable;

public class AnimRingView extends View{

	private float mInnerRingWid = 8;//内圆环的宽度
	private float mMidRingWid = 30;//中间圆圈的宽度
	private float mOutRingWid = 8;//外圆圈的宽度
	/**
	 * Caps use half the middle stroke width so they round off its ends; setRingWidAndColors
	 * recomputes this when that width changes.
	 */
	private float mMidRadius = mMidRingWid/2f;//中间动态圆圈的半径

	private int mInnerRingColor;//圆圈1的颜色、
	private int mMidRingColor;//动态圆圈的颜色
	private int mOutRingColor;//圆圈3的颜色

	private Paint mInnerRingPaint;
	private Paint mMidRingPaint;
	private Paint mOutRingPaint;

	private Paint mCirclePaint;
	
	private int mCurAnimAngle = 0;//当前动画停留在的角度
	
	private RectF mInnerRect;
	private RectF mMidRect;
	private RectF mOutRect = null;
	
	private float mStartCirOx;//动态圆环第一个圆的中心点x坐标
	private float mStartCirOy;//动态圆环第一个圆的中心点y坐标
	
	private float mFinishCirOx;//动态圆环终点圆的中心点x坐标
	private float mFinishCirOy;//动态圆环终点圆的中心点y坐标
	
	private final int DEFULT_ANIMTIME = 2000;//默认最多的最大动画时间
	private int mAnimTime = DEFULT_ANIMTIME; //动画总时长
	
	private int mWidth = 0;
	private int mHeight = 0;
	
	private float mOffSetAngle;//外，中圆环起点、终点圆心连线与跟圆心横线的夹角
	
	private float mMaxAngle = 0;//动态圆圈最大滑动到的角度

	private boolean isNeedDrawMore = true;//判断是否需要绘制动态圆圈走到的部分，不需要就隐藏

	private Interpolator mInterpolator = new DecelerateInterpolator();

	private MoveDistanceGetRunnable mMoveDistanceGetRunnable;//动画角度获取工具
	
	//动态圆圈当前角度的监听回调
	public interface CurAngleGetListener {
		void getCurAngle(float curAnge);
	}
	
	private MoveDistanceGetRunnable.OnMoveListener mMoveListener;
	private CurAngleGetListener mCurAngleGetListener;
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public AnimRingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public AnimRingView(Context context, LinearLayout.LayoutParams attrs) {
		super(context);
		setLayoutParams(attrs);
		init();
	}
	
	/**
	 * 初始化函数
	 */
	private void init(){
		mInnerRingColor = mOutRingColor = Color.argb(255, 105, 166, 228);
		mMidRingColor = Color.argb(255,255,255,255);
		
		initPaints();
		
		//获取view前一帧信息
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Sizes are read on the first pre-draw pass because they are zero before layout,
				// and the rects must exist before onDraw uses them.
				mWidth = getWidth();
				mHeight = getHeight();
				
				initSize();
				
				getViewTreeObserver().removeOnPreDrawListener(this);
				
				startAnim();
				
				// Returning false cancels this pass; the next draw follows the invalidate from
				// startAnim or from the progress callback.
				return false;
			}
		});
		
		//角度监听封装类的监听事件
		mMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
			@Override
			public void onMoveFinished(int scrollYLeft) {
				
			}
			@Override
			public void getCurLoc(float y) {
				// The arc uses the truncated angle while the end cap uses the exact value, e.g.
				// 45.7 gives a 45-degree sweep with the cap at 45.7 degrees.
				mCurAnimAngle = (int)y;
				setFinishCirData(y);
				if(mCurAngleGetListener != null){
					mCurAngleGetListener.getCurAngle(mCurAnimAngle);
				}
				invalidate();
			}
		};
	}

	/**
	 * 初始化最大偏移角度
	 */
	private void initOffsetAngle(){
		// This is the angle a cap of radius mMidRadius spans from the centre, with the middle
		// ring's centre-line radius as the adjacent side: width 200, outer 8 and middle 30 give
		// atan(15/77) ≈ 0.192 rad ≈ 11.0 degrees.
		mOffSetAngle = (float)Math.atan(mMidRadius/(mWidth/2 - mOutRingWid - mMidRingWid/2f));
	}

	/**
	 * 初始化几个画笔
	 */
	private void initPaints(){
		mInnerRingPaint = new Paint();
		mInnerRingPaint.setStyle(Paint.Style.STROKE);
		mInnerRingPaint.setStrokeWidth(mInnerRingWid);
		mInnerRingPaint.setAntiAlias(true);
		mInnerRingPaint.setColor(mInnerRingColor);
		
		mMidRingPaint = new Paint();
		mMidRingPaint.setStyle(Paint.Style.STROKE);
		mMidRingPaint.setStrokeWidth(mMidRingWid);
		mMidRingPaint.setAntiAlias(true);
		mMidRingPaint.setColor(mMidRingColor);
		
		mOutRingPaint = new Paint();
		mOutRingPaint.setStyle(Paint.Style.STROKE);
		mOutRingPaint.setStrokeWidth(mOutRingWid);
		mOutRingPaint.setAntiAlias(true);
		mOutRingPaint.setColor(mOutRingColor);
		
		mCirclePaint = new Paint();
		mCirclePaint.setColor(mMidRingColor);		
	}
	
	/**
	 * 初始化几个尺寸
	 */
	private void initSize(){
		//各圆环边框按实际view大小及距周边距离计算
		mOutRect = new RectF(mOutRingWid/2f, mOutRingWid/2f, mWidth - mOutRingWid/2f, mHeight - mOutRingWid/2f);
		
		// Each rect is inset by the strokes outside it plus half its own stroke, so the bands meet
		// edge to edge; for width 200 the outer, middle and inner rects span 4–196, 23–177 and
		// 42–158.
		mMidRect = new RectF(mOutRingWid + mMidRingWid/2f, mOutRingWid + mMidRingWid/2f,
				mWidth - mOutRingWid - mMidRingWid/2f,mHeight - mOutRingWid - mMidRingWid/2f);
		
		mInnerRect = new RectF(mOutRingWid + mMidRingWid + mInnerRingWid/2f, mOutRingWid + mMidRingWid + mInnerRingWid/2f, 
				mWidth - mOutRingWid - mMidRingWid - mInnerRingWid/2f, mHeight - mOutRingWid - mMidRingWid - mInnerRingWid/2f);
		
		//初始化中间圈和外圈偏移角度
		initOffsetAngle();
		
		//动态圆圈起点圆心位置
		mStartCirOx = mWidth - mOutRingWid - mMidRingWid/2f;
		mStartCirOy = mHeight/2;
	}
	
	/**
	 * 设置当前终点圆的位置位置
	 * @param curMoveValue 当前进度（角度）
	 */
	private void setFinishCirData(float curMoveValue){
		
		// This equals the width of mMidRect, the diameter D of the circle the cap travels on, e.g.
		// 200 − 16 − 30 = 154.
		float orbitRadius = mWidth - mOutRingWid*2 - mMidRingWid;
		
		// Negative values match no branch and leave the cap where it was.
		if(curMoveValue == 0){
			mFinishCirOx = mStartCirOx;
			mFinishCirOy = mStartCirOy;
		}
		else if(curMoveValue == 180){
			mFinishCirOx = mOutRingWid + mMidRingWid/2;
			mFinishCirOy = mHeight/2;
		}
		else if(curMoveValue > 0 && curMoveValue < 180){
			// Uses D·sin²(θ/2) = r(1 − cos θ) and D·sin(θ/2)cos(θ/2) = r·sin θ to place the cap at
			// θ clockwise from 3 o'clock; at 90 degrees with D 154, it lands 77 left of the start
			// and 77 below centre, at the ring's bottom.
			mFinishCirOx = (float) (mWidth - mOutRingWid - mMidRingWid/2 - orbitRadius*Math.sin(Math.PI*curMoveValue/360)*Math.sin(Math.PI*curMoveValue/360));
			mFinishCirOy = (float) (mHeight/2 + orbitRadius*Math.sin(Math.PI*curMoveValue/360)*Math.cos(Math.PI*curMoveValue/360));
		}
		else if(curMoveValue > 180){
			// Past 180, the same form is measured from the left point and mirrored, so 270 degrees
			// gives the top of the ring.
			mFinishCirOx = (float) (mOutRingWid + mMidRingWid/2 + orbitRadius*Math.sin(Math.PI*(curMoveValue-180)/360)*Math.sin(Math.PI*(curMoveValue-180)/360));
			mFinishCirOy = (float) (mHeight/2 - orbitRadius*Math.sin(Math.PI*(curMoveValue-180)/360)*Math.cos(Math.PI*(curMoveValue-180)/360));
		}
	}
	
	protected void onDraw(Canvas canvas) {
		// The inner and outer rings and the start cap are drawn every frame, even when the
		// animated band is hidden.
		canvas.drawArc(mInnerRect, 0, 360, false, mInnerRingPaint);
		canvas.drawArc(mOutRect, 0, 360, false, mOutRingPaint);
		canvas.drawCircle(mStartCirOx, mStartCirOy, mMidRadius, mCirclePaint);

		if(isNeedDrawMore){
			canvas.drawCircle(mFinishCirOx, mFinishCirOy, mMidRadius, mCirclePaint);
			canvas.drawArc(mMidRect, 0, mCurAnimAngle, false, mMidRingPaint);
		}
	}
	
	/**
	 * 设置需要的动画总时间
	 * @param animTime
	 */
	public void setAnimTime(int animTime){
		// Capped at the default, e.g. 3000 becomes 2000 and 500 stays 500; it applies from the
		// next startAnim.
		mAnimTime = Math.min(DEFULT_ANIMTIME, animTime);
	}
	
	/**
	 * 设置动画中时时角度回调监听
	 * @param angleListener
	 */
	public void setCurAngleGetListener(CurAngleGetListener angleListener){
		mCurAngleGetListener = angleListener;
	}
	
	/**
	 * 设置当前需要显示的角度
	 * @param maxAngle
	 */
	public void setMaxAngle(float maxAngle){
		mMaxAngle = maxAngle;
		startAnim();
	}
	
	/**
	 * Ring的一些尺寸或颜色参数的设置 颜色为0代表不设置
	 * @param innerRingWid
	 * @param midRingWid
	 * @param outRingWid
	 * @param innerRingColor
	 * @param midRingColor
	 * @param outRingColor
	 * @param maxAngle
	 */
	public void setRingWidAndColors(float innerRingWid, float midRingWid, float outRingWid, 
			int innerRingColor, int midRingColor, int outRingColor, float maxAngle){
		mInnerRingWid = innerRingWid;
		mMidRingWid = midRingWid;
		mOutRingWid = outRingWid;
		
		mMidRadius = mMidRingWid/2f;
		
		// A color argument of 0 keeps the current color, so fully transparent black cannot be set
		// this way.
		if(innerRingColor != 0){
			mInnerRingColor = innerRingColor;
		}
		
		if(outRingColor != 0){
			mOutRingColor = outRingColor;
		}
		
		if(midRingColor != 0){
			mMidRingColor = midRingColor;
		}
		
		mMaxAngle = maxAngle;
		
		initPaints();
		// Before the first layout the values are only stored; the pre-draw listener later builds
		// sizes from them and starts the animation.
		if(mWidth != 0 && mHeight != 0){
			initSize();
			startAnim();
		}
	}
	
	/**
	 * 开始动画
	 */
	public void startAnim(){
		
		if(mMoveDistanceGetRunnable != null){
			mMoveDistanceGetRunnable.stopAnim();
		}

		// mOffSetAngle is in radians, so it is converted to degrees to match mMaxAngle; at or
		// below this threshold only the start circle is drawn.
		if(mMaxAngle <= Math.toDegrees(mOffSetAngle)*2){
			isNeedDrawMore = false;
			invalidate();
		}
		else{
			isNeedDrawMore = true;
			// The target is reduced by both cap angles because the round caps widen the visible
			// band by about one offset at each end: a maxAngle of 180 with an 11.0-degree offset
			// animates to about 158.
			mMoveDistanceGetRunnable = new MoveDistanceGetRunnable(0, mMaxAngle - (float)Math.toDegrees(mOffSetAngle)*2, 
					mAnimTime, mInterpolator, AnimRingView.this, mMoveListener, 0);
			post(mMoveDistanceGetRunnable);
		}
	}

}

/*
 * Plays a floating-icon "praise" effect. The host calls prepareLayout to set the start point, then
 * showPraiseEffect, which adds one ImageView every 100 ms. Each ImageView moves along a randomly
 * bent path toward the upper part of the view and fades out, then removes itself. mWidth and
 * mHeight come from onMeasure and feed every path calculation, so the effect must run after the
 * layout has been measured. All view changes happen on the main thread.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.business.PrivilegeManager;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

public class PraiseAnimationLayout extends RelativeLayout {
	
	/**
	 * Measured size cached by onMeasure; the random point ranges in getPointF and
	 * getBezierValueAnimator are built from these.
	 */
	private int mWidth;
	private int mHeight;
	private Interpolator line = new LinearInterpolator();//线性  
	private Interpolator acc = new AccelerateInterpolator();//加速  
	private Interpolator dce = new DecelerateInterpolator();//减速  
	private Interpolator accdec = new AccelerateDecelerateInterpolator();//先加速后减速  
	/**
	 * getAnimator picks one of these four per icon at random, so icons move at different speeds
	 * along their paths.
	 */
	private Interpolator[] interpolators;  
	
	/**
	 * Start point set by prepareLayout; if it is never called, both stay 0 and every path starts
	 * at the bottom-left edge (0, mHeight).
	 */
	private float startX;
	private float startY;
	
	private Random random = new Random();
	private Context mContext;
	
	private LayoutParams lp;
	
	/**
	 * Height in dp of the band, measured up from the bottom, in which paths end; converted to
	 * pixels once in init.
	 */
	private int maxEffectHeight = 150;
	private float maxEffectHeightPx;

	public PraiseAnimationLayout(Context context) {
		super(context);
		init(context);
	}
	
	public PraiseAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PraiseAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PraiseAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	
	private void init(Context context){
		mContext = context;
		
		PrivilegeManager.loadImage(mContext);
		// Bottom-centred params built for the icon size reported by PrivilegeManager.
		lp= new LayoutParams(PrivilegeManager.privilegePicWidth, PrivilegeManager.privilegePicHeight);
		lp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lp.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		interpolators = new Interpolator[4];  
		interpolators[0] = line;  
		interpolators[1] = acc;  
		interpolators[2] = dce;  
		interpolators[3] = accdec;  
		
		// Example: 150 dp at a density of 2 gives 300 px.
		maxEffectHeightPx = DisplayUtil.dip2px(mContext, maxEffectHeight);
				
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = this.getMeasuredWidth();
		mHeight = this.getMeasuredHeight();
		
	}
	
	/**
	 * Must be called before showPraiseEffect; the y value is scaled by 3 when the path start is
	 * computed.
	 */
	public void prepareLayout(float x, float y){
		startX = x;
		startY = y;
	}
	
	/**
	 * Removes the animated view once its animation ends, so finished icons do not pile up in the
	 * layout.
	 */
	private class AnimEndListener extends AnimatorListenerAdapter{
		private View target;
		
		public AnimEndListener(View target) {
			this.target = target;
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			PraiseAnimationLayout.this.removeView(target);
		}
	}
	
	/**
	 * Applies each PointF from the evaluator as the view's absolute position. Alpha falls from 1
	 * to 0 with the animated fraction, so the icon is fully transparent when it reaches the end
	 * point.
	 */
	private class BezierListener implements ValueAnimator.AnimatorUpdateListener{
		private View target;
		 
		public BezierListener(View target) {
			this.target = target;
		}
		 
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
		    PointF point = (PointF) animation.getAnimatedValue();
		    target.setX(point.x);
		    target.setY(point.y);
		    target.setAlpha(1 - animation.getAnimatedFraction());
		}
	} 
	 
	/**
	 * Returns a random point used to bend the path. x lies in [0, mWidth - 50). y lies in the band
	 * of height maxEffectHeightPx above the bottom, with the random part divided by scale using
	 * integer division. Example: mHeight 600, maxEffectHeightPx 300, scale 2 gives y in [300,
	 * 450); scale 1 gives y in [300, 600).
	 */
	private PointF getPointF(int scale) {
	     PointF pointF = new PointF();
	     pointF.x = random.nextInt(mWidth - 50);// 减去50 是 为了控制 x轴活动范围
	     pointF.y = (random.nextInt((int)maxEffectHeightPx)) / scale + mHeight - maxEffectHeightPx;    
	     return pointF;
	}
	
	private ValueAnimator getBezierValueAnimator(View target) {
		
		// The first point (scale 2) stays in the lower half of the band; the second point (scale
		// 1) can use the whole band.
		BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
		
		//控制范围
		if(maxEffectHeightPx > mHeight){
			maxEffectHeightPx = mHeight;
		}
		
		// Start is (startX, mHeight - 3*startY), e.g. mHeight 600 and startY 50 give y 450. End is
		// a random x across the current width at the top of the band, e.g. y 300 when mHeight is
		// 600 and maxEffectHeightPx is 300.
		ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(startX, mHeight - 3*startY),
				new PointF(random.nextInt(getWidth()), mHeight - maxEffectHeightPx));
		animator.addUpdateListener(new BezierListener(target));
		animator.setTarget(target);
		animator.setDuration(2000);
		return animator; 
	}
	
	private AnimatorSet getEnterAnimtor(View target) {  
	    ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);  
	    ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);  
	    ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);  
	    AnimatorSet enter = new AnimatorSet();  
	    enter.setDuration(500);  
	    enter.setInterpolator(new LinearInterpolator());  
	    enter.playTogether(alpha, scaleX, scaleY);  
	    enter.setTarget(target);  
	    return enter;  
	}  
	 
	/**
	 * Caps the burst at 15 icons. A count of 0 produces an empty range, so zip completes without
	 * adding anything.
	 */
	public void showPraiseEffect(int count) {  
	    if (count > 15){
	    	count = 15;
	    }
	    //emit one heart every 100ms
	    Observable.zip(Observable.range(0, count), Observable.interval(100, 100, TimeUnit.MILLISECONDS).take(count),  
	     new Func2<Integer, Long, Integer>() {  
	      @Override  
	      public Integer call(Integer integer, Long aLong) {  
	       return integer;  
	      }  
	     }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {  
	      @Override  
	      public void call(Integer integer) {  
	       addHeart();
	      }  
	     });  
	  
	}
	
	
	/**
	 * Picks a random drawable from PrivilegeManager. The list must not be empty, because
	 * nextInt(0) throws.
	 */
	private void addHeart(){  
	    final ImageView img = new ImageView(getContext());  
	  
	    img.setImageDrawable(PrivilegeManager.getDrawables().get(random.nextInt(PrivilegeManager.getDrawables().size())));  
	    // No LayoutParams are passed; the update listener positions the view absolutely with setX
	    // and setY.
	    addView(img); 
	  
	    Animator set = getAnimator(img);  
	  
	    set.addListener(new AnimEndListener(img));  
	    set.start();  
	   
	}
	
	/**
	 * Wraps the path animator in a set so that a random interpolator and the target can be applied
	 * to it. The enter set is built here but is not added to the set that is returned.
	 */
	private Animator getAnimator(View target){
		
		AnimatorSet enter = getEnterAnimtor(target);  
		ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);  

        AnimatorSet finalSet = new AnimatorSet();  
        finalSet.playSequentially(bezierValueAnimator);
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);  
        finalSet.setTarget(target);  
		return finalSet;
	}

}

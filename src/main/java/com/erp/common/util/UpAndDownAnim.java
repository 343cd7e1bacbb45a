/*
 * Animates a view's layout height between a collapsed value minH and an expanded value maxH. maxH
 * is either passed in directly or, with the second constructor, derived after layout from a
 * measuring view's height plus minH. startDownAnim and startUpAnim stop any running
 * MoveDistanceGetRunnable, build a new one going minH→maxH or maxH→minH, and post it on the
 * animated view. The runnable reports positions to mOnMoveListener, which writes each one into the
 * view's height and passes the finish direction to OnAnimFinishedListener. isMaxHeight picks which
 * end height is applied outside an animation.
 */
package com.erp.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 封装了上下拉伸效果及暴露视图到父级的动画 工具类
 * 
 *
 */
public class UpAndDownAnim
{
	/**
	 * Handed to every new MoveDistanceGetRunnable; it is never replaced.
	 */
	private Interpolator mInterpolator = new DecelerateInterpolator();

	/**
	 * Read only when an animation starts, so setAnimTime affects later animations, not one already
	 * running.
	 */
	private int mAnimTime = 500;

	private View mAnimView; // 用于需要设置过动画视图，此视图任然在父级视图中
	/**
	 * Chosen end state, read by initUI, by the layout listener and by setIsMaxHeight.
	 */
	private boolean isMaxHeight = false;
	/**
	 * Stays 0 in the measuring constructor until the first layout pass; setIsMaxHeight tests for 0
	 * to detect that.
	 */
	private int maxH;
	private int minH;
	/**
	 * Kept so a new start or setIsMaxHeight can stop the running animation before changing the
	 * height.
	 */
	private MoveDistanceGetRunnable mDistanceGetRunnable;
	private MoveDistanceGetRunnable.OnMoveListener mOnMoveListener;
	private OnAnimFinishedListener mOnAnimFinishedListener;
	private View mMesureView; // 用于测量最大高度的视图

	/**
	 * 构造函数
	 * 
	 * @param view
	 *            需要拉伸的视图
	 * @param maxH
	 *            展开后的最大高度
	 * @param minH
	 *            收起后，视图底部的y值
	 */
	public UpAndDownAnim(View view, int maxH, int minH) {
		this.mAnimView = view;
		this.maxH = maxH;
		this.minH = minH;
		// The view must already have layout params, because initUI writes the height into them at
		// once.
		initUI();
	}

	/**
	 * 构造函数
	 * 
	 * @param view
	 *            需要拉伸的视图
	 * @param mMesureView
	 *            测量maxH的视图
	 * @param minH
	 *            收起后，视图底部的y值
	 */
	public UpAndDownAnim(View view, View mMesureView, int minH) {
		this.mAnimView = view;
		this.mMesureView = mMesureView;
		this.minH = minH;

		// maxH is unknown here, so init waits for a layout pass before sizing the view.
		init();
	}

	private void init()
	{
		mMesureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				// Example: measuring view 300 tall and minH 40 give maxH 340; if the view is still
				// 0 tall, maxH equals minH and the listener stays registered for the next pass.
				maxH = mMesureView.getHeight() + minH;
				if (maxH != minH)
				{
					mMesureView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

				// Each pass until removal snaps the view to whichever end height isMaxHeight
				// selects.
				ViewGroup.LayoutParams lp = mAnimView.getLayoutParams();
				lp.height = minH;
				if (isMaxHeight)
				{
					lp.height = maxH;
				}
				mAnimView.setLayoutParams(lp);
			}
		});

		// Each reported position is truncated to int and becomes the view's height.
		mOnMoveListener = new MoveDistanceGetRunnable.OnMoveListener()
		{

			@Override
			public void onMoveFinished(int moveDirection)
			{
				if (mOnAnimFinishedListener != null)
				{
					mOnAnimFinishedListener.OnAnimFinished(moveDirection);
				}
			}

			@Override
			public void getCurLoc(float curLoc)
			{
				ViewGroup.LayoutParams lp = mAnimView.getLayoutParams();
				lp.height = (int) curLoc;
				mAnimView.setLayoutParams(lp);
			}
		};

	}

	private void initUI()
	{
		ViewGroup.LayoutParams lp = mAnimView.getLayoutParams();
		if (isMaxHeight)
		{
			lp.height = maxH;
		}
		else
		{
			lp.height = minH;
		}
		mAnimView.setLayoutParams(lp);

		mOnMoveListener = new MoveDistanceGetRunnable.OnMoveListener()
		{
			@Override
			public void onMoveFinished(int moveDirection)
			{
				if (mOnAnimFinishedListener != null)
				{
					mOnAnimFinishedListener.OnAnimFinished(moveDirection);
				}
			}

			@Override
			public void getCurLoc(float curLoc)
			{
				ViewGroup.LayoutParams lp = mAnimView.getLayoutParams();
				lp.height = (int) curLoc;
				mAnimView.setLayoutParams(lp);
			}
		};
	}

	/**
	 * 动画执行时间
	 * 
	 * @param animTime
	 */
	public void setAnimTime(int animTime)
	{
		mAnimTime = animTime;
	}

	/**
	 * 设置是否为最大高度
	 * 
	 * @param isMaxHeight
	 */
	public void setIsMaxHeight(boolean isMaxHeight)
	{
		this.isMaxHeight = isMaxHeight;
		// With maxH still 0 only the flag is stored and the layout listener applies it later;
		// otherwise the animation is stopped first so it cannot overwrite the height set here.
		if (maxH != 0)
		{
			if (mDistanceGetRunnable != null)
				mDistanceGetRunnable.stopAnim();
			ViewGroup.LayoutParams lp = mAnimView.getLayoutParams();
			lp.height = isMaxHeight ? maxH : minH;
			mAnimView.setLayoutParams(lp);
		}
	}

	/**
	 * 设置动画执行完毕的回调
	 * 
	 * @param onAnimFinishedListener
	 */
	public void setmOnAnimFinishedListener(OnAnimFinishedListener onAnimFinishedListener)
	{
		this.mOnAnimFinishedListener = onAnimFinishedListener;
	}

	/**
	 * 向下拉伸开始
	 */
	public void startDownAnim(int delayMills)
	{
		// Stopping the old runnable before replacing the reference stops two animations from
		// writing the height at once.
		if (mDistanceGetRunnable != null)
			mDistanceGetRunnable.stopAnim();

		mDistanceGetRunnable = new MoveDistanceGetRunnable(minH, maxH, mAnimTime, mInterpolator, mAnimView, mOnMoveListener, delayMills);
		// View.post queues the runnable on the view's UI thread message queue.
		mAnimView.post(mDistanceGetRunnable);
	}

	/**
	 * 向上拉伸开始
	 */
	public void startUpAnim(int delayMills)
	{
		if (mDistanceGetRunnable != null)
			mDistanceGetRunnable.stopAnim();

		// Same as startDownAnim with start and end swapped, so the height shrinks toward minH.
		mDistanceGetRunnable = new MoveDistanceGetRunnable(maxH, minH, mAnimTime, mInterpolator, mAnimView, mOnMoveListener, delayMills);
		mAnimView.post(mDistanceGetRunnable);
	}

	/**
	 * 动画执行完毕的接口回调
	 */
	public interface OnAnimFinishedListener
	{
		/**
		 * 当动画执行完毕
		 * 
		 * @param offset
		 *            当前偏移量
		 */
		void OnAnimFinished(int offset);
	}

}

/*
 * Animates a float from one value to another over a set duration by posting itself to a view's
 * animation frames, and passes each interpolated position to a listener. The first run only
 * records the start time. Each later run turns the elapsed time into per-mille progress, clamped
 * to 0..1000, and maps it through the interpolator. The loop ends when the position equals the
 * target or stopAnim has been called, and onMoveFinished then receives the trigger id.
 */
package com.erp.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import com.nd.sdp.imapp.fix.Hack;

public class MoveDistanceGetRunnable implements Runnable
{

	private float from;
	private float to;
	private int mDuration;
	private Interpolator mInterpolator;

	private long mStartTime = -1;// 开始时间
	private float mCurrentLoc = -1;// 当前位置
	private View mMoveView;
	private OnMoveListener mOnMoveListener;
	private int mTriggerId = -1;
	private boolean mContinueRunning = true;// 默认为执行

	public MoveDistanceGetRunnable(float from, float to, int duration,
			Interpolator interpolator, View view,
			OnMoveListener onMoveListener, int triggerId)
	{
		super();
		this.from = from;
		this.to = to;
		mDuration = duration;
		mInterpolator = interpolator;
		mMoveView = view;
		mOnMoveListener = onMoveListener;
		mTriggerId = triggerId;
		// 永不执行，仅引用Hack类
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	private void postOnAnimation(View view, Runnable action)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			postOnAnimationOfApi16(view, action);
		}
		else
		{
			// Before API 16 there is no postOnAnimation, so a 16 ms delay stands in for about one
			// frame.
			view.postDelayed(action, 16);
		}
	}

	@TargetApi(16)
	private void postOnAnimationOfApi16(View view, Runnable action)
	{
		view.postOnAnimation(action);
	}

	@Override
	public void run()
	{
		if (mStartTime == -1)
		{
			mStartTime = System.currentTimeMillis();

		}
		else
		{

			// Duration must be positive, because zero throws ArithmeticException from this long
			// division. Example: duration 500 with 250 ms elapsed gives 500, that is 0.5 progress.
			long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime))
					/ mDuration;

			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			final float offSet = from - to;

			float distance = mInterpolator.getInterpolation(normalizedTime / 1000f)
					* (offSet);

			// Snapping to exactly to at 1000 makes the equality check below true and stops the
			// loop. Example: linear, from 0, to 100, progress 0.5 gives offset -100, distance -50
			// and location 50.
			mCurrentLoc = normalizedTime == 1000 ? to : from - distance;

			if (mOnMoveListener != null)
			{

				mOnMoveListener.getCurLoc(mCurrentLoc);

			}

		}

		if (!mContinueRunning || to == mCurrentLoc)
		{
			if (mOnMoveListener != null)
			{

				mOnMoveListener.onMoveFinished(mTriggerId);
			}
		}
		else
		{
			postOnAnimation(mMoveView, this);
		}

	}

	public void stopAnim()
	{
		mContinueRunning = false;
		// removeCallbacks drops a pending post, and the flag ends a run that is already executing.
		mMoveView.removeCallbacks(this);
	}

	public interface OnMoveListener
	{
		public void getCurLoc(float curLoc);

		public void onMoveFinished(int triggerId);
	}

}

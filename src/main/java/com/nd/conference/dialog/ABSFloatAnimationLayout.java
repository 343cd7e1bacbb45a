/*
 * Shows one interaction animation as a GIF in a square image with a caption, and tells a
 * NotifyListener when it ends. The constructor inflates the content and lets the subclass set
 * itself up through InitWindowManager. It then sizes the image and wires the close button, the GIF
 * listener and the fling detector. startAnimation stops any running GIF, loads the GIF for the
 * type and writes the caption. Looping types end through a 3-second timer, the others when the GIF
 * completes a loop. Every end path calls dismiss, reporting code 2 for close, timeout or
 * completion and code 1 for a fling.
 */
package com.nd.conference.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.views.AnimSurfaceView;
import com.nd.video.utils.DebugUtils;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public abstract class ABSFloatAnimationLayout extends FrameLayout {
	public static final int ANIMATION_FLOWER = 1;
	public static final int ANIMATION_APPLAUSE = 2;
	public static final int ANIMATION_EGG = 3;
	public static final int ANIMATION_COUNT = 4;
	public static final int ANIMATION_HURRY = 5;
	/**
	 * ANIMATION_COMPLETE and ANIMATION_FINISH equal the literal codes 2 and 1 that are passed to
	 * NotifyListener.onFinish.
	 */
	public static final int ANIMATION_COMPLETE = 2;
	public static final int ANIMATION_FINISH = 1;

	private boolean mActivityIsBackGround = true;
	protected Context mContext;
	/**
	 * When true, the end of a GIF loop is ignored and AnimTimer ends the animation instead.
	 */
	private boolean mAnimaLoop = false;
	private ImageButton mButtonClose;
	/**
	 * Pending timeout posted on mImageView; null when none is queued.
	 */
	private AnimTimer mTimer = null;
	protected GifDrawable mCurDrawable;
	protected GestureDetector mGestureTor;
	AnimSurfaceView.NotifyListener mNotifyLsn;
	protected RelativeLayout mContent;
	private ImageView mImageView;
	protected TextView mTextViewInfo;
	private int mViewWidth;

	private int EFFECT_Y_DISTANCE;
	private int EFFECT_Y_VELOCITY;

	protected AnimationListener mGifListener;

	public ABSFloatAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Runs during construction, so a subclass's InitWindowManager executes before that
		// subclass's own field initialisers and constructor body.
		onCreateLayout();
	}

	public ABSFloatAnimationLayout(Context context) {
		this(context, null);
	}

	/**
	 * Timeout for looping animations: when it fires it reports code 2 and dismisses, just as the
	 * close button does.
	 */
	private class AnimTimer implements Runnable {

		@Override
		public void run() {
			mTimer = null;
			DebugUtils.logd("AnimTimer", "AnimTimer");
			if (mNotifyLsn != null) {
				DebugUtils.logd("AnimTimer", "00000");
				mNotifyLsn.onFinish(2);
			}
			dismiss();
		}

	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10.3 dp at
		// density 2 gives 20.6 + 0.5 = 21.1, which becomes 21.
		return (int) (dpValue * scale + 0.5f);
	}

	public void dismiss() {
		stopAnimation();
	}

	private void onCreateLayout() {
		// Inflated without a parent, then added as this layout's child at the end of the method.
		mContent = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.conf_view_animation, null);
		mImageView = (ImageView) mContent.findViewById(R.id.imageView_animation);
		mTextViewInfo = (TextView) mContent.findViewById(R.id.textView_msg);
		mButtonClose = (ImageButton) mContent.findViewById(R.id.buttonClose);
		mButtonClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mNotifyLsn != null) {
					mNotifyLsn.onFinish(2);
				}
				dismiss();
			}
		});
		InitWindowManager();

		// Fling thresholds are a third of the screen height in pixels (640 on a 1920-pixel screen)
		// and 4000 pixels per second.
		EFFECT_Y_DISTANCE = getResources().getDisplayMetrics().heightPixels / 3;
		EFFECT_Y_VELOCITY = 4000;
		// The image is a square 80% of the screen width, for example 864 by 864 on a
		// 1080-pixel-wide screen. If the layout gave it no params, it is centred in its parent.
		mViewWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);

		DebugUtils.logd("ABSFloatAnimationLayout", "mViewWidth:" + mViewWidth);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(mViewWidth, mViewWidth);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		params.width = mViewWidth;
		params.height = mViewWidth;

		mImageView.setLayoutParams(params);

		mGifListener = new AnimationListener() {

			@Override
			public void onAnimationCompleted(int loopNumber) {
				// Looping animations ignore each loop end and rely on the timer; the others finish
				// on the first completed loop.
				if (!mAnimaLoop) {
					if (mNotifyLsn != null) {
						mNotifyLsn.onFinish(2);
					}
					dismiss();
				}
			}
		};

		mGestureTor = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result = true;
				// Either axis counts. A speed of at least 4000 px/s, or a travel of at least the
				// third-screen distance horizontally or vertically, dismisses; for example, a
				// 700-pixel vertical drag on a 1920-pixel screen does. The same distance threshold
				// is used for X.
				if ((EFFECT_Y_VELOCITY <= Math.abs(velocityY)) || (Math.abs(e1.getY() - e2.getY()) >= EFFECT_Y_DISTANCE)
						|| (EFFECT_Y_VELOCITY <= Math.abs(velocityX)) || (Math.abs(e1.getX() - e2.getX()) >= EFFECT_Y_DISTANCE)) {
					// Unlike the other end paths, dismiss runs before the listener is told, and
					// the code reported is 1.
					dismiss();
					if (mNotifyLsn != null) {
						mNotifyLsn.onFinish(1);
					}
				} else {
					result = super.onFling(e1, e2, velocityX, velocityY);
				}
				return result;
			}

		});
		addView(mContent);
	}

	protected abstract void InitWindowManager();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touch events are routed to the fling detector built in onCreateLayout.
		return mGestureTor.onTouchEvent(event);
	}

	public abstract void setGravity(int gravity);

	public void setmActivityIsBackGround(Boolean b) {
		mActivityIsBackGround = b;
	}

	protected abstract void setOutSideCanTouch(Boolean b);

	public abstract void show(Object object);

	public void startAnimation(int type, Object object) {
		// The previous GIF is stopped and recycled before a new one is loaded.
		stopAnimation();
		StringBuffer sb = new StringBuffer();
		// A String argument is treated as a user ID and shown as its nickname plus a space; any
		// other object adds nothing to the caption.
		if (object != null && object instanceof String) {

			sb.append(NameCache.instance.getUserNickName((String)object)).append(" ");

		}
		// A timeout left over from an earlier looping animation is cancelled so that it cannot end
		// the new one.
		if (mTimer != null) {
			mImageView.removeCallbacks(mTimer);
			mTimer = null;
		}
		switch (type) {
		case ANIMATION_APPLAUSE:
			startApplauseAnimation();
			sb.append(getResources().getString(R.string.interact_applause));
			break;
		case ANIMATION_COUNT:
			startCountAnimation();
			sb.append(getResources().getString(R.string.interact_count));
			break;
		case ANIMATION_EGG:
			startEggAnimation();
			sb.append(getResources().getString(R.string.interact_egg));
			break;
		case ANIMATION_FLOWER:
			startFlowerAnimation();
			sb.append(getResources().getString(R.string.interact_flower));
			break;
		case ANIMATION_HURRY:
			startHurryAnimation();
			sb.append(getResources().getString(R.string.interact_hurry));
			break;

		// An unknown type starts no GIF and leaves the caption as only the name prefix, or empty.
		default:
			break;
		}
		mTextViewInfo.setText(sb.toString());
	}

	protected void startApplauseAnimation() {
		GifDrawable drawable = null;
		try {
			// Looping type: the GIF repeats until the AnimTimer posted for 3000 ms ends it.
			mAnimaLoop = true;
			mTimer = new AnimTimer();
			mImageView.postDelayed(mTimer, 3000);
			// If decoding throws, the timer is already posted and still ends the display after 3
			// seconds.
			drawable = new GifDrawable(getResources(), R.drawable.conf_anima_applause);
			mCurDrawable = drawable;
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startCountAnimation() {
		GifDrawable drawable = null;
		try {
			// Non-looping type: the first completed loop reaches mGifListener, which reports code
			// 2 and dismisses.
			mAnimaLoop = false;
			drawable = new GifDrawable(getResources(), R.drawable.conf_anim_count);
			mCurDrawable = drawable;
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startEggAnimation() {
		GifDrawable drawable = null;
		try {
			mAnimaLoop = false;
			drawable = new GifDrawable(getResources(), R.drawable.conf_anim_egg);
			mCurDrawable = drawable;
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startFlowerAnimation() {
		GifDrawable drawable = null;
		try {
			mAnimaLoop = false;
			drawable = new GifDrawable(getResources(), R.drawable.conf_anim_flower);
			mCurDrawable = drawable;
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startHurryAnimation() {
		GifDrawable drawable = null;
		try {
			mAnimaLoop = true;
			mTimer = new AnimTimer();
			mImageView.postDelayed(mTimer, 3000);
			drawable = new GifDrawable(getResources(), R.drawable.conf_anim_hurry);
			mCurDrawable = drawable;
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void stopAnimation() {
		if (mCurDrawable != null) {
			mCurDrawable.stop();
			// The listener is removed so this drawable no longer reaches mGifListener once it is
			// released.
			mCurDrawable.removeAnimationListener(mGifListener);
			// Guards against recycling the same drawable twice.
			if (!mCurDrawable.isRecycled()) {
				mCurDrawable.recycle();
			}
			mCurDrawable = null;
			// Clearing the image stops the view from holding the recycled drawable.
			mImageView.setImageDrawable(null);
		}
	}

	/**
	 * Receives onFinish codes from the close button, the timer, GIF completion and the fling
	 * detector. It may be null, since every call site checks it.
	 */
	public void setNotifyListener(AnimSurfaceView.NotifyListener lsn) {
		mNotifyLsn = lsn;
	}

}

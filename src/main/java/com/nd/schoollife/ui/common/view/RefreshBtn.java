/*
 * Acts as a clickable layout holding a refresh icon that spins without end while a refresh is
 * running. A tap asks the registered listener whether to start, and a true answer starts the
 * rotation. The owner must call stopRoting to end the rotation and reset the icon. The isRoting
 * flag keeps the animation from being started twice, whether by a tap or by calling refreshingImpl
 * directly.
 */
package com.nd.schoollife.ui.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

public class RefreshBtn extends RelativeLayout {
	/**
	 * One cycle turns the icon from 0 to -720 degrees, two turns counter-clockwise, in 1200 ms.
	 * With the linear interpolator that is a steady 600 ms per turn.
	 */
	static final int ROTATION_ANIMATION_DURATION = 1200;
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();


	private ImageView mImageView;
    private Context mContext;

	private boolean isRoting = false;

	private final Matrix mHeaderImageMatrix;


	private final Animation mRotateAnimation;


	private RefreshBtnOnClickListener mOnClickListener;

	public interface RefreshBtnOnClickListener {
		public boolean onRefreshOnClick(RefreshBtn refreshBtn);
	}

	public RefreshBtn(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public RefreshBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        mContext = context;
        initView();
		// The MATRIX scale type draws the image through mHeaderImageMatrix. It starts as identity
		// and resetImageRotation returns it to identity.
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		mHeaderImageMatrix = new Matrix();
		mImageView.setImageMatrix(mHeaderImageMatrix);

		// Both pivots at 0.5 relative to the view itself make the icon rotate about its own
		// center.
		mRotateAnimation = new RotateAnimation(0, -720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		// With infinite repeats and RESTART mode, the rotation never ends by itself and runs until
		// stopRoting clears it.
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);

	}

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.forum_refresh_btn, null);
        mImageView = (ImageView) layout.findViewById(R.id.iv_refresh);

        setGravity(Gravity.CENTER);
        setClickable(true);
        addView(layout);

        setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set or while the icon is already rotating.
                // The listener's return value decides whether rotation starts.
                if(mOnClickListener != null && !isRoting) {
                    if (mOnClickListener.onRefreshOnClick(RefreshBtn.this)) {
                        refreshingImpl();
                    }
                }
            }
        });
    }

    private void resetImageRotation() {
		if (null != mHeaderImageMatrix) {
			mHeaderImageMatrix.reset();
			mImageView.setImageMatrix(mHeaderImageMatrix);
		}
	}

	public boolean isRoting() {
        return isRoting;
    }
	



	public void refreshingImpl() {
        // Setting the flag before starting the animation makes repeated calls do nothing until
        // stopRoting clears it.
        if(!isRoting) {
            isRoting = true;
            mImageView.startAnimation(mRotateAnimation);
        }
	}




	public void setRefreshOnClickListener(RefreshBtnOnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	public void stopRoting() {
		// The animation is cleared first, then the matrix is reset so the icon returns to its
		// upright pose, and only then is a new start allowed again.
		mImageView.clearAnimation();
		resetImageRotation();
		isRoting = false;
	}
}

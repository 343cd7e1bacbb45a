/*
 * An ImageView that shows a loading drawable as its background. Every constructor calls init,
 * which sets the default background and loads an animation resource into mAnimation.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nd.sdf.activityui.R;

/**
 * 加载中（小图标）
 */

public class ActLoadingImageView extends ImageView {
	private Animation mAnimation;

	public ActLoadingImageView(Context context) {
		super(context);
		init(context);
	}

	public ActLoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ActLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setBackgroundResource(R.drawable.act_loading_status2);
		mAnimation = AnimationUtils.loadAnimation(context, R.anim.act_loading);
	}

	/**
	 * Replaces the background, not the image source, since the loading graphic is held as the
	 * background.
	 */
	public void setLoadingIcon(int drawableResId) {
		setBackgroundResource(drawableResId);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

}

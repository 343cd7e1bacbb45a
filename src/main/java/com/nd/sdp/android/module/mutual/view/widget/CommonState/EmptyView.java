/*
 * Empty-list panel with a logo, two hint lines and a movable container. Every constructor funnels
 * into one that inflates the layout, looks up the children, copies the container's layout params
 * and then calls the afterCreate hook, so every child field is set before any setter runs.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;

public class EmptyView extends RelativeLayout {

	private TextView mTvHint;
	private TextView mTvHint2;
	private ImageView mIvLogo;
	private LinearLayout mLlContainer;
	private LayoutParams mLayoutParams;

	public EmptyView(Context context) {
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ele_mf_include_empty_view, this, true);
		mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
		mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
		mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
		mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
		mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
			setBackgroundColor(getResources().getColor(R.color.color_primary));

		// Runs inside the superclass constructor, so a subclass override sees its own fields
		// before their initializers have run.
		afterCreate(context);
	}

	private void initialize(Context context) {
		initView(context);
	}

	protected void afterCreate(Context context) {
	}
	
	public TextView getTvHint() {
		return mTvHint;
	}
	
	public TextView getTvHint2() {
		return mTvHint2;
	}
	
	public void setDefaultImage(int resId) {
		mIvLogo.setImageResource(resId);
	}
	
	/**
	 * Takes a RelativeLayout rule such as CENTER_IN_PARENT. Rules build up in the held params, and
	 * applying them also applies any margins set earlier.
	 */
	public void setLayoutGravity(int verb) {
		mLayoutParams.addRule(verb);
		mLlContainer.setLayoutParams(mLayoutParams);
	}
	
	/**
	 * Only updates the held params; the margins reach the container the next time setLayoutGravity
	 * applies them.
	 */
	public void setLayoutMargin(int left, int top, int right, int bottom) {
			mLayoutParams.setMargins(left, top, right, bottom);
	}
	
	public void setTvHint2Text(int resId) {
		mTvHint2.setText(resId);
	}
	
	public void setTvHint2Text(String text) {
		mTvHint2.setText(text);
	}

	public void setTvHintText(int resId) {
		mTvHint.setText(resId);
	}

	public void setTvHintText(String text) {
		mTvHint.setText(text);
	}
}

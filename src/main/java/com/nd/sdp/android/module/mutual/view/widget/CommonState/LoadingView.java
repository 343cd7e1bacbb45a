/*
 * Loading panel with a spinner and a hint line that can also serve as a retry prompt. startLoading
 * shows the spinner and clears the main container's click listener. showLoadFaild hides the
 * spinner, shows the message and makes a tap on the container call the given listener, so the two
 * calls switch the panel between waiting and retry modes.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;

public class LoadingView extends RelativeLayout {

	private TextView		mTvHint;

	private ProgressBar	mPbCircle;

	private LinearLayout	mLlContainer;

	private LayoutParams	mLayoutParams;

	private RelativeLayout mMainContainer;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ele_mf_include_loading_view, this, true);
		mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
		mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
		mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
		mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
		// Copied as RelativeLayout params so setLayoutGravity can add rules to it; margins from
		// setLayoutMargin reach the container only when setLayoutGravity applies the params again.
		mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

			setBackgroundColor(getResources().getColor(R.color.color_primary));

		afterCreate(context);
	}

	private void initialize(Context context) {
		initView(context);
	}

	protected void afterCreate(Context context) {
	}

	public void finishLoading() {
		mPbCircle.setVisibility(View.GONE);
	}

	public ProgressBar getPbCircle() {
		return mPbCircle;
	}

	public TextView getTvHint() {
		return mTvHint;
	}

	public void setLayoutGravity(int verb) {
		mLayoutParams.addRule(verb);
		mLlContainer.setLayoutParams(mLayoutParams);
	}

	public void setLayoutMargin(int left, int top, int right, int bottom) {
		mLayoutParams.setMargins(left, top, right, bottom);
	}

	public void setTvHint(int resId) {
		this.mTvHint.setText(resId);
	}

	public void setTvHint(String text) {
		this.mTvHint.setText(text);
	}

	public void showLoadFaild(String text, OnClickListener listener) {
		finishLoading();
		mTvHint.setText(text);
		mMainContainer.setOnClickListener(listener);
	}

	public void startLoading() {
		mPbCircle.setVisibility(View.VISIBLE);
		// Clearing the listener stops a tap during loading from firing the retry action set by
		// showLoadFaild.
		mMainContainer.setOnClickListener(null);
	}

	public void startLoading(String text) {
		mTvHint.setText(text);
		mPbCircle.setVisibility(View.VISIBLE);
		mMainContainer.setOnClickListener(null);
	}
}

/*
 * Load-failure panel that inflates a hint line over a white background and exposes that line for
 * its text. Taps are handled by whatever listener the owner sets on the panel itself, as
 * CommonStateView does through setmLoadFailViewOnClick.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;

public class LoadFailView extends RelativeLayout {

	private TextView	mTvHint;

	public LoadFailView(Context context) {
		this(context, null);
	}

	public LoadFailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ele_mf_include_load_fail_view, this, true);
		mTvHint = (TextView) findViewById(R.id.tv_load_fail);

			setBackgroundColor(getResources().getColor(R.color.white));

		// Hook for subclasses, called at the end of construction once the hint field is set.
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

	public void setTvHint(int resId) {
		mTvHint.setText(resId);
	}

	public void setTvHint(String text) {
		mTvHint.setText(text);
	}
}

/*
 * Lays one of three state panels (loading, empty or load failure) over a screen, showing at most
 * one at a time and none when the content itself should be seen. showState hides all three and
 * then reveals the one matching its code, and the show methods just pass their code to it. The
 * panels are looked up in onFinishInflate, which also starts the view in the loading state. The
 * setters that reach into a panel work only after that lookup has run.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.android.module.mutual.R;

public class CommonStateView extends FrameLayout {

	private EmptyView mEmptyView;
	private LoadingView mLoadingView;
	private LoadFailView mLoadFailView;

	private int mState;

	public static final int COMMON_STATE_NONE = 0;
	public static final int COMMON_STATE_LOADING = 1;
	public static final int COMMON_STATE_EMPTY = 2;
	public static final int COMMON_STATE_LOAD_FAIL = 3;
	/**
	 * No case in showState handles this value or COMMON_STATE_NONE, so either one leaves all three
	 * panels hidden.
	 */
	public static final int COMMON_STATE_HIND = 7;
	
    public static final String TAG = "CommonStateView";

	public CommonStateView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.ele_mf_common_state, this, true);
		// Inflating in code does not trigger onFinishInflate, so this constructor calls it to look
		// up the panels; the XML constructors rely on LayoutInflater calling it after the layout
		// is inflated.
		onFinishInflate();
	}

	public CommonStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ele_mf_common_state, this, true);
	}

	public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.ele_mf_common_state, this, true);

	}
	private void setViewVisible(View view, int visible) {
		// Guards against a panel missing from the layout, where findViewById leaves the field
		// null.
		if (view != null) {
			view.setVisibility(visible);
		}
	}

	public int getState() {
		return mState;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mEmptyView = (EmptyView) findViewById(R.id.state_empty);
		mLoadingView = (LoadingView) findViewById(R.id.state_loading);
		mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);

		showState(COMMON_STATE_LOADING);
	}

	public void setEmptyDefaultImage(int resId) {
		mEmptyView.setDefaultImage(resId);
	}

	public void setEmptyTipString1(String hint) {
		mEmptyView.getTvHint().setText(hint);
	}

	public void setEmptyTipString2(String hint) {
		mEmptyView.getTvHint2().setText(hint);
	}

	public void setLodingFailClickString() {
		mLoadFailView.setTvHint(R.string.ele_listview_loadfail);
	}


	/**
	 * Only stores the value getState returns; it does not change which panel is shown, and
	 * showState does not update it.
	 */
	public void setState(int state) {
		this.mState = state;
	}

	public void setmLoadFailViewOnClick(OnClickListener listner) {
		mLoadFailView.setOnClickListener(listner);
	}

	public void showContent() {
		showState(COMMON_STATE_HIND);
	}

	public void showEmpty() {
		showState(COMMON_STATE_EMPTY);
	}

	public void showLoadFail() {
		showState(COMMON_STATE_LOAD_FAIL);
	}

	public void showLoading() {
		showState(COMMON_STATE_LOADING);
	}

	public void showState(int state) {
		setViewVisible(this.mEmptyView, View.GONE);
		setViewVisible(this.mLoadingView, View.GONE);
		setViewVisible(this.mLoadFailView, View.GONE);
		switch (state) {
		case COMMON_STATE_LOADING:
			setViewVisible(this.mLoadingView, View.VISIBLE);
			break;
		case COMMON_STATE_EMPTY:
			setViewVisible(this.mEmptyView, View.VISIBLE);
			break;
		case COMMON_STATE_LOAD_FAIL:
			setViewVisible(this.mLoadFailView, View.VISIBLE);
			break;
		default:
			break;
		}
	}
}

/*
 * Stacks four state panels (loading, empty, load failure and network failure) in one frame and
 * shows at most one of them at a time, or hides the whole frame. The constructors inflate the
 * shared layout, and onFinishInflate then looks up the panels and starts in the loading state.
 * Every show method goes through showState, which resets all panels before it turns one on. The
 * hint, image and click setters reach into the panels directly, so onFinishInflate must have run
 * before they are called.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.e.exam.center.main.R;

public class CommonStateView extends FrameLayout {
    /**
     * State codes for showState. COMMON_STATE_NONE has no case there, so it leaves the frame
     * visible with every panel hidden.
     */
    public static final int COMMON_STATE_NONE = 0;
    public static final int COMMON_STATE_LOADING = 1;
    public static final int COMMON_STATE_EMPTY = 2;
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    public static final int COMMON_STATE_HIND = 7;
    public static final int COMMON_STATE_NETWORK_CONNECT_FAILED = 8;

    public static final String TAG = "CommonStateView";
    private LoadingView mLoadingView;
    private EmptyView mEmptyView;
    private LoadFailView mLoadFailView;
    private NetWorConnectFailedView mNetWorConnectFailedView;
    private FrameLayout mFrCommonStateView;
    /**
     * Only setState writes this field and showState never updates it. getState therefore returns
     * the last value passed to setState, or 0 if none was passed.
     */
    private int mState;




    public CommonStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.hyeec_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hyeec_common_state, this, true);
    }

    public CommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hyeec_common_state, this, true);
        onFinishInflate();
    }

    /**
     * Skips null views, so a layout without one of the panels does not break showState.
     */
    private void setViewVisible(View view, int visibility) {
        if(view != null)
            view.setVisibility(visibility);
    }

    public int getState() {
        return mState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child fields are set only here; a view built in code calls this from its
        // constructor.
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        mNetWorConnectFailedView = (NetWorConnectFailedView) findViewById(R.id.state_network_connect_fail);
        mFrCommonStateView = (FrameLayout) findViewById(R.id.hyeec_fl_common_state_view);
        // 默认状态是显示加载中
        showState(COMMON_STATE_LOADING);
    }

    /**
     * These setters use the panel fields without a null check, so calling them before
     * onFinishInflate has filled the fields throws NullPointerException.
     */
    public void setEmptyDefaultImage(int id) {
        mEmptyView.setDefaultImage(id);
    }

    public void setEmptyTipString1(String content) {
        mEmptyView.getTvHint().setText(content);
    }

    public void setEmptyTipString2(String content) {
        mEmptyView.getTvHint2().setText(content);
    }

    public void setLodingFailClickString() {
        mLoadFailView.setTvHint(R.string.hyeec_listview_loadfail);
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    /**
     * The listener is set on the whole failure panel, so a tap anywhere on it fires.
     */
    public void setmLoadFailViewOnClick(View.OnClickListener listener) {
        this.mLoadFailView.setOnClickListener(listener);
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

    public void showNetWorkConnectFailed() {
        showState(COMMON_STATE_NETWORK_CONNECT_FAILED);
    }

    /**
     * Example: showState(COMMON_STATE_EMPTY) makes the frame visible and all four panels GONE,
     * then turns only the empty panel VISIBLE. showState(COMMON_STATE_HIND) leaves every panel
     * GONE and then hides the frame itself.
     */
    public void showState(int state) {

        // Resetting everything first is what keeps a single panel visible; without it, the panel
        // from the previous state would stay on screen.
        setViewVisible(mFrCommonStateView, View.VISIBLE);
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);
        setViewVisible(mNetWorConnectFailedView, View.GONE);

        switch (state) {
        case COMMON_STATE_HIND:
            setViewVisible(mFrCommonStateView, View.GONE);
            break;
        case COMMON_STATE_LOADING:
            setViewVisible(mLoadingView, View.VISIBLE);
            break;
        case COMMON_STATE_EMPTY:
            setViewVisible(mEmptyView, View.VISIBLE);
            break;
        case COMMON_STATE_LOAD_FAIL:
            setViewVisible(mLoadFailView, View.VISIBLE);
            break;
        case COMMON_STATE_NETWORK_CONNECT_FAILED:
            setViewVisible(mNetWorConnectFailedView, View.VISIBLE);
            break;
        }
    }
}

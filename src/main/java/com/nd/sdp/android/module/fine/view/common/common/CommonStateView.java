/*
 * A FrameLayout that inflates the empty, loading and load-fail layout into itself and shows at
 * most one of those views. Once inflation finishes, onFinishInflate looks up the three children
 * and starts in the loading state. The show* helpers all go through showState, which hides every
 * state view before revealing the one asked for. The empty-view text and image setters and the
 * fail-view click setter use the looked-up children, so they work only after onFinishInflate has
 * run.
 */
package com.nd.sdp.android.module.fine.view.common.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.common.EmptyView;
import com.nd.sdp.android.module.fine.view.common.LoadFailView;
import com.nd.sdp.android.module.fine.view.common.LoadingView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用的状态 容器
 * 内含 加载中view,加载失败view,空白view
 */
public class CommonStateView extends FrameLayout {

    public static final int COMMON_STATE_NONE = 0;      // 无状态
    public static final int COMMON_STATE_LOADING = 1;   // 加载中
    public static final int COMMON_STATE_EMPTY = 2;     // 空白
    public static final int COMMON_STATE_LOAD_FAIL = 3; // 加载失败
    /**
     * No switch case in showState matches this value, so it falls to default and all three state
     * views stay hidden.
     */
    public static final int COMMON_STATE_HIND = 7; // 隐藏全部状态view，显示内容

    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    private EmptyView mEmptyView;

    /**
     * Only setState writes this field; showState leaves it unchanged.
     */
    private int mState;

    public static final String TAG = "CommonStateView";

    public CommonStateView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.ele_fr_common_state, this, true);
        // The framework calls onFinishInflate only for views inflated from XML. A view built in
        // code must call it itself, or the three fields would stay null and no initial state would
        // be shown.
        onFinishInflate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // For a view declared in XML, onFinishInflate runs after this constructor returns, once
        // the parent layout finishes inflating. By then the children attached here can be found by
        // id.
        LayoutInflater.from(context).inflate(R.layout.ele_fr_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.ele_fr_common_state, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mEmptyView = (EmptyView) this.findViewById(R.id.ele_fr_state_empty);
        mLoadingView = (LoadingView) this.findViewById(R.id.ele_fr_state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.ele_fr_state_load_fail);

        // 先显示加载中
        showLoading();
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * mEmptyView is assigned in onFinishInflate, so this and the other empty-view setters throw a
     * NullPointerException if called before it.
     */
    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String str) {
        mEmptyView.getTvHint().setText(str);
    }

    public void setEmptyTipString2(String str) {
        mEmptyView.getTvHint2().setText(str);
    }

    /**
     * Replaces the load-fail hint with the ele_fr_listview_loadfail string resource.
     */
    public void setLodingFailClickString() {
        mLoadFailView.setTvHint(R.string.ele_fr_listview_loadfail);
    }

    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }


    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    /**
     * Only the load-fail view gets this listener, and each call replaces the previous one.
     */
    public void setmLoadFailViewOnClick(OnClickListener onClick) {
        mLoadFailView.setOnClickListener(onClick);
    }

    /**
     * 显示状态
     */
    public void showState(int state) {

        // Hiding all three first ensures that at most one state view is ever visible after a call.
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);

        switch (state) {
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
            case COMMON_STATE_NONE:
                break;
            default:
                break;
        }
    }
}

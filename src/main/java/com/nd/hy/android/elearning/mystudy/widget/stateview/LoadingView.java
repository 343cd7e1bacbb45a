/*
 * Loading panel with a ProgressBar spinner and a hint text that can also switch to a tap-to-retry
 * message. startLoading shows the spinner and removes the click listener from the main container.
 * showLoadFaild hides the spinner, shows a message and puts the given listener on the container,
 * so each call undoes the other's spinner and click state. Like EmptyView, it keeps separate
 * params for the inner container: setLayoutGravity applies them, while setLayoutMargin only stores
 * margins until the next setLayoutGravity call.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 加载中视图
 *
 */

public class LoadingView extends RelativeLayout {
    private LinearLayout mLlContainer;
    /** 文本 */
    private TextView mTvHint;
    /** 加载动画 */
    private ProgressBar mPbCircle;

    /** 主容器参数 */
    private LayoutParams mLayoutParams;
 
    /**
     * Outer container that receives the click listener in the failure mode.
     */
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
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_include_loading_view, this, true);
        
        mMainContainer=(RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // A separate params object; edits to it reach the container only through setLayoutGravity.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        
        afterCreate(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    protected void afterCreate(Context context) {

    }

    // -----接口

    public void finishLoading() {
        // GONE frees the spinner's space, and the hint text stays as it was.
        mPbCircle.setVisibility(GONE);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * center is a RelativeLayout rule verb. Rules accumulate across calls, and the stored margins
     * are applied at the same time.
     */
    public void setLayoutGravity(int center) {
        mLayoutParams.addRule(center);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }
    /**
     * Example: showLoadFaild("Tap to retry", l) hides the spinner, shows that text and makes a tap
     * anywhere on the main container call l; a later startLoading clears l.
     */
    public void showLoadFaild(String msg,View.OnClickListener listener){
        finishLoading();
        mTvHint.setText(msg);
        mMainContainer.setOnClickListener(listener);
    }

    /**
     * Leaves the current hint text unchanged, so a failure message stays visible unless the String
     * overload is used.
     */
    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

    public void startLoading(String msg) {
        mTvHint.setText(msg);
        mPbCircle.setVisibility(VISIBLE);
        mMainContainer.setOnClickListener(null);
    }
}

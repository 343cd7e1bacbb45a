/*
 * Loading panel with a progress circle and a hint line, inflated into itself during construction
 * like the empty panel. finishLoading and startLoading hide and show the progress bar;
 * showLoadFaild turns the same panel into a retry prompt by hiding progress, replacing the hint
 * and putting a click listener on the main container, which both startLoading overloads clear
 * again. Gravity and margin setters edit one private copy of the inner container's layout params.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据加载
 */
public class LoadingView extends RelativeLayout {

    private RelativeLayout mMainContainer;
    private TextView mTvHint;
    private ProgressBar mPbCircle;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

    public LoadingView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_search_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // A single copy shared by setLayoutGravity and setLayoutMargin, so their changes add up
        // across calls.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.color_primary));

        afterCreate(context);
    }

    private void initialize(Context context) {
        this.initView(context);
    }

    /**
     * 可以在此方法内增加绘制额外的东西
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 停止加载，并隐藏Progress
     */
    public void finishLoading() {
        mPbCircle.setVisibility(GONE);
    }

    /**
     * 获取ProgressBar
     * @return
     */
    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    /**
     * 获取提示TextView
     * @return
     */
    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 设置内容布局的布局位置
     * @param gravity 布局位置 如居中对齐 RelativeLayout.CENTER_IN_PARENT
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        // Rules from earlier calls stay set; the copy, margins included, takes effect on the
        // container only here.
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置内容布局的布局偏移
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Changes the copy only, so new margins show once setLayoutGravity next runs.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * 设置提示文字
     * @param strResID
     */
    public void setTvHint(int strResID) {
        mTvHint.setText(strResID);
    }

    /**
     * 设置提示文字
     * @param content
     */
    public void setTvHint(String content) {
        mTvHint.setText(content);
    }

    /**
     * 显示加载失败的界面，由用户自己设置文字提示和点击事件
     * @param strResID  提示文字
     * @param onClickListener  重新加载的点击事件
     */
    public void showLoadFaild(String strResID, OnClickListener onClickListener) {
        // The listener stays on the main container after this returns; only the startLoading
        // overloads remove it, so until then every tap on the panel calls it.
        finishLoading();
        mTvHint.setText(strResID);
        mMainContainer.setOnClickListener(onClickListener);
    }

    /**
     * 开始加载，并显示Progress
     */
    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Clearing the listener keeps a retry tap from firing while progress is shown.
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 开始加载，并显示Progress
     * @param str 提示文字
     */
    public void startLoading(String str) {
        // Same as startLoading() but sets the hint first, so the new text appears together with
        // the progress circle.
        mTvHint.setText(str);
        mPbCircle.setVisibility(VISIBLE);
        mMainContainer.setOnClickListener(null);
    }
}

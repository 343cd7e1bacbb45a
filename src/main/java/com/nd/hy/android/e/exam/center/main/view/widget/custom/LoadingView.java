/*
 * Loading panel with a spinner and a hint text inside a container. startLoading and showLoadFaild
 * switch it between a spinning state and a tap-to-retry failure state by toggling the spinner and
 * the click listener on the main container. The layout setters work on a copied params object for
 * the inner container.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

public class LoadingView extends RelativeLayout {

    private TextView mTvHint;

    private ProgressBar mPbCircle;
    private LinearLayout mLlContainer;
    /**
     * Copy of the container's params. setLayoutMargin only edits this copy, and the margins reach
     * the container when setLayoutGravity next applies it.
     */
    private LayoutParams mLayoutParams;
    private RelativeLayout mMainContainer;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(final Context context) {
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.hyeec_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.hyeec_color_primary));
        afterCreate(context);
    }
    
    /**
     * 完成，使进度环消失
     */
    public void finishLoading(){
        mPbCircle.setVisibility(View.GONE);
    }
    
    /**
     * Runs inside the constructor chain, so subclass fields are not yet set when an override runs.
     */
    protected void afterCreate(Context context) {};
    
    /*
     * 设置控件和父容器之间的间隔
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only the stored copy changes here; nothing is applied to the container until
        // setLayoutGravity runs.
        mLayoutParams.setMargins(left, top, right, bottom);
    }
    /*
     * 设置容器的位置
     */
    public void setLayoutGravity(int verb) {
        mLayoutParams.addRule(verb);
        mLlContainer.setLayoutParams(mLayoutParams);
    }
    /**
     * 返回进度环控件
     * 
     * @return
     */
    public ProgressBar getPbCircle() {
        return mPbCircle;
    }
    
    /**
     * 返回提示语控件
     * 
     * @return
     */
    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 设置提示语
     * 
     * @param textId
     */
    public void setTvHint(int textId) {
        mTvHint.setText(textId);
    }

    public void setTvHint(String str) {
        mTvHint.setText(str);
    }

    
    /**
     * Hides the spinner, shows msg, and makes the whole main container call click.
     */
    public void showLoadFaild(String msg, OnClickListener click) {
        finishLoading();
        mTvHint.setText(msg);
        mMainContainer.setOnClickListener(click);
    }
    
    /**
     * Undoes showLoadFaild's spinner and listener, but the failure text stays until setTvHint
     * changes it.
     */
    public void startLoading() {
        mPbCircle.setVisibility(View.VISIBLE);
        mMainContainer.setOnClickListener(null);
    }

}

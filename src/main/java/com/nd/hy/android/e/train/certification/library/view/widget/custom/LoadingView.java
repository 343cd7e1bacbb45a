/*
 * Full-size loading page with a spinner and hint text that can turn into a tap-to-reload failure
 * page. startLoading shows the spinner and drops the reload listener, and finishLoading hides the
 * spinner. showLoadFaild hides the spinner, shows a message and makes the whole main container
 * reload on tap. Container position and margins go through one shared LayoutParams copy.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;

/**
 * 类描述：加载页
 */

public class LoadingView extends RelativeLayout {

    private TextView mTvHint;
    private ProgressBar mPbCircle;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;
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

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_etc_include_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.ele_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // This copy of the XML params changes nothing until setLayoutGravity attaches it to the
        // container.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.ele_etc_color_primary));
        afterCreate(context);
    }

    /**
     * Empty hook for subclasses, run at the end of construction before subclass field
     * initializers.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 设置加载信息
     */
    public void setTvHint(int strId) {
        mTvHint.setText(strId);
    }

    public void setTvHint(String str) {
        mTvHint.setText(str);
    }

    /**
     * 开始加载
     */
    public void startLoading(){
        mPbCircle.setVisibility(VISIBLE);
        // Removes any reload listener set by showLoadFaild, so taps during a new load call
        // nothing.
        mMainContainer.setOnClickListener(null);
    }

    /**
     * 加载完成
     */
    public void finishLoading(){
        // GONE frees the spinner's space; the hint text is left as it is.
        mPbCircle.setVisibility(GONE);
    }

    /**
     * 加载失败
     */
    public void showLoadFaild(String str , OnClickListener reloadListener){
        finishLoading();
        mTvHint.setText(str);
        // The listener goes on the main container rather than the hint, so a tap anywhere on the
        // page reloads; startLoading removes it again.
        mMainContainer.setOnClickListener(reloadListener);
    }

    /**
     * 设置整个容器的位置
     * @param verb  RelativeLayout中的布局规则
     */
    public void setLayoutGravity(int verb) {
        // Each call adds one more rule, and earlier rules stay.
        mLayoutParams.addRule(verb);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置整个容器的外边距
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Reaches the container only once setLayoutGravity has attached mLayoutParams; before
        // that, only the copy changes.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}

/*
 * Panel shown while data loads. It is inflated from course_include_loading_view and holds a
 * progress circle, a hint text and a container that can be repositioned. It can also turn itself
 * into a retry prompt: showLoadFaild hides the circle, shows a message and makes the main
 * container clickable. startLoading brings the circle back and removes that click listener.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

public class LoadingView extends RelativeLayout {

    /** 界面中显示的提示 */
    private TextView mTvHint;
    /**
     * Outer container that receives the retry click set in showLoadFaild.
     */
    private RelativeLayout mMainContainer;
    private ProgressBar mPbCircle;
    /** 用来显示整个View，方便修改边框背景等 */
    private LinearLayout mLlContainer;
    /** mLlContainer的属性，方便修改view的位置 */
    private RelativeLayout.LayoutParams mLayoutParams;

    public LoadingView(final Context context) {
        this(context, null);
    }

    public LoadingView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    private void initialize(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.course_include_loading_view, this, true);
        this.mMainContainer = (RelativeLayout) this.findViewById(R.id.ele_loading_main_container);
        this.mTvHint = (TextView) this.findViewById(R.id.tv_empty_view_hint);
        this.mPbCircle = (ProgressBar) this.findViewById(R.id.pb_empty_loader);
        this.mLlContainer = (LinearLayout) this.findViewById(R.id.ll_loading_view_container);
        // A separate params object built from the container's current params. Later gravity and
        // margin calls modify and reapply it, so their effects accumulate.
        this.mLayoutParams = new RelativeLayout.LayoutParams(this.mLlContainer.getLayoutParams());
        this.setBackgroundColor(this.getResources().getColor(R.color.color_primary));
        // Called last, so an override sees every cached child and the background already set.
        this.afterCreate(context);
    }

    /**
     * 当view创建的时候调用，子类可已重写该方法，用来维护内部的状态
     * 
     * @param context
     */
    protected void afterCreate(final Context context) {

    }

    public void finishLoading() {
        // Only hides the circle. The hint text and any click listener are left as they are.
        this.mPbCircle.setVisibility(GONE);
    }

    public ProgressBar getPbCircle() {
        return this.mPbCircle;
    }

    public TextView getTvHint() {
        return this.mTvHint;
    }

    /**
     * 设置整个内容的位置
     * 
     * @param pVerb
     *            RelativeLayout.ALIGN_PARENT_LEFT,
     *            RelativeLayout.ALIGN_PARENT_RIGHT,
     *            RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_IN_PARENT
     *            ...
     */
    public void setLayoutGravity(final int pVerb) {
        // Rules accumulate: each call adds its verb while earlier ones stay, then the container is
        // given the updated params.
        this.mLayoutParams.addRule(pVerb);
        this.mLlContainer.setLayoutParams(this.mLayoutParams);
    }

    /**
     * 设置展示View的外边框
     * 
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setLayoutMargin(final int left, final int top, final int right, final int bottom) {
        this.mLayoutParams.setMargins(left, top, right, bottom);
        this.mLlContainer.setLayoutParams(this.mLayoutParams);
    }

    public void setTvHint(final int pResId) {
        this.mTvHint.setText(pResId);
    }

    public void setTvHint(final String pText) {
        this.mTvHint.setText(pText);
    }

    /**
     * The listener stays on the main container until startLoading replaces it with null. Passing
     * null here leaves the failure message with no retry action.
     */
    public void showLoadFaild(final String pText, final OnClickListener pOnClickListener) {
        this.finishLoading();
        this.mTvHint.setText(pText);
        this.mMainContainer.setOnClickListener(pOnClickListener);
    }

    /**
     * Does not reset the hint text, so a failure message stays until setTvHint changes it.
     */
    public void startLoading() {
        this.mPbCircle.setVisibility(VISIBLE);
        this.mMainContainer.setOnClickListener(null);
    }
}

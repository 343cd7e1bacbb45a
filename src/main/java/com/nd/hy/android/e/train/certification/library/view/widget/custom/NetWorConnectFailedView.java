/*
 * Full-size page for a failed network connection, showing a logo and two hint lines from its own
 * layout on the primary-color background. Every constructor leads to initView, which inflates the
 * layout and looks up the views. Setters swap the texts and image. setLayoutGravity and
 * setLayoutMargin share one LayoutParams copy for the inner container, which reaches the container
 * only through setLayoutGravity.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;

/**
 * 类描述：网络连接失败页
 */

public class NetWorConnectFailedView extends RelativeLayout {

    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;

    public NetWorConnectFailedView(Context context) {
        this(context, null);
    }

    public NetWorConnectFailedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorConnectFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the ids below are looked up among this view's own children.
        LayoutInflater.from(context).inflate(R.layout.ele_etc_include_network_load_failed_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // This copy starts from the container's XML params, so later rules and margins build on
        // them.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.ele_etc_color_primary));
        afterCreate(context);
    }

    /**
     * Empty hook for subclasses, called last during construction, before any subclass field
     * initializers have run.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 设置第一条提示信息
     */
    public void setTvHintText(int strId) {
        mTvHint.setText(strId);
    }

    public void setTvHintText(String strId) {
        mTvHint.setText(strId);
    }

    /**
     * 设置第二条提示信息
     */
    public void setTvHint2Text(int strId) {
        mTvHint2.setText(strId);
    }

    public void setTvHint2Text(String strId) {
        mTvHint2.setText(strId);
    }

    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * 设置整个容器的位置
     * @param verb  RelativeLayout中的布局规则
     */
    public void setLayoutGravity(int verb) {
        // Each call adds one more rule with no anchor, and none added earlier is cleared.
        mLayoutParams.addRule(verb);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置整个容器的外边距
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Margins only edit mLayoutParams; they show on the container after setLayoutGravity has
        // attached it, and later changes get no layout request.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }
}

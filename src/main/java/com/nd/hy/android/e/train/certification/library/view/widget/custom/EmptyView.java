/*
 * Full-size placeholder for an empty page, showing a logo and two hint lines from an inflated
 * layout on the primary-color background. Every constructor chains to the three-argument one,
 * which builds the views. Setters swap the texts and image. setLayoutGravity and setLayoutMargin
 * edit one shared LayoutParams copy for the inner container.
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
 * 类描述：空白页
 */

public class EmptyView extends RelativeLayout {

    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;
    private LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.ele_etc_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // This is a copy of the container's XML params, so rules and margins added later start
        // from the XML values; setLayoutGravity attaches it to the container.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.ele_etc_color_primary));
        afterCreate(context);
    }

    /**
     * Empty hook for subclasses, called last during construction; it runs from this class's
     * constructor, before any subclass field initializers.
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 设置空白页第一条信息
     */
    public void setTvHintText(int strId) {
        mTvHint.setText(strId);
    }

    public void setTvHintText(String strId) {
        mTvHint.setText(strId);
    }

    /**
     * 设置空白页第二条信息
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
        // Rules accumulate: each call adds one more rule with no anchor, and none added earlier is
        // removed.
        mLayoutParams.addRule(verb);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置整个容器的外边距
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only edits mLayoutParams. Before setLayoutGravity has attached it, the container keeps
        // its XML margins; after that the change lands on the container's own params without
        // requesting a layout.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }
}

/*
 * Empty-content panel that inflates a layout with a logo, a main hint and a secondary hint inside
 * a container, paints its background with the primary color and exposes setters for the image and
 * the texts. It keeps its own params for the container so callers can add positioning rules and
 * margins. setLayoutGravity applies them, while setLayoutMargin only stores margins until the next
 * setLayoutGravity call. Subclasses can add setup in afterCreate, which runs at the end of
 * construction.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 空视图
 *
 */

public class EmptyView extends RelativeLayout {
    private LinearLayout mLlContainer;
    /** 默认图 */
    private ImageView mIvLogo;
    /** 主文本 */
    private TextView mTvHint;
    /** 小文本 */
    private TextView mTvHint2;
    /** 主容器参数 */
    private LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated once per instance.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // A separate params object built from the container's current params; edits to it reach
        // the container only through setLayoutGravity.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.color_primary));

        afterCreate(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    /**
     * Empty subclass hook called from the constructor after the views and background are set;
     * subclass fields are not yet initialised at that point.
     */
    protected void afterCreate(Context context) {

    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setDefaultImage(int defaultImg) {
        mIvLogo.setImageResource(defaultImg);
    }

    /**
     * center is a RelativeLayout rule verb such as CENTER_IN_PARENT. Each call adds one rule on
     * top of earlier ones and then pushes the params, including any margins already stored, to the
     * container.
     */
    public void setLayoutGravity(int center) {
        mLayoutParams.addRule(center);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Changes only the stored params, so call setLayoutGravity afterwards for the margins to
        // take effect.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public void setTvHint2Text(int resId) {
        mTvHint2.setText(resId);
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }

    public void setTvHintText(int resId) {
        mTvHint.setText(resId);
    }

    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }
}

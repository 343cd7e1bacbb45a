/*
 * Header bar with left, center and right text slots that inflates its layout into itself while it
 * is being constructed. Construction runs initView and then afterCreate. A subclass can therefore
 * swap the layout through getLayoutId and add setup in afterCreate, with the three views already
 * found. The bind methods set a side slot's text, icon, visibility and click handler in one call.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.R;

public class ExamSimpleHeader extends RelativeLayout {

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public ExamSimpleHeader(Context context) {
        this(context, null);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so inflation runs once per instance, before any subclass
     * constructor body. Overrides of getLayoutId and afterCreate must therefore not depend on
     * subclass fields.
     */
    public ExamSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        // The layout is attached directly to this view. It must contain all three header ids;
        // otherwise findViewById yields null and later bind calls fail.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    /**
     * Hook for subclasses, run after the three views are found; it does nothing by default.
     */
    protected void afterCreate(Context context) {

    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_simple_header;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * Replaces any click listener already on the left slot. With a null activity, a tap does
     * nothing.
     */
    public void bindBackAction(final Activity activity) {
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindLeftView(@DrawableRes int iconId, String text, OnClickListener
            clickListener) {
        // The slot shows if it has an icon or non-empty text. For example, iconId 0 with "" gives
        // INVISIBLE rather than GONE, so the slot still takes its space.
        boolean isShow = iconId != 0 || !TextUtils.isEmpty(text);
        mTvLeft.setText(text);
        // From API 17 the icon goes on the start side, which is the right side in right-to-left
        // layouts. Older versions always place it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);
        } else {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
        mTvLeft.setVisibility(isShow ? VISIBLE : INVISIBLE);
        mTvLeft.setOnClickListener(clickListener);
    }

    public void bindRightView(@DrawableRes int iconId, String text, OnClickListener
            clickListener) {

        boolean isShow = iconId != 0 || !TextUtils.isEmpty(text);
        mTvRight.setText(text);
        // Unlike the left slot, the icon here always goes on the absolute right side.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        mTvRight.setVisibility(isShow ? VISIBLE : INVISIBLE);
        mTvRight.setOnClickListener(clickListener);
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int textResId) {
        mTvCenter.setText(textResId);
    }

}

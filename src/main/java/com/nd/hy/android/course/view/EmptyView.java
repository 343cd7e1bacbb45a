/*
 * Panel shown when there is no data. It is inflated from course_include_empty_view and holds a
 * logo, two hint lines and a container whose position and margins can be adjusted. Every
 * constructor funnels into the three-argument one, which inflates the layout, caches the children,
 * sets the primary-colour background and finally calls afterCreate for subclasses.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

public class EmptyView extends RelativeLayout {

    /** 界面中显示的提示 */
    private TextView mTvHint;
    /**
     * Second hint line, set through setTvHint2Text or reached directly through getTvHint2.
     */
    private TextView mTvHint2;
    /** logo */
    private ImageView mIvLogo;
    /** 用来显示整个View，方便修改边框背景等 */
    private LinearLayout mLlContainer;
    /** mLlContainer的属性，方便修改view的位置 */
    private RelativeLayout.LayoutParams mLayoutParams;

    /**
     * Delegates with null attributes and a zero default style, so all construction goes through
     * one path.
     */
    public EmptyView(final Context context) {
        this(context, null);
    }

    public EmptyView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.course_include_empty_view, this, true);
        this.mTvHint = (TextView) this.findViewById(R.id.tv_empty_view_hint);
        this.mTvHint2 = (TextView) this.findViewById(R.id.tv_empty_view_hint2);
        this.mIvLogo = (ImageView) this.findViewById(R.id.iv_empty_view_logo);
        this.mLlContainer = (LinearLayout) this.findViewById(R.id.ll_empty_view_container);
        // A separate params object built from the container's current params. Later gravity and
        // margin calls modify this object and reapply it, so their changes build on one another.
        this.mLayoutParams = new RelativeLayout.LayoutParams(this.mLlContainer.getLayoutParams());
        this.setBackgroundColor(this.getResources().getColor(R.color.color_primary));
        // Called last, so an override can use every cached child and the background already set.
        this.afterCreate(context);
    }

    private void initialize(final Context context) {
       this.initView(context);
    }

    /**
     * 当view创建的时候调用，子类可已重写该方法，用来维护内部的状态
     * 
     * @param context
     */
    protected void afterCreate(final Context context) {

    }

    public TextView getTvHint() {
        return this.mTvHint;
    }

    public TextView getTvHint2() {
        return this.mTvHint2;
    }

    /**
     * 设置默认的logo图片
     * @param pResId
     */
    public void setDefaultImage(final int pResId) {
        this.mIvLogo.setImageResource(pResId);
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
        // Rules accumulate on the same params object. Adding CENTER_IN_PARENT after
        // ALIGN_PARENT_LEFT keeps both, because addRule does not clear earlier verbs.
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
        // Reapplies the same params object, so the new margins and any rules already added take
        // effect together.
        this.mLayoutParams.setMargins(left, top, right, bottom);
        this.mLlContainer.setLayoutParams(this.mLayoutParams);
    }

    public void setTvHint2Text(final int pResId) {
        this.mTvHint2.setText(pResId);
    }

    public void setTvHint2Text(final String pText) {
        this.mTvHint2.setText(pText);
    }

    public void setTvHintText(final int pResId) {
        this.mTvHint.setText(pResId);
    }

    public void setTvHintText(final String pText) {
        this.mTvHint.setText(pText);
    }
}

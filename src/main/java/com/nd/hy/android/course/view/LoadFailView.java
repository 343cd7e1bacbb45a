/*
 * Panel shown after a failed load. It is inflated from course_include_load_fail_view, with a
 * single hint text on a white background that subclasses can extend through afterCreate.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

public class LoadFailView extends RelativeLayout {

    /** 界面中显示的提示 */
    private TextView mTvHint;

    /**
     * Delegates with null attributes and a zero default style, so initialisation happens once, in
     * the three-argument constructor.
     */
    public LoadFailView(final Context context) {
        this(context, null);
    }

    public LoadFailView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    private void initialize(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.course_include_load_fail_view, this, true);
        this.mTvHint = (TextView) this.findViewById(R.id.tv_load_fail);

        this.setBackgroundColor(this.getResources().getColor(R.color.white));
        // Runs after the hint is found and the background is set, so subclasses receive a ready
        // view.
        this.afterCreate(context);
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

    public void setTvHint(final int pResId) {
        this.mTvHint.setText(pResId);
    }

    public void setTvHint(final String pText) {
        this.mTvHint.setText(pText);
    }
}

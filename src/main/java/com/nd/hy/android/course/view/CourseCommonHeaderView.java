/*
 * A title bar built from course_common_header, with a back button, a title and an optional text
 * action on the right. The right text becomes visible as soon as its text or click listener is
 * set. setRightVisibility can still hide it or show it explicitly.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.course.R;

public class CourseCommonHeaderView extends FrameLayout {

    private ImageButton mIbBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    public CourseCommonHeaderView(final Context context) {
        super(context);
        this.init(context);
    }

    public CourseCommonHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CourseCommonHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Changes visibility only when the right text is not already visible, so setting text or a
     * listener always reveals it.
     */
    private void checkRightVisible() {
        if (this.mTvRight.getVisibility() != View.VISIBLE) {
            this.mTvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every constructor runs this, so the three child views are found before any setter can be
     * called.
     */
    private void init(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.course_common_header, this, true);
        this.mIbBack = (ImageButton) this.findViewById(R.id.ele_course_commcon_back);
        this.mTvTitle = (TextView) this.findViewById(R.id.ele_course_commcon_title);
        this.mTvRight = (TextView) this.findViewById(R.id.ele_course_commcon_right);
    }

    public void setBackOnClickListener(final android.view.View.OnClickListener listener) {
        this.mIbBack.setOnClickListener(listener);
    }

    public void setRightOnClickListener(final OnClickListener onClickListener) {
        this.checkRightVisible();
        this.mTvRight.setOnClickListener(onClickListener);
    }

    public void setRightText(final int resId) {
        this.checkRightVisible();
        this.mTvRight.setText(resId);
    }

    public void setRightText(final String text) {
        this.checkRightVisible();
        this.mTvRight.setText(text);
    }

    /**
     * Unlike the other right-side setters, this one does not force visibility, so it is the way to
     * hide the action. A later text or listener call makes the action visible again.
     */
    public void setRightVisibility(final int visibility) {
        this.mTvRight.setVisibility(visibility);
    }

    public void setTitle(final int resId) {
        this.mTvTitle.setText(resId);
    }

    public void setTitle(final String text) {
        this.mTvTitle.setText(text);
    }
}

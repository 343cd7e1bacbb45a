/*
 * Provides a title bar that inflates its layout into this FrameLayout and keeps a back button, a
 * title text and a right-hand button. Each constructor calls init directly, so the children exist
 * before any setter runs. Setting the right button's image or click listener also makes that
 * button visible, and setRightVisibility can hide it again afterwards.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 报名头部
 */
public class EnrollHeaderView extends FrameLayout {


    private ImageButton mIbBack;
    private ImageButton mIbRight;
    private TextView    mTvTitle;


    public EnrollHeaderView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnrollHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 检查右侧按钮是否显示
     */
    private void checkRightVisible() {
        // Switches to VISIBLE only when needed. A right button hidden by the layout or by
        // setRightVisibility comes back as soon as an icon or listener is set.
        if (mIbRight.getVisibility() != View.VISIBLE) {
            mIbRight.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e_enroll_view_header, this, true);
        mIbBack = (ImageButton) findViewById(R.id.e_enroll_commcon_back);
        mTvTitle = (TextView) findViewById(R.id.e_enroll_commcon_title);
        mIbRight = (ImageButton) findViewById(R.id.e_enroll_commcon_right);
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        mIbBack.setOnClickListener(onClickListener);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        // Visibility is forced first, so a button that gets an action can also be seen and tapped.
        checkRightVisible();
        mIbRight.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧按钮
     *
     * @param res
     */
    public void setRightRes(int res) {
        checkRightVisible();
        mIbRight.setImageResource(res);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. To keep the button hidden, call this after
     * setRightRes or setRightOnClickListener, because both of those show it.
     */
    public void setRightVisibility(int visibility) {
        mIbRight.setVisibility(visibility);
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setTitle(String titleString) {
        mTvTitle.setText(titleString);
    }
}

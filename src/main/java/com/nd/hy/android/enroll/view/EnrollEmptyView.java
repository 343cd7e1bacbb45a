/*
 * Builds the placeholder shown when there is nothing to list. On construction it inflates a layout
 * into itself, caches a logo image, two hint texts and their container, and paints the primary
 * background colour. Callers then change the picture and texts through the setters, and move the
 * container inside this RelativeLayout through one params copy that the gravity and margin methods
 * share. Subclasses can hook afterCreate, which runs once the child views are found.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 无数据时候显示的
 */
public class EnrollEmptyView extends RelativeLayout {


    private ImageView          mIvLogo;
    private LinearLayout       mLlContainer;
    private TextView           mTvHint;
    private TextView           mTvHint2;
    /**
     * Copy of the container's params made once in initView. Rules and margins pile up on it across
     * calls, and nothing in this class resets it.
     */
    private LayoutParams       mLayoutParams;


    public EnrollEmptyView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates its layout exactly once
     * through initialize.
     */
    public EnrollEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e_enroll_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.e_enroll_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.e_enroll_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.e_enroll_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.e_enroll_empty_view_container);
        // Rules are added to this copy, not to the params object the layout gave the container.
        // They reach the container only when setLayoutGravity assigns it back.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Called last so overrides see every cached child. It runs inside the constructor, so a
        // subclass's own field initializers have not run yet.
        afterCreate(context);
    }


    /**
     * 参数初始化
     *
     * @param context
     */
    private void initialize(Context context) {
        initView(context);
    }

    /**
     * 视图创建完毕执行的方法
     *
     * @param context
     */
    protected void afterCreate(Context context) {
    }


    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    /**
     * 设置显示的的图片
     */
    public void setDefaultImage(int resId) {
        mIvLogo.setImageResource(resId);
    }

    /**
     * 设置该View在父容器中的位置
     *
     * @param verb
     */
    public void setLayoutGravity(int verb) {
        // verb is a RelativeLayout rule constant. Earlier rules stay on the copy, so
        // ALIGN_PARENT_TOP followed by CENTER_HORIZONTAL keeps both.
        mLayoutParams.addRule(verb);
        // Assigning the params back is what makes the container lay out again with all rules so
        // far and any stored margins.
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置该View的LayoutParams
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only stores the margins on the shared copy. The container picks them up when
        // setLayoutGravity next assigns the params.
        mLayoutParams.setMargins(left, top, right, bottom);

    }

    /**
     * 设置提示语
     *
     * @param resId
     */
    public void setTvHint2Text(int resId) {
        // Takes a string resource id; the String overload below shows text exactly as given.
        mTvHint2.setText(resId);
    }

    /**
     * 设置提示语
     *
     * @param tvHint2Text
     */
    public void setTvHint2Text(String tvHint2Text) {
        mTvHint2.setText(tvHint2Text);
    }

    /**
     * 设置提示语
     *
     * @param resId
     */
    public void setTvHintText(int resId) {
        mTvHint.setText(resId);
    }

    /**
     * 设置提示语
     *
     * @param tvHintText
     */
    public void setTvHintText(String tvHintText) {
        mTvHint.setText(tvHintText);
    }
}

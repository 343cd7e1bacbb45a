/*
 * Placeholder view for screens with no content: it inflates an icon and two hint lines into itself
 * and lets callers change the image, the hints and the position of the inner container. Every
 * constructor reaches the three-argument one, which calls initialize and then initView. initView
 * ends with the overridable afterCreate hook. Position changes go through a LayoutParams copy held
 * in mLayoutParams, so margins set with setLayoutMargin take effect only when setLayoutGravity
 * next applies that copy.
 */
package com.nd.sdp.android.module.fine.view.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.imapp.fix.Hack;

public class EmptyView extends RelativeLayout {

    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;

    private LinearLayout mLlContainer;

    /**
     * Copy of the container's params taken at construction; rules and margins build up on it
     * across calls.
     */
    private LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        // Chains to the two-argument constructor and then to the three-argument one, so
        // initialisation happens once.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context){

        // Attaching to this makes the layout's children direct children of this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.ele_fr_include_empty_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Requires the container to already have layout params from the inflated layout. Wrapping
        // them in RelativeLayout.LayoutParams gives a copy that supports addRule.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.ele_fr_common_state_background));

        // Called from inside the constructor, so a subclass override runs before that subclass's
        // own field initialisers.
        afterCreate(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    protected void afterCreate(Context context){

    }

    ///////////////////////////////////////////////////////////////////////////
    // 操作提示语
    ///////////////////////////////////////////////////////////////////////////

    public void setDefaultImage(@DrawableRes int drawableId){
        mIvLogo.setImageResource(drawableId);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setTvHintText(int resId){
        mTvHint.setText(resId);
    }

    public void setTvHintText(String text){
        mTvHint.setText(text);
    }

    public void setTvHint2Text(int resId){
        mTvHint2.setText(resId);
    }

    public void setTvHint2Text(String text){
        mTvHint2.setText(text);
    }

    /**
     * 设置通知位置
     * @param gravity 一般选用RelativeLayout的位置,
     *                 比如{@link android.widget.RelativeLayout#CENTER_IN_PARENT}
     */
    public void setLayoutGravity(int gravity){
        // addRule adds to earlier rules, so CENTER_IN_PARENT followed by ALIGN_PARENT_TOP leaves
        // both set; reassigning the params also applies any pending margins.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置边距,在下次调用setLayoutGravity时生效
     */
    public void setLayoutMargin(int left, int top, int right, int bottom){
        // Changes only the held copy; the container stays as it is until setLayoutGravity runs.
        mLayoutParams.setMargins(left, top ,right, bottom);
    }
}

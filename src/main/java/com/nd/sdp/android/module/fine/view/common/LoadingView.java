/*
 * Loading placeholder that shows a spinner with a hint and can switch to a failure state that
 * reacts to taps. startLoading shows the spinner and removes any click listener from the main
 * container. showLoadFaild hides the spinner, sets the hint and installs the given listener on
 * that container. The two states are switched only through these calls. setLayoutMargin changes a
 * held LayoutParams copy, and setLayoutGravity applies it.
 */
package com.nd.sdp.android.module.fine.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingView extends RelativeLayout {

    private RelativeLayout mMainContainer;
    private TextView mTvHint;
    private ProgressBar mPbCircle;

    private LinearLayout mLlContainer;
    /**
     * Copy of the inner container's params; rules and margins build up on it.
     */
    private LayoutParams mLayoutParams;

    public LoadingView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context){

        LayoutInflater.from(context).inflate(R.layout.ele_fr_include_loading_view, this, true);

        mMainContainer = (RelativeLayout) findViewById(R.id.fr_loading_main_container);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.pb_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_loading_view_container);
        // Requires the inner container to already have layout params from the inflated layout.
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.ele_fr_common_state_background));

        // Called during construction, before a subclass's own fields are initialised.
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
    public void startLoading(){
        mPbCircle.setVisibility(View.VISIBLE);
        // Removes the listener set by showLoadFaild, so taps do nothing while loading.
        mMainContainer.setOnClickListener(null);
    }

    public void finishLoading(){
        // Hides only the spinner; the hint text and any listener are left as they are.
        mPbCircle.setVisibility(View.GONE);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    public void setTvHint(int resId){
        mTvHint.setText(resId);
    }

    public void setTvHint(String text){
        mTvHint.setText(text);
    }

    public void showLoadFaild(String text, OnClickListener onClickListener){
        finishLoading();
        // The hint keeps this text after a later startLoading unless it is set again.
        mTvHint.setText(text);
        // The whole main container becomes the tap target; the caller's listener decides what a
        // tap does.
        mMainContainer.setOnClickListener(onClickListener);
    }

    /**
     * 设置通知位置
     * @param gravity 一般选用RelativeLayout的位置,
     *                 比如{@link RelativeLayout#CENTER_IN_PARENT}
     */
    public void setLayoutGravity(int gravity){
        // Rules accumulate on the held params, and reassigning them also applies margins from
        // setLayoutMargin.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置边距,在下次调用setLayoutGravity时生效
     */
    public void setLayoutMargin(int left, int top, int right, int bottom){
        // Changes only the held copy until setLayoutGravity is called.
        mLayoutParams.setMargins(left, top ,right, bottom);
    }

}

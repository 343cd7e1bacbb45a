/*
 * Shows a circular progress bar with a hint, and can turn into a tap-to-retry message in place.
 * Construction inflates the layout, caches the main container, spinner, hint and inner container,
 * and keeps a copy of the inner container's layout params for the gravity and margin setters.
 * startLoading and showLoadFaild switch between the two modes. The first shows the spinner and
 * drops the click listener on the main container. The second hides the spinner, sets the tip and
 * attaches the listener.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 正在加载的View
 */
public class EnrollLoadingView extends RelativeLayout {


    private RelativeLayout mMainContainer;
    private ProgressBar    mPbCircle;
    private LinearLayout   mLlContainer;
    private TextView       mTvHint;
    /**
     * Shared by setLayoutGravity and setLayoutMargin, so rules and margins accumulate on this one
     * copy.
     */
    private LayoutParams   mLayoutParams;


    public EnrollLoadingView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnrollLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e_enroll_loading_view, this, true);
        mMainContainer = (RelativeLayout) findViewById(R.id.e_enroll_loading_main_container);
        mTvHint = (TextView)
                findViewById(R.id.e_enroll_empty_hint);
        mPbCircle = (ProgressBar) findViewById(R.id.e_enroll_empty_loader);
        mLlContainer = (LinearLayout) findViewById(R.id.e_enroll_loading_container);
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Called last so overrides find every cached view already set.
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

    public void finishLoading() {
        // GONE frees the spinner's space in the layout; startLoading makes it VISIBLE again.
        mPbCircle.setVisibility(GONE);
    }

    public ProgressBar getPbCircle() {
        return mPbCircle;
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 设置该View在父容器中的位置
     *
     * @param verb
     */
    public void setLayoutGravity(int verb) {
        // Adds to the rules set earlier. Assigning the params back makes the inner container lay
        // out again and also applies margins stored by setLayoutMargin.
        mLayoutParams.addRule(verb);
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
        // Stored only; the margins take effect when setLayoutGravity next runs.
        mLayoutParams.setMargins(left, top, right, bottom);

    }

    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public void setTvHint(String str) {
        mTvHint.setText(str);
    }

    public void showLoadFaild(String tip, View.OnClickListener onClickListener) {
        finishLoading();
        mTvHint.setText(tip);
        // The listener goes on the whole main container, so a tap anywhere on it runs the retry
        // action.
        mMainContainer.setOnClickListener(onClickListener);
    }

    public void startLoading() {
        mPbCircle.setVisibility(VISIBLE);
        // Clearing the listener stops a tap during loading from running the failure action again.
        mMainContainer.setOnClickListener(null);
    }
}

/*
 * An overlay that switches between a loading panel and a tip panel, both inflated from one layout.
 * The show methods make the whole view visible and show one panel while hiding the other. Every
 * showTipView overload ends in the four-argument version. Both dismiss methods hide the whole view
 * and leave the panels as they are, and the next show call resets them.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

/**
 *  加载View和提示View(重新加载)
 */
public class LoadingAndTipView extends RelativeLayout {

    /**
     * Kept so the string-id overload of showTipView can resolve text.
     */
    private Context      mContext;

    private RelativeLayout mRlLoading;
    private RelativeLayout mRlTip;

    private TextView mTvLoading;
    private TextView mTvTip;
    private TextView mTvSubTip;

    public LoadingAndTipView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化视图
     * @param context 上下文
     */
    private void initView(Context context) {
        this.mContext = context;
        // With this view as a non-null root, inflate attaches the layout and returns this view, so
        // the lookups below search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.hyeec_view_state, this);

        mRlLoading = (RelativeLayout) root.findViewById(R.id.rl_loading);
        mRlTip =  (RelativeLayout) root.findViewById(R.id.rl_tip);

        mTvLoading = (TextView) root.findViewById(R.id.tv_loading);
        mTvTip =  (TextView) root.findViewById(R.id.tv_tip);
        mTvSubTip =  (TextView) root.findViewById(R.id.tv_sub_tip);
    }
    /**
     * 消失加载提示视图
     */
    public void dismissLoadingView() {
        this.setVisibility(GONE);
    }

    /**
     * 消失提示视图
     */
    public void dismissTipView() {
        // Does the same as dismissLoadingView, so either one hides whichever panel is showing.
        this.setVisibility(GONE);
    }

    public TextView getTvLoading() {
        return mTvLoading;
    }

    public TextView getTvSubTip() {
        return mTvSubTip;
    }

    public TextView getTvTip() {
        return mTvTip;
    }

    /**
     * 显示加载提示视图
     */
    public void showLoadingView() {
        this.setVisibility(VISIBLE);
        mRlLoading.setVisibility(VISIBLE);
        // A clickable panel takes in touches so they do not reach the views underneath while
        // loading.
        mRlLoading.setClickable(true);
        mRlTip.setVisibility(GONE);
    }

    /**
     * 显示错误提示视图(显示图标和文字)
     * @param resId 图标ID
     * @param strId 文本ID
     */
    public void showTipView(@DrawableRes int resId, @StringRes int strId) {
        // Resolves the string through the stored context and shows it with no sub text and no
        // click listener.
        showTipView(resId, mContext.getString(strId), null, null);
    }

    /**
     * 显示错误提示视图(显示图标和文字)
     * @param resId 图标ID
     * @param msg 文本
     */
    public void showTipView(@DrawableRes int resId, String msg) {
        showTipView(resId, msg, null, null);
    }

    /**
     * 显示错误提示视图(显示图标和文字，带点击事件)
     * @param resId 图标ID
     * @param msg 文本
     */
    public void showTipView(@DrawableRes int resId, String msg, OnClickListener listener) {
        showTipView(resId, msg, null, listener);
    }

    /**
     * 显示错误提示视图(显示图标和文字，带点击事件)
     * @param resId 图标ID
     * @param msg 文本信息
     * @param subMsg 子文本信息
     * @param listener 点击事件
     */
    public void showTipView(@DrawableRes int resId, String msg, String subMsg, OnClickListener listener) {
        this.setVisibility(VISIBLE);
        mRlTip.setVisibility(VISIBLE);
        mRlLoading.setVisibility(GONE);
        // A null listener removes any retry action set by an earlier call.
        mRlTip.setOnClickListener(listener);
        // An id of 0 or less leaves the current drawable unchanged: after a call with an icon, a
        // call with 0 still shows that old icon.
        if (resId > 0) {
            mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
        mTvTip.setText(msg);
        // The shorter overloads pass null here, which clears any sub text left from an earlier
        // call.
        mTvSubTip.setText(subMsg);
    }

}

/*
 * Overlay that shows either a loading panel or a tip panel from one inflated layout. The show
 * methods make the overlay visible and switch exactly one panel on, while the dismiss methods hide
 * the whole overlay. Callers reach the text views through the getters to change their text
 * directly. Every showTipView overload funnels into the four-argument form, passing null for any
 * missing sub-tip text or click listener.
 */
package com.nd.ele.android.measure.problem.qti.vp.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;

public class LoadingAndTipView extends RelativeLayout {


    /**
     * Kept to resolve string resources in the resource-id overload of showTipView.
     */
    private Context mContext;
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

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout as its children, so the lookups
        // below search inside it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.hyee_widget_loading_and_tip, this);
        mRlLoading = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
        mRlTip = (RelativeLayout) rootView.findViewById(R.id.rl_tip);
        mTvLoading = (TextView) rootView.findViewById(R.id.tv_loading);
        mTvTip = (TextView) rootView.findViewById(R.id.tv_tip);
        mTvSubTip = (TextView) rootView.findViewById(R.id.tv_sub_tip);
    }


    /**
     * Hides the whole overlay, not just the loading panel, so a visible tip is hidden as well.
     */
    public void dismissLoadingView() {
        this.setVisibility(GONE);
    }

    public void dismissTipView() {
        // Hides the whole overlay and leaves the child panels as they were.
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


    public void showLoadingView() {
        this.setVisibility(VISIBLE);
        mRlLoading.setVisibility(VISIBLE);
        mRlTip.setVisibility(GONE);
    }


    public void showTipView(@DrawableRes int drawableId, @StringRes int strId) {
        showTipView(drawableId, mContext.getString(strId), null, null);
    }


    public void showTipView(@DrawableRes int drawableId, String tipText) {
        showTipView(drawableId, tipText, null, null);
    }


    public void showTipView(@DrawableRes int drawableId, String tipText, OnClickListener onClickListener) {
        showTipView(drawableId, tipText, null, onClickListener);
    }


    public void showTipView(@DrawableRes int drawableId, String tipText, String subTipText, OnClickListener onClickListener) {
        this.setVisibility(VISIBLE);
        mRlTip.setVisibility(VISIBLE);
        mRlLoading.setVisibility(GONE);
        // A null listener replaces any listener set by an earlier call.
        mRlTip.setOnClickListener(onClickListener);
        // A drawableId of 0 leaves the drawable from an earlier call in place; otherwise the
        // drawable is drawn above the tip text.
        if (drawableId > 0) {
            mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        }
        mTvTip.setText(tipText);
        // Null sub-tip text clears the previous sub-tip.
        mTvSubTip.setText(subTipText);
    }


}

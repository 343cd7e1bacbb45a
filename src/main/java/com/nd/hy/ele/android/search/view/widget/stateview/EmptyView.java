/*
 * Empty-state panel that builds itself during construction: every constructor reaches the
 * three-argument one, which inflates its layout into this view, caches the two hint texts, the
 * logo and the inner container, sets the background colour and then calls the afterCreate hook.
 * Hint and image setters write to the cached views directly, while the gravity and margin setters
 * edit one private copy of the container's layout params.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空状态
 */
public class EmptyView extends RelativeLayout {

    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    private RelativeLayout.LayoutParams mLayoutParams;

    public EmptyView(Context context) {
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

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_search_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Copied once here; later calls to setLayoutGravity and setLayoutMargin all change this
        // same copy, so rules and margins accumulate instead of resetting.
        mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());

        setBackgroundColor(getResources().getColor(R.color.color_primary));

        // Runs inside the constructor, so an override sees the found views but runs before any
        // field initializers of the subclass.
        afterCreate(context);
    }

    private void initialize(Context context) {
        this.initView(context);
    }

    /**
     * 可以在此方法内增加绘制额外的东西
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 获取第一提示文字的实例
     * @return
     */
    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 获取第二提示文字的实例
     * @return
     */
    public TextView getTvHint2() {
        return mTvHint2;
    }

    /**
     * 设置空状态的默认图片
     * @param resID 图片资源id
     */
    public void setDefaultImage(int resID) {
        mIvLogo.setImageResource(resID);
    }

    /**
     * 设置内容布局的布局位置
     * @param gravity 布局位置 如居中的写法 RelativeLayout.CENTER_IN_PARENT
     */
    public void setLayoutGravity(int gravity) {
        // addRule keeps rules from earlier calls, so passing two verbs in turn applies both;
        // assigning the copy back is what makes the container pick up the change.
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    /**
     * 设置内容布局的布局偏移
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        // Only the copy changes here; the margins reach the container the next time
        // setLayoutGravity assigns it, so set margins before gravity.
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * 设置第二提示文字
     * @param strResID 文字资源id
     */
    public void setTvHint2Text(int strResID) {
        mTvHint2.setText(strResID);
    }

    /**
     * 设置第2提示文字
     * @param content 文字String
     */
    public void setTvHint2Text(String content) {
        mTvHint2.setText(content);
    }

    /**
     * 设置第一提示文字
     * @param strResID 文字资源id
     */
    public void setTvHintText(int strResID) {
        mTvHint.setText(strResID);
    }

    /**
     * 设置第一提示文字
     * @param content 文字String
     */
    public void setTvHintText(String content) {
        mTvHint.setText(content);
    }
}

/*
 * Empty-state panel that inflates its own layout with an image, two hint texts and a container. It
 * offers setters for the image, the hints, and the container's margins and placement rules. Every
 * constructor ends in initView, which must find the container before it can copy the container's
 * layout params.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

public class EmptyView extends RelativeLayout {
    private TextView mTvHint;
    private TextView mTvHint2;
    private ImageView mIvLogo;
    private LinearLayout mLlContainer;
    /**
     * Working copy of the container's params. setLayoutMargin and setLayoutGravity both change
     * this one object and reapply it, so their effects add up.
     */
    private LayoutParams mLayoutParams;
    

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(final Context context) {
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.hyeec_include_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2= (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
        setBackgroundColor(getResources().getColor(R.color.hyeec_color_primary));
        afterCreate(context);
    }
    
    /**
     * Runs inside the constructor chain, so a subclass override runs before that subclass's own
     * field initializers.
     */
    protected void afterCreate(Context context) {};
    
    /*
     * 设置控件和父容器之间的间隔
     */
    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
        mLlContainer.setLayoutParams(mLayoutParams);
    }
    /*
     * 设置容器的位置
     */
    public void setLayoutGravity(int verb) {
        // Rules are only added, never cleared. Calling this with CENTER_IN_PARENT and later with
        // ALIGN_PARENT_BOTTOM leaves both rules on the container.
        mLayoutParams.addRule(verb);
        mLlContainer.setLayoutParams(mLayoutParams);
    }
    /**
     * 返回中间提示语控件
     * 
     * @return
     */
    public TextView getTvHint() {
        return mTvHint;
    }
    /**
     * 返回底部提示语控件
     *
     * @return
     */
    public TextView getTvHint2() {
        return mTvHint2;
    }

    /**
     * 设置默认图片
     * 
     * @param imgId
     */
    public void setDefaultImage(int imgId) {
        mIvLogo.setImageResource(imgId);
    }
    /**
     * 设置提示语
     * 
     * @param textId
     */
    public void setTvHintText(int textId) {
        mTvHint.setText(textId);
    }

    public void setTvHintText(String str) {
        mTvHint.setText(str);
    }

    public void setTvHint2Text(int textId){
        mTvHint2.setText(textId);
    }

    public void setTvHint2Text(String str){
        mTvHint2.setText(str);
    }

}

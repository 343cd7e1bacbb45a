/*
 * Load-failure panel that inflates a layout with one hint TextView over a white background and
 * lets callers read or change the hint text. Subclasses can add setup in afterCreate, which runs
 * at the end of construction after the hint is found.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 加载失败视图
 *
 */

public class LoadFailView extends RelativeLayout {
    /** 文本 */
    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so creation from XML and from code inflates the same
     * layout once.
     */
    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_include_load_fail_view, this, true);
        
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        
        setBackgroundColor(getResources().getColor(R.color.white));
        
        afterCreate(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initialisers.
     */
    protected void afterCreate(Context context) {

    }

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * Takes a string resource id; the String overload below takes the literal text.
     */
    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }
}

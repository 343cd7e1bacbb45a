/*
 * Full-size failure page: every constructor inflates a layout holding one hint text on a white
 * background, and the setters and getter give access to that text.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;

/**
 * 类描述：加载失败页面
 */

public class LoadFailView extends RelativeLayout {

    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Attached to this view, so tv_load_fail is found among its own children.
        LayoutInflater.from(context).inflate(R.layout.ele_etc_include_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.white));
        afterCreate(context);
    }

    /**
     * Empty hook for subclasses, called last during construction, before any subclass field
     * initializers have run.
     */
    protected void afterCreate(Context context) {

    }

    public void setTvHint(String tips){
        mTvHint.setText(tips);
    }

    public void setTvHint(int id){
        mTvHint.setText(id);
    }

    public TextView getTvHint() {
        return mTvHint;
    }
}

/*
 * View shown when loading fails. It inflates a single hint text into itself on a white background
 * and lets callers set or read that text. Each constructor reaches the three-argument one, which
 * inflates the layout and then calls the afterCreate hook.
 */
package com.nd.sdp.android.module.fine.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 *加载失败时提示的View
 */
public class LoadFailView extends RelativeLayout {

    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context){

        // Attaching to this makes the layout's children direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.ele_fr_include_load_fail_view, this, true);

        mTvHint = (TextView) findViewById(R.id.tv_load_fail);

        setBackgroundColor(getResources().getColor(R.color.white));

        // Called during construction, so a subclass override runs before that subclass's fields
        // are initialised.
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

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * Both setters replace the whole hint text.
     */
    public void setTvHint(int resId){
        mTvHint.setText(resId);
    }

    public void setTvHint(String text){
        mTvHint.setText(text);
    }



}

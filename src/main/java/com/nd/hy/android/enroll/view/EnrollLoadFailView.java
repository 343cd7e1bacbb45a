/*
 * Shows a single hint text over a background filled with color7, for screens where loading failed.
 * The constructors chain to the three-argument one, which inflates the layout, finds the hint and
 * then calls afterCreate for subclasses.
 */
package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载失败的View
 */
public class EnrollLoadFailView extends RelativeLayout {


    private TextView mTvHint;


    public EnrollLoadFailView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollLoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnrollLoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.e_enroll_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.e_enroll_load_fail);
        setBackgroundColor(getResources().getColor(R.color.color7));
        // afterCreate runs inside the constructor, so an override sees the hint view but not the
        // subclass's own initialized fields.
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

    protected void afterCreate(Context context) {
    }


    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * Takes a string resource id; the String overload below shows text as given.
     */
    public void setTvHint(int resId) {
        mTvHint.setText(resId);
    }

    public void setTvHint(String str) {
        mTvHint.setText(str);
    }

}

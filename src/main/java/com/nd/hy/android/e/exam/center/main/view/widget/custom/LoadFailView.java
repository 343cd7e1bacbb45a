/*
 * Load-failure panel that inflates its own layout, sets its background color, and exposes its
 * single hint text for reading or for setting by resource id or string.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

public class LoadFailView extends RelativeLayout {

    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(final Context context) {
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.hyeec_include_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.hyeec_color7));
        afterCreate(context);
    }
    
    /**
     * Runs inside the constructor chain, before any subclass field initializers.
     */
    protected void afterCreate(Context context) {};

    /**
     * 返回提示语控件
     * 
     * @return
     */
    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * 设置提示语
     * 
     * @param textId
     */
    public void setTvHint(int textId) {
        // The int overload treats its argument as a string resource id, not as a number to
        // display.
        mTvHint.setText(textId);
    }

    public void setTvHint(String str) {
        mTvHint.setText(str);
    }

}

/*
 * Load-failed panel that inflates its layout into itself while being constructed, keeps the hint
 * TextView and paints a white background before calling the empty afterCreate hook that subclasses
 * may override. The hint can be read through getTvHint or set from either a string resource id or
 * literal text.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载失败状态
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

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.ele_search_include_load_fail_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);

        setBackgroundColor(getResources().getColor(R.color.white));

        // Called from the constructor, so overrides run before the subclass's own field
        // initializers.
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

    public TextView getTvHint() {
        return mTvHint;
    }

    /**
     * The int overload treats its argument as a string resource id, not as a number to display.
     */
    public void setTvHint(int resID) {
        mTvHint.setText(resID);
    }

    public void setTvHint(String content) {
        mTvHint.setText(content);
    }
}

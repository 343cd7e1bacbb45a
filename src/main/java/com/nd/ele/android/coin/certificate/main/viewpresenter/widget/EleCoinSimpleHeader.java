/*
 * A header bar with left, center and right text views, inflated into this layout. All constructors
 * end in initialize, which inflates the layout and then calls the afterCreate hook, so subclasses
 * can override getLayoutId and afterCreate. A replacement layout must hold the three header ids,
 * or the lookups return null and later bind calls fail. Callers set text, icons and click actions
 * through the bind and set methods, or reach the views through the getters.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title: EleCoinSimpleHeader</p>
 */
public class EleCoinSimpleHeader extends RelativeLayout {
    private TextView mTvCenter;
    private TextView mTvLeft;
    private TextView mTvRight;

    public EleCoinSimpleHeader(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleCoinSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EleCoinSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        // Inflates directly into this view, attaching the children, so findViewById below searches
        // them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    /**
     * Empty hook that runs after the views are found; subclasses add setup here.
     */
    protected void afterCreate(Context context) {
    }

    /**
     * Replaces any listener set on the left view; a null activity makes the click do nothing.
     */
    public void bindBackAction(final Activity activity) {
        mTvLeft.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindLeftView(int iconRes, String text,
                             OnClickListener rightClickListener) {
        // Hidden only when there is neither an icon nor text; INVISIBLE still keeps the view's
        // space in the layout.
        boolean isVisibility = !(iconRes == 0 && TextUtils.isEmpty(text));
        mTvLeft.setText(text);
        // Icon goes to the left of the text; 0 means no icon.
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mTvLeft.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
        // Passing null removes the click action.
        mTvLeft.setOnClickListener(rightClickListener);
    }

    public void bindRightView(int iconRes, String text,
                              OnClickListener rightClickListener) {
        boolean isVisibility = !(iconRes == 0 && TextUtils.isEmpty(text));
        mTvRight.setText(text);
        // Icon goes to the right of the text here, mirroring the left view.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        mTvRight.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(rightClickListener);
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.ele_coin_simple_header;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }
}

/*
 * FrameLayout that builds a full-size ViewPager in every constructor through init. The pager is
 * added as a child in onFinishInflate, the callback that runs after the view is inflated from XML.
 */
package com.nd.sdp.android.ele.common.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EuiBanner extends FrameLayout {

    private ViewPager mViewPager;


    public EuiBanner(Context context) {
        super(context);
        init(context);
    }

    public EuiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EuiBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EuiBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        // MATCH_PARENT in both directions so the pager fills the banner.
        mViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Appended after the XML children are in place, so the pager is the last child and is
        // drawn above them in the frame.
        addView(mViewPager);
    }
}

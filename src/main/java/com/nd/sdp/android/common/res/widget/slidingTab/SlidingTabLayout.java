/*
 * Horizontally scrolling row of text tabs, one per page of a ViewPager, held in a SlidingTabStrip.
 * setViewPager builds the tabs from the adapter's page titles and makes each tab select its page.
 * On every pager scroll it passes the position and offset to the strip and scrolls the row along
 * with the current tab.
 */
package com.nd.sdp.android.common.res.widget.slidingTab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A row of tabs for a ViewPager's pages, one text tab per page title, with the SlidingTabStrip's
 * indicator following the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours of the indicator and divider of each tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the strip to the full width when the tabs take up less.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context, attrs);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setViewPager(ViewPager viewPager) {
        // Tabs from an earlier pager are removed first; a null pager leaves the row empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
                View tab = mTabStrip.getTabView(position);
                if (tab != null) {
                    // The scroll target moves with the swipe: at offset 0.5 from a tab with left
                    // 100 and width 80, the row scrolls to 140.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
                }
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager must have an adapter before this call. Tabs are built once, so later adapter
        // changes need setViewPager again.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // These paddings are in pixels, not dp.
            tab.setPadding(24, 16, 24, 16);
            tab.setText(adapter.getPageTitle(i));
            // Copied to a final for the click listener; clicks go to mViewPager, the pager set
            // last.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
    }
}

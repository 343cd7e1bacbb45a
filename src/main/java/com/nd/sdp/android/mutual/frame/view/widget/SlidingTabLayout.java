/*
 * Shows one tab per page of a ViewPager's adapter in a horizontally scrolling row and draws an
 * indicator bar under the current page. setViewPager clears the row, adds a page-change listener
 * to the pager, then builds the tabs. That listener slides the indicator while pages scroll,
 * centres and marks the selected tab, and forwards every event to the listener given through
 * setOnPageChangeListener. Tabs are built only in setViewPager and adjustTabWidth, so
 * setCustomTabView has to come before them to take effect. TabStrip, the single child, keeps the
 * indicator's position and paint and does the drawing.
 */
package com.nd.sdp.android.mutual.frame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A row of tabs for a ViewPager's pages, with an indicator line under the selected one; tapping
 * a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    /**
     * Zero means no custom tab layout, in which case each tab is a bare TextView.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;
    /**
     * Caller's listener; it receives each pager event after the tab row has handled it.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to at least this view's width, which the weight-based
        // spreading in adjustTabWidth depends on.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first color is used; an empty call sets 0, a fully transparent color, so the
        // bar disappears.
        mTabStrip.mPaint.setColor(colors.length > 0 ? colors[0] : 0);
        mTabStrip.invalidate();
    }

    public void setCustomIndicatorHeight(int height) {
        // Height in pixels of the bar drawn along the strip's bottom edge; TabStrip starts it at
        // 4.
        mTabStrip.mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so passing null leaves an empty row.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fraction of the way to the next page, so TabStrip can slide the bar
                // between the two tabs.
                mTabStrip.onPageScrolled(position, positionOffset);
                if (mViewPagerPageChangeListener != null) {
                    mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Resets the offset to 0 so the bar sits exactly under the newly selected tab.
                mTabStrip.onPageScrolled(position, 0f);
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with a tab at left 600 and width 200 in a 1000-wide view,
                    // the target is 600 - 400 = 200; HorizontalScrollView clamps targets outside
                    // its scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                // Only the tab at position is marked selected, so selector-based backgrounds or
                // text colors follow the current page.
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    mTabStrip.getChildAt(i).setSelected(i == position);
                }
                if (mViewPagerPageChangeListener != null) {
                    mViewPagerPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mViewPagerPageChangeListener != null) {
                    mViewPagerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Runs after the listener is added; if the pager has no adapter yet, no tabs are built.
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // A custom layout is inflated when setCustomTabView gave a nonzero id; it is inflated
            // without attaching, and addView below adds it.
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                // If the layout has no view with that id, titleView is null and the tab shows no
                // title.
                titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only changes the pager's page; the pager's listener then moves the bar
                    // and updates the selection.
                    mViewPager.setCurrentItem(position);
                }
            });
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
        // Puts the bar under the pager's current page right away, before any scroll callback
        // arrives.
        mTabStrip.onPageScrolled(mViewPager.getCurrentItem(), 0f);
    }

    /**
     * Re-reads the pages, and spreads the tabs over the width when they fit.
     */
    public void adjustTabWidth() {
        // Rebuilds the tabs only when their count differs from the adapter's, so a changed title
        // with the same count is not picked up.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && mTabStrip.getChildCount() != mViewPager.getAdapter().getCount()) {
            mTabStrip.removeAllViews();
            populateTabStrip();
        }
        // Deferred with post, because tabs that were just added report a measured width of 0 until
        // a layout pass measures them.
        post(new Runnable() {
            @Override
            public void run() {
                int total = 0;
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    total += mTabStrip.getChildAt(i).getMeasuredWidth();
                }
                // Spreads the tabs only when together they are narrower than this view: three
                // 200px tabs in a 1080px view each get width 0 and weight 1, about 360px each;
                // wider rows keep their widths and scroll.
                if (total > 0 && total < getWidth()) {
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabStrip.getChildAt(i).getLayoutParams();
                        params.width = 0;
                        params.weight = 1;
                        mTabStrip.getChildAt(i).setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * The scroll view's only child: a horizontal LinearLayout that holds the tab views and draws
     * the indicator itself.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint();
        private int mIndicatorHeight = 4;
        /**
         * Index of the tab the bar starts from, together with the fraction (0 to 1) of the way
         * toward the next tab.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; turning drawing on is what makes the bar
            // appear.
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With no tab at that index, either an empty strip or a position past the end, nothing
            // is drawn.
            View selected = getChildAt(mSelectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            // Blends linearly toward the next tab: at offset 0.25 with lefts 0 and 200, left
            // becomes 50; at the last tab there is no next, so the bar stays put.
            if (next != null && mSelectionOffset > 0f) {
                left = mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left;
                right = mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right;
            }
            // The bar runs from the blended left to the blended right and covers the bottom
            // mIndicatorHeight pixels of the strip.
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}

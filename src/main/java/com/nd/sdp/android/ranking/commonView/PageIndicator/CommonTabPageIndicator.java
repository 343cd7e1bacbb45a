/*
 * Keeps a horizontally scrolling row of text tabs in step with a ViewPager. setViewPager registers
 * this view as a page change listener and rebuilds the tabs from the adapter's page titles. Page
 * selections then mark the matching tab selected, and every pager callback is forwarded to an
 * optional outside listener. Red dot flags live in a position-keyed map that survives rebuilds, so
 * a dot set before the tabs exist is drawn when notifyDataSetChanged creates them.
 */
package com.nd.sdp.android.ranking.commonView.PageIndicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Row of tabs named by the pager's page titles; clicking a tab selects its page, and a tab can
 * carry a red dot.
 */
public class CommonTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The single child of the scroll view, holding one TextView per page in adapter order, so a
     * child's index equals its page position.
     */
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Receives each pager callback; onPageSelected reaches it only after the tabs are updated.
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Dot flags keyed by page position; a position with no entry reads as false.
     */
    private SparseBooleanArray mDotMap = new SparseBooleanArray();

    public CommonTabPageIndicator(Context context) {
        this(context, null);
    }

    public CommonTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so that pager no longer drives this row.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must be non-null, because notifyDataSetChanged reads its adapter right away.
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * A null map resets every dot to hidden. The given map is kept as is, and later setTabViewDot
     * calls write into it.
     */
    public void setDotMap(SparseBooleanArray dotMap) {
        mDotMap = dotMap == null ? new SparseBooleanArray() : dotMap;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            setTabViewDot(i, mDotMap.get(i));
        }
    }

    /**
     * Records the flag even for a position that has no tab yet, so the dot appears once the tab
     * exists. Example: 6 dp at density 2 gives a 12-pixel circle; hiding passes a null right
     * drawable, which removes it.
     */
    public void setTabViewDot(int position, boolean show) {
        mDotMap.put(position, show);
        if (position < mTabLayout.getChildCount()) {
            GradientDrawable dot = null;
            if (show) {
                int size = (int) (6 * getResources().getDisplayMetrics().density);
                dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.RED);
                dot.setSize(size, size);
            }
            ((TextView) mTabLayout.getChildAt(position)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
        }
    }

    /**
     * Requires setViewPager first, since it reads mViewPager. Rebuilds every tab with 12 dp of
     * padding on each side; with no adapter the row stays empty.
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the loop index captured as final, so each tab selects its own
                    // page.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Reapplies the stored dot flag to the newly created tab.
            setTabViewDot(i, mDotMap.get(i));
        }
        // Marks the current page's tab selected after the rebuild; this also forwards that
        // selection to the outside listener.
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one tab is selected when position is in range; an out-of-range position leaves
        // all tabs unselected.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

/*
 * Wraps the pager's raw page callbacks and passes them to pager.mOuterPageChangeListener using
 * real item indexes. It folds positions through the adapter, treats scrolling past the last item
 * as a move to item 0, and drops repeated selections.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.support.v4.view.ViewPager;

import com.nd.sdp.imapp.fix.Hack;

class BannerPagerPageListener implements ViewPager.OnPageChangeListener {
    final BannerPager pager;
    /**
     * Starts at -1, which no real index equals, so the first selection is always passed on.
     */
    private float lastRealPosition = -1;

    BannerPagerPageListener(BannerPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.mOuterPageChangeListener != null) {
            pager.mOuterPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.mOuterPageChangeListener != null) {
            // On the last real item, a drag past halfway reports item 0 with no offset, otherwise
            // the last item with no offset; with 3 items, position 2 at offset 0.7 becomes (0, 0,
            // 0).
            if (position != pager.mAdapter.getRealCount() - 1) {
                pager.mOuterPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else {
                if (positionOffset > .5) {
                    pager.mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                } else {
                    pager.mOuterPageChangeListener.onPageScrolled(position, 0, 0);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int realPosition = pager.mAdapter.toRealPosition(position);
        // With 3 items, raw pages 4 and 7 both fold to 1, so the second selection is not passed
        // on.
        if (lastRealPosition == realPosition) {
            return;
        }
        lastRealPosition = realPosition;
        if (pager.mOuterPageChangeListener != null) {
            pager.mOuterPageChangeListener.onPageSelected(realPosition);
        }
    }
}

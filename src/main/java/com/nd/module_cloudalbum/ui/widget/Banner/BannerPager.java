package com.nd.module_cloudalbum.ui.widget.Banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The banner's pager: with looping on it starts in the middle of a long run of pages so it can
 * turn either way, and it reports real positions (0 to count-1) to the outer listener.
 */
public class BannerPager extends ViewPager {
    ViewPager.OnPageChangeListener mOuterPageChangeListener;
    BannerAdapter mAdapter;
    private boolean canLoop = true;

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new BannerPagerPageListener(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAdapter(BannerAdapter adapter, boolean canLoop) {
        this.mAdapter = adapter;
        this.canLoop = canLoop;
        adapter.setCanLoop(canLoop);
        adapter.setViewPager(this);
        super.setAdapter(adapter);
        setCurrentItem(getFirstItem(), false);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof BannerAdapter) {
            mAdapter = (BannerAdapter) adapter;
            mAdapter.setViewPager(this);
        }
        super.setAdapter(adapter);
    }

    private int getFirstItem() {
        if (mAdapter == null || !canLoop || mAdapter.getRealCount() == 0) {
            return 0;
        }
        int middle = mAdapter.getCount() / 2;
        return middle - middle % mAdapter.getRealCount();
    }

    /**
     * The index in the data of the page shown.
     */
    public int getRealItem() {
        return mAdapter != null ? mAdapter.toRealPosition(getCurrentItem()) : getCurrentItem();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOuterPageChangeListener = listener;
    }
}

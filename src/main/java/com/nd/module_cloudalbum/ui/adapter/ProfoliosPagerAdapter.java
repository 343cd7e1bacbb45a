/*
 * Pages through a given list of fragments with FragmentStatePagerAdapter. notifyDataSetChanged is
 * made to rebuild every page instead of keeping the existing ones.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 作品集列表分页的适配器
 */

public class ProfoliosPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    /**
     * How many upcoming getItemPosition calls still answer POSITION_NONE. With 3 fragments, the
     * next 3 calls do, and after that the default answer returns.
     */
    private int forceRefreshCount = 0;

    public ProfoliosPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // after notifyDataSetChanged every page is reported as gone once, so it gets recreated
        if (forceRefreshCount > 0) {
            forceRefreshCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before calling super, because the pager asks getItemPosition for its pages while it
        // handles the change.
        forceRefreshCount = getCount();
        super.notifyDataSetChanged();
    }
}

/*
 * Pages through fragments in the order they were added; each fragment sits at the index equal to
 * its page.
 */
package com.nd.android.store.view.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments added in page order.
 */
public class BaseFragmentPageAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragments = new ArrayList<T>();

    public BaseFragmentPageAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addFragment(T fragment) {
        mFragments.add(fragment);
        // Tells the pager the page count changed so it can show the new page.
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        // The pager calls this only for pages it has not created yet; FragmentPagerAdapter reuses
        // fragments it already added.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

/*
 * Hosts a single MainFragment, and when the item-click callback reports a launch from inside the
 * shell rather than from outside, posts the "event_fresh_home" bus event so the list reloads.
 */
package com.nd.hy.android.elearning.compulsorynew.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;

public class MainActivity extends BaseSingleFragmentActivity<MainFragment> implements ItemOnClickListener {

    /**
     * Kept from onCreateFragment so that itemOnClick can check the fragment is attached before
     * posting the refresh event.
     */
    MainFragment mMainFragment;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected MainFragment onCreateFragment() {
        //壳里刷新
        mMainFragment = MainFragment.newInstance(false);
        return mMainFragment;
    }

    @Override
    public void itemOnClick(boolean islaunchByOuter) {
        //如果是壳自己调用的activity则尝试刷新列表
        if (!islaunchByOuter) {
            if (mMainFragment != null && mMainFragment.isAdded()) {
                EventBus.postEvent("event_fresh_home");
            }
        }

    }
}

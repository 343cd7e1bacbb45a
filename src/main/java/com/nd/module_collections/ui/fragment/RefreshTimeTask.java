/*
 * Runnable run for the list fragment that saves a refresh timestamp through RefreshTime, keyed by
 * the fragment's activity, before calling finishRefresh.
 */
package com.nd.module_collections.ui.fragment;

import com.nd.module_collections.ui.widget.pulltorefresh.RefreshTime;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores the current time as the last refresh time and finishes the refresh.
 */
class RefreshTimeTask implements Runnable{

    final CollectionsListFragment listFragment;

    RefreshTimeTask(CollectionsListFragment listFragment) {
        this.listFragment = listFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Produces a two-digit month and day followed by 24-hour hours and minutes; the year and
        // seconds are dropped, and a new formatter is built on each run.
        SimpleDateFormat temp = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(listFragment.getActivity(), temp.format(new Date()));
        listFragment.finishRefresh();
    }
}

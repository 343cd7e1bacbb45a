/*
 * Gives the base fragment a plain PullToRefreshListView with no header, footer or listeners;
 * subclasses such as the at-me list override the factory to configure their own.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提供一个PullToRefresh的ListView
 *
 */
public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

    public PullToRefreshListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
        // A fresh widget on each call, tied to the current activity.
        return new PullToRefreshListView(getActivity());
    }

}

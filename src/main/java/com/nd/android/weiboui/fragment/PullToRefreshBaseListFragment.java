/*
 * Swaps the ListView that ListFragment builds for a pull-to-refresh view made by a subclass,
 * placing it at the same index with the same layout params. Subclasses supply the widget through
 * onCreatePullToRefreshListView, and getPullToRefreshListView returns it once onCreateView has
 * run.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> 
														    extends ListFragment{
	private T mPullToRefreshListView;

    PullToRefreshBaseListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final T getPullToRefreshListView() {
        // Null until onCreateView has run.
        return mPullToRefreshListView;
    }
    
    protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
    
    /**
     * 将ListView替换为PullToRefreshListView
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ListView lv = (ListView) view.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) lv.getParent();

        // Remove ListView and add CustomView in its place
        int lvIndex = parent.indexOfChild(lv);
        // Keeping the old index and layout params leaves sibling views where ListFragment put
        // them.
        parent.removeViewAt(lvIndex);
        mPullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        parent.addView(mPullToRefreshListView, lvIndex, lv.getLayoutParams());
        
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the swap, the view found under android.R.id.list has its background removed.
        ListView lv = (ListView) view.findViewById(android.R.id.list);
        lv.setBackgroundDrawable(null);
    }
 }

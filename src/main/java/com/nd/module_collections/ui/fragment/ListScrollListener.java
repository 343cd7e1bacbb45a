/*
 * Saves the list's scroll position into CollectionsListFragment's static savedFirstVisible and
 * savedTop, which onResume uses to restore it.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.nd.sdp.imapp.fix.Hack;

class ListScrollListener implements AbsListView.OnScrollListener {
	
	final CollectionsListFragment owner;

	ListScrollListener(CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The first row is saved only when scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE) {
			CollectionsListFragment.savedFirstVisible = owner.listView.getFirstVisiblePosition();
		}
        
		// savedTop is updated on every state change, not only when scrolling is idle. An empty
		// list stores 0.
		if (owner.listView != null) {
            View c = owner.listView.getChildAt(0);
            CollectionsListFragment.savedTop = c == null ? 0 : c.getTop();
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}

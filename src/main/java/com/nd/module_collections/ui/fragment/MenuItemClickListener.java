/*
 * Deletes a favorite through the presenter when its swipe-menu button is tapped, using position
 * directly as the index into owner.favorites. The menu index is not read, since
 * CollectionsMenuCreator adds only one button.
 */
package com.nd.module_collections.ui.fragment;

import com.nd.module_collections.ui.widget.PullToRefreshSwipeMenuListView;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenu;
import com.nd.sdp.imapp.fix.Hack;

class MenuItemClickListener implements PullToRefreshSwipeMenuListView.OnMenuItemClickListener{
	
	final CollectionsListFragment owner;

	MenuItemClickListener(
			CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		owner.presenter.delete(owner.favorites.get(position));
	}

}

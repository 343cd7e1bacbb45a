/*
 * Builds the swipe menu for each favorites row: a single delete button with a fixed 65 dp width
 * and a delete icon. Taps on the button go to MenuItemClickListener.
 */
package com.nd.module_collections.ui.fragment;

import android.graphics.drawable.ColorDrawable;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.DimensionUtils;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenu;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenuCreator;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenuItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 侧滑显示的菜单，列表项滑动时显示删除按钮
 */
class CollectionsMenuCreator implements SwipeMenuCreator{
	
	final CollectionsListFragment owner;

	CollectionsMenuCreator(
			CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
        		owner.getActivity());
        // set item background
        deleteItem.setBackground(new ColorDrawable(0));
        // set item width
        deleteItem.setWidth(DimensionUtils.dpToPx(owner.getActivity(), 65.0F));
        // set a icon
        deleteItem.setIcon(R.drawable.collections_list_swipe_menu_delete);
        // add to menu
        menu.addMenuItem(deleteItem);
	}

}

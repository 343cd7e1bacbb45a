/*
 * Handles taps on list rows, where adapter positions run one ahead of indexes into
 * owner.favorites. In select mode a tap toggles a single selection, keeps checkedItems and
 * selectedPosition in step, and makes the delete button clickable when an item becomes checked and
 * unclickable when the last is cleared. Otherwise the tap is handed to the row's content view
 * together with the index.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.module_collections.ui.widget.ListItem.ICollectionListItem;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenuLayout;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickListener implements AdapterView.OnItemClickListener{
	
	final CollectionsListFragment owner;

	ItemClickListener(
			CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int selectPosition=position-1;
        if (owner.adapter.selectMode) {
            // 多选模式
            if (owner.favorites.get(selectPosition).isChecked) {
                owner.favorites.get(selectPosition).isChecked=false;
                owner.selectedPosition=-1;
                // The int is autoboxed, so this removes by key rather than by position.
                owner.checkedItems.remove(selectPosition);
                if(owner.checkedItems.size()==0){
                	owner.deleteView.setClickable(false);
                }
            } else {
            	owner.favorites.get(selectPosition).isChecked=(true);
                // For example, with item 2 selected, tapping item 5 checks 5, unchecks 2, stores
                // key 5, removes key 2 and sets selectedPosition to 5.
                if (owner.selectedPosition > -1) {
                	owner.favorites.get(owner.selectedPosition).isChecked=(false);
                }
                if(owner.checkedItems.size()==0){
                	owner.deleteView.setClickable(true);
                }
                owner.checkedItems.put(selectPosition, owner.favorites.get(selectPosition));
                owner. checkedItems.remove(owner.selectedPosition);
                owner.selectedPosition=selectPosition;
            }
            owner.adapter.setFavorites(owner.favorites);
            owner.adapter.notifyDataSetChanged();
        } else {
            // 单项点击
            if (view instanceof SwipeMenuLayout) {
                // The row's content view must implement ICollectionListItem, or the cast fails.
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view;
                View contentView = swipeMenuLayout.getContentView();
                ((ICollectionListItem) contentView).setClickListener(owner, selectPosition);
            }
        }
	}

}

/*
 * Opens the long-click menu and stores the row's index (position minus one) in
 * owner.selectedPosition, where the menu's forward and delete actions read it. Returning true
 * consumes the event, so no ordinary item click follows.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final CollectionsListFragment owner;

	ItemLongClickListener(
			CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.showLongClickMenu();
		owner.selectedPosition=position-1;
		return true;
	}
	
}

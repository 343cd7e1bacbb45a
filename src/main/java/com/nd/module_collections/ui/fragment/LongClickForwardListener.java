/*
 * Handles the delete entry of the long-click menu: opens the delete confirmation dialog, then
 * closes the menu. The chosen index stays in owner.selectedPosition for DeleteConfirmListener.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class LongClickForwardListener implements View.OnClickListener{
	
	final CollectionsListFragment owner;

	LongClickForwardListener(CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		owner.showDeleteDialog();
		owner.longClickDialog.dismiss();
	}
	
}

/*
 * Closes the delete confirmation dialog without deleting. It relies on showDeleteDialog having set
 * owner.deleteDialog.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DeleteCancelListener implements View.OnClickListener{
	
	final CollectionsListFragment owner;

	DeleteCancelListener(CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		owner.deleteDialog.dismiss();
	}
}

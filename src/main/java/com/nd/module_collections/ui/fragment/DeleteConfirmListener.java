/*
 * Handles the confirm button of the delete dialog: asks the presenter to delete the favorite at
 * owner.selectedPosition, then closes the dialog. selectedPosition must already hold a valid
 * index.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DeleteConfirmListener implements View.OnClickListener{
	
	final CollectionsListFragment owner;

	DeleteConfirmListener(CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		owner.presenter.delete(owner.favorites.get(owner.selectedPosition));
		owner.deleteDialog.dismiss();
	}
}

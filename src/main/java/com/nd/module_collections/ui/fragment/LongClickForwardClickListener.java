/*
 * Handles the forward entry of the long-click menu: closes the dialog and asks the presenter to
 * forward the favorite at owner.selectedPosition. The entry is visible only when the IM module is
 * installed.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class LongClickForwardClickListener implements View.OnClickListener {
	
	final CollectionsListFragment owner;

	LongClickForwardClickListener(CollectionsListFragment collectionsListFragment) {
		this.owner=collectionsListFragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		owner.longClickDialog.dismiss();
		owner.presenter.forward(owner.getActivity(),owner. favorites.get(owner.selectedPosition));
	}
}

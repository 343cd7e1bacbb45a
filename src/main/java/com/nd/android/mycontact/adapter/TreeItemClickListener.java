/*
 * Reports a checkbox tap in the node selection tree to the adapter's select listener, with the
 * node read from the checkbox tag.
 */
package com.nd.android.mycontact.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

class TreeItemClickListener implements View.OnClickListener {
	final SelNodesTreeAdapter adapter;
	TreeItemClickListener(SelNodesTreeAdapter adapter) {
		this.adapter = adapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View checkBox) {
		if (checkBox.getTag() != null 
				&& checkBox.getTag() instanceof OrgNodeTreeNode) {
			OrgNodeTreeNode node = (OrgNodeTreeNode) checkBox.getTag();
			if (adapter.selectListener != null) {
				OrgNode orgNode = node.getNode() != null ? node.getNode() : null;
				// The listener sits on the checkbox itself, which has already toggled when onClick
				// runs, so isChecked is the new state.
				adapter.selectListener.onSelect(node.getId(), 
						node.getName(), 
						orgNode, 
						((AppCompatCheckBox)checkBox).isChecked());
			}
		}
	}
}

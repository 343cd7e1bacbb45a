/*
 * Handles clicks on virtual-tree select buttons. It takes the OrganizationTreeNode from the
 * clicked view's tag and reports its id, name and Organization to the adapter's select listener.
 * Clicks without such a tag, or with no listener set, are ignored.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

class VTreeClickListener implements View.OnClickListener {
    final VTreeAdapter adapter;

    VTreeClickListener(VTreeAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
    	if (v.getTag() != null && v.getTag() instanceof OrganizationTreeNode) {
			OrganizationTreeNode _node = (OrganizationTreeNode) v.getTag();
			long id= _node.getId();
			
			if (adapter.selectListener != null) {
				String name = _node.getName();
				// Stays null when the node carries no Organization, so the listener receives null
				// in that case.
				Organization org = null;
				if(_node.getOrganization()!=null){
					org = _node.getOrganization();
				}
				adapter.selectListener.onSelect(id, name, org);
			}
		}
    }

}

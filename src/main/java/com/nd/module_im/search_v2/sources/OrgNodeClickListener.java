/*
 * Click handler for an organization row. It opens the org tree with the clicked node expanded,
 * using the clicked view's context and the node id captured when the row was bound.
 */
package com.nd.module_im.search_v2.sources;

import android.view.View;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

class OrgNodeClickListener implements View.OnClickListener{
    final OrgSearchProvider provider;
    final OrgNode node;

    OrgNodeClickListener(OrgSearchProvider provider, OrgNode node) {
        this.provider = provider;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        OrgTreeManager.getInstance().openOrgTreeWithExpandNode(v.getContext(), node.getNodeId());
    }
}

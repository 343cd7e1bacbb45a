/*
 * Turns a tap on a NodeSearchAdapter row into a select call on that adapter's selectListener.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * A tap on a search row selects the node kept on the row's label.
 */
class NodeSearchClickListener implements View.OnClickListener {
    final NodeSearchAdapter adapter;

    NodeSearchClickListener(NodeSearchAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must be the row's view holder and its label's tag the OrgNode; if
        // either is missing, or no listener is set, the tap does nothing.
        if (v.getTag() instanceof NodeSearchAdapter.NodeSearchViewHolder) {
            NodeSearchAdapter.NodeSearchViewHolder holder = (NodeSearchAdapter.NodeSearchViewHolder) v.getTag();
            if (holder.label.getTag() instanceof OrgNode && adapter.selectListener != null) {
                OrgNode node = (OrgNode) holder.label.getTag();
                // The flag is always true here: a tap on a search row only selects and never
                // unselects.
                adapter.selectListener.onSelect(node.getNodeId(), node.getNodeName(), node, true);
            }
        }
    }
}

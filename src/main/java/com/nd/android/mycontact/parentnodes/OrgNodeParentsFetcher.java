package com.nd.android.mycontact.parentnodes;

import com.nd.android.mycontact.checkstate.UidList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * Fetches from the UC server the ids of the parents of an org node, root first.
 */
public final class OrgNodeParentsFetcher {

    private OrgNodeParentsFetcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UidList getParentNodes(long orgId, long nodeId) throws Exception {
        OrgNode node = new OrgNode();
        node.setOrgId(orgId);
        node.setNodeId(nodeId);
        UidList list = new UidList();
        list.ids.addAll(node.getAllParentNodes());
        return list;
    }
}

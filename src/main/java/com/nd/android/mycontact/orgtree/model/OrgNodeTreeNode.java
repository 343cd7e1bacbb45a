/*
 * Department node of the org tree that carries the OrgNode it was built from, so its row can show
 * the department's user count.
 */
package com.nd.android.mycontact.orgtree.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

/**
 * A department node; keeps the OrgNode it was made from.
 */
public class OrgNodeTreeNode extends TreeNode2 {
    private OrgNode node;

    public OrgNodeTreeNode(long id, long parentId, String name) {
        super(NodeType.Depart, id, parentId, name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OrgNode getNode() {
        return node;
    }

    public void setNode(OrgNode node) {
        this.node = node;
    }

    /**
     * Gives 0 until setNode supplies the data.
     */
    public long getUserCount() {
        return node == null ? 0 : node.getUserAmount();
    }
}

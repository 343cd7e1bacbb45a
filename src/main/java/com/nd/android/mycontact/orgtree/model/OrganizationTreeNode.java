/*
 * Organization node of the org tree. Besides the tree id it carries a separate orgId and the
 * Organization data, and the constructor sets neither, so the loader fills both in.
 */
package com.nd.android.mycontact.orgtree.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * An organization node (virtual org trees); orgId holds the value its loader sets.
 */
public class OrganizationTreeNode extends TreeNode2 {
    /**
     * Separate from getId(); stays 0 until setOrgId is called.
     */
    private long orgId;
    private Organization organization;

    public OrganizationTreeNode(long id, long parentId, String name) {
        super(NodeType.Org, id, parentId, name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }
}

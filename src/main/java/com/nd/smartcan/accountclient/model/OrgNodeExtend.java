/*
 * Immutable record of one node's id, organization and path.
 */
package com.nd.smartcan.accountclient.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Position of an organization node in its tree: path is "#orgId#node#...#nodeId".
 */
public final class OrgNodeExtend {
    private final long mNodeId;
    private final long mOrgId;
    /**
     * OrgNodeExtendDao counts descendants with path LIKE path + "#%": for "#1#5#9" it matches
     * "#1#5#9#12" but not "#1#5#90".
     */
    private final String mPath;

    public OrgNodeExtend(long nodeId, long orgId, String path) {
        mNodeId = nodeId;
        mOrgId = orgId;
        mPath = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public String getPath() {
        return mPath;
    }
}

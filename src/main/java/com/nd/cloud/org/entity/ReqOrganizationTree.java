/*
 * Wrapper extending AbstractReq that carries one OrgDepartment as Data, plus a TreeList slot that
 * callers fill themselves.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.sdp.imapp.fix.Hack;

public class ReqOrganizationTree extends AbstractReq {

    private OrgDepartment Data;

    /**
     * Excluded from JSON in both directions by the annotations on the field and its accessors, so
     * it is never read from or written to the payload; it stays null until setTree is called.
     */
    @JSONField(serialize = false, deserialize = false)
    private TreeList tree;

    public ReqOrganizationTree() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public OrgDepartment getData() {
        return Data;
    }

    @JSONField(serialize = false, deserialize = false)
    public TreeList getTree() {
        return tree;
    }

    @JSONField(name = "Data")
    public void setData(OrgDepartment data) {
        Data = data;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setTree(TreeList tree) {
        this.tree = tree;
    }

}

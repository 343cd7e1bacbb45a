/*
 * Wrapper extending AbstractReq whose Data payload is a flat list of OrgDepartment under the key
 * Data; nothing initialises it, so it stays null when that key is absent.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReqOrganization extends AbstractReq {
    private List<OrgDepartment> Data;

    public ReqOrganization() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public List<OrgDepartment> getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(List<OrgDepartment> data) {
        Data = data;
    }
}

/*
 * Wrapper extending AbstractReq that carries a single OrgDepartment as its Data payload, which
 * fastjson reads and writes under the key Data.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class ReqDepartment extends AbstractReq {

    private OrgDepartment Data;

    public ReqDepartment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public OrgDepartment getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(OrgDepartment data) {
        Data = data;
    }

}

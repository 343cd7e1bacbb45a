/*
 * Wrapper extending AbstractReq that carries a single OrgCompany as its Data payload, which
 * fastjson reads and writes under the key Data.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class ReqCompany extends AbstractReq {

    private OrgCompany Data;

    public ReqCompany() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public OrgCompany getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(OrgCompany data) {
        Data = data;
    }

}

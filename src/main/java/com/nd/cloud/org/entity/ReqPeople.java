/*
 * Wrapper extending AbstractReq that carries a single OrgPeople as its Data payload, which
 * fastjson reads and writes under the key Data.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class ReqPeople extends AbstractReq {

    private OrgPeople Data;

    public ReqPeople() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public OrgPeople getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(OrgPeople data) {
        Data = data;
    }

}

/*
 * Wrapper extending AbstractReq whose Data payload is a list of PeopleJob under the key Data; its
 * elements compare by ZwId, and it stays null when the key is absent.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReqJobList extends AbstractReq {

    private List<PeopleJob> Data;

    public ReqJobList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public List<PeopleJob> getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(List<PeopleJob> data) {
        Data = data;
    }

}

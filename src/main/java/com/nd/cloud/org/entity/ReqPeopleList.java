/*
 * Wrapper extending AbstractReq carrying a list of OrgPeople as Data, with a factory that builds a
 * ready-made empty result.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ReqPeopleList extends AbstractReq {

    private static final ArrayList<OrgPeople> EMPTY = new ArrayList<OrgPeople>();

    private List<OrgPeople> Data;

    public ReqPeopleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds an instance with code 1 and the EMPTY list, so callers get a non-null, empty Data.
     * That list is one static instance shared by every result built here, so callers must not add
     * to it.
     */
    public static ReqPeopleList create() {
        ReqPeopleList l = new ReqPeopleList();
        l.setCode(1);
        l.setData(EMPTY);
        return l;
    }

    @JSONField(name = "Data")
    public List<OrgPeople> getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(List<OrgPeople> data) {
        Data = data;
    }

}

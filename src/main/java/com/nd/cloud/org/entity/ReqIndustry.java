/*
 * Wrapper extending AbstractReq whose Data payload is a list of CompanyIndustry under the key
 * Data; nothing initialises it, so it stays null when that key is absent.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReqIndustry extends AbstractReq {

    private List<CompanyIndustry> Data;

    public ReqIndustry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public List<CompanyIndustry> getData() {
        return Data;
    }


    @JSONField(name = "Data")
    public void setData(List<CompanyIndustry> data) {
        Data = data;
    }


}

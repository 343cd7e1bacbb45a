/*
 * Wrapper extending AbstractReq whose Data payload is one object holding two lists, company
 * industries and company scales, so a single JSON document fills both.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ReqIndustryAndScale extends AbstractReq {

    private IndustryAndScale Data;

    public ReqIndustryAndScale() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Data")
    public IndustryAndScale getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(IndustryAndScale data) {
        Data = data;
    }

    /**
     * Nested payload mapped under the keys IndustryList and ScaleList; being static, it needs no
     * enclosing ReqIndustryAndScale instance to be constructed. Neither list is initialised, so
     * either stays null when its key is missing.
     */
    public final static class IndustryAndScale {

        private List<CompanyIndustry> IndustryList;
        private List<CompanyScale> ScaleList;

        public IndustryAndScale() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "IndustryList")
        public List<CompanyIndustry> getIndustryList() {
            return IndustryList;
        }

        @JSONField(name = "ScaleList")
        public List<CompanyScale> getScaleList() {
            return ScaleList;
        }

        @JSONField(name = "IndustryList")
        public void setIndustryList(List<CompanyIndustry> industryList) {
            IndustryList = industryList;
        }

        @JSONField(name = "ScaleList")
        public void setScaleList(List<CompanyScale> scaleList) {
            ScaleList = scaleList;
        }
    }

}

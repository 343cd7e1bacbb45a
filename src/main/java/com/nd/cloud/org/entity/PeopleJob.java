/*
 * Holds one job entry read from and written to JSON through its annotated accessors; jobs are
 * compared by ZwId alone and shown by their SZwName text.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class PeopleJob {

    private int ComId;
    private int LOrder;
    private String SZwName;
    private int ZwId;

    public PeopleJob() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Two jobs are equal when their ZwId values match, whatever their ComId, LOrder or SZwName;
     * null or any other type gives false, so List.contains or indexOf finds a job by ZwId only.
     */
    @Override
    public boolean equals(Object v) {
        boolean retVal = false;
        if (v instanceof PeopleJob) {
            PeopleJob ptmp = (PeopleJob) v;
            retVal = ptmp.getZwId() == this.getZwId();
        }
        return retVal;
    }

    @JSONField(name = "ComId")
    public int getComId() {
        return ComId;
    }

    @JSONField(name = "LOrder")
    public int getLOrder() {
        return LOrder;
    }

    @JSONField(name = "SZwName")
    public String getSZwName() {
        return SZwName;
    }

    @JSONField(name = "ZwId")
    public int getZwId() {
        return ZwId;
    }

    @JSONField(name = "ComId")
    public void setComId(int comId) {
        ComId = comId;
    }

    @JSONField(name = "LOrder")
    public void setLOrder(int lOrder) {
        LOrder = lOrder;
    }

    @JSONField(name = "SZwName")
    public void setSZwName(String entityName) {
        SZwName = entityName;
    }

    @JSONField(name = "ZwId")
    public void setZwId(int zwId) {
        ZwId = zwId;
    }

    /**
     * Returns SZwName directly, so a job with no name prints as "null" in string concatenation.
     */
    @Override
    public String toString() {
        return SZwName;
    }
}

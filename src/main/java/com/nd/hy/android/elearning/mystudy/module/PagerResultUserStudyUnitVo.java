/*
 * Holds one page of study units: Jackson fills items and the count field from JSON, while did,
 * status and unitType carry no JSON annotation. As a DBFlow BaseModel it is stored in
 * pager_result_user_study_unit_vo with did as the row key. It is Serializable so it can be passed
 * as a whole.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 分页对象
 */

public class PagerResultUserStudyUnitVo extends BaseModel implements Serializable {

    @JsonProperty("items")
    private List<UserStudyUnitVo> items;

    /**
     * The JSON key and the database column are both named count, while the field is totalCount.
     */
    @JsonProperty("count")
    private int totalCount;

    /**
     * did is the table's primary key, so two instances with the same did map to the same row.
     */
    private String did;

    private String     status;
    private String     unitType;

    public PagerResultUserStudyUnitVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public List<UserStudyUnitVo> getItems() {
        return items;
    }

    public void setItems(List<UserStudyUnitVo> items) {
        this.items = items;
    }


    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

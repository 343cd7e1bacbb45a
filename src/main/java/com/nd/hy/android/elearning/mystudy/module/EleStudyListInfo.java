/*
 * Holds a study-project list: count, items and update_status read from JSON, plus status and
 * userId, which carry no @JsonProperty. It extends DBFlow's BaseModel and adds no behaviour beyond
 * getters and setters.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class EleStudyListInfo extends BaseModel {

    /**
     * Nullable Integer, so a missing count stays null rather than 0.
     */
    @JsonProperty(value = "count")
    private Integer count;

    /**
     * 项目列表
     */
    @JsonProperty(value = "items")
    private List<EleStudyListItem> items;

    /**
     * Has no annotation and, being a primitive int, holds 0 until it is set.
     */
    private int status;

    /**
     * 更新状态
     */
    @JsonProperty(value = "update_status")
    private Integer updateStatus;

    /**
     * 所属用户
     */
    private String userId;

    public EleStudyListInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCount() {
        return count;
    }

    public List<EleStudyListItem> getItems() {
        return items;
    }

    /**
     * Returns 0 when status was never set, since the field cannot be null.
     */
    public int getStatus() {
        return status;
    }

    public Integer getUpdateStatus() {
        return updateStatus;
    }

    /**
     * userId has no JSON key annotation, so it is null unless something sets it.
     */
    public String getUserId() {
        return userId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setItems(List<EleStudyListItem> items) {
        this.items = items;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateStatus(Integer updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

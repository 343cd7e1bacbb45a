/*
 * Jackson-mapped enrollment form attached to a unit: the list of EnrollFormItem definitions to
 * fill in, plus create/update metadata.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 报名表
 * Description EnrollForm
 */

public class EnrollForm {

    @JsonProperty("create_time")
    private String createTime;// 创建时间
    @JsonProperty("create_user")
    private long createUser;// 创建人
    /**
     * Left null when the key is absent, so check it before iterating.
     */
    @JsonProperty("settings")
    private List<EnrollFormItem> settings;// 报名项
    @JsonProperty("unit_id")
    private String unitId;// 关联的unit
    @JsonProperty("update_time")
    private String updateTime;// 修改时间
    /**
     * Bound to the camel-case JSON key updateUser, and reached through getUpdate_user and
     * setUpdate_user.
     */
    @JsonProperty("updateUser")
    private long update_user;// 修改人

    public EnrollForm() {
    }


    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public List<EnrollFormItem> getSettings() {
        return settings;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdate_user() {
        return update_user;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setSettings(List<EnrollFormItem> settings) {
        this.settings = settings;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdate_user(long update_user) {
        this.update_user = update_user;
    }

}

/*
 * Holds a user's submitted enrollment form: the id linking it to its enrollment record
 * (user_enroll_id), the unit and user ids, creator and updater ids with times kept as strings, and
 * the free-form answers in settings. Accessors only assign and return. An instance sits inside
 * UserEnroll. UserEnrollFormDetail carries the same fields plus a list of uploaded files.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户报名表单
 */
@SuppressWarnings("unused")
public class UserEnrollForm implements Serializable {

    @JsonProperty("id")
    private String id;
    /**
     * Because the value type is Object, Jackson's untyped binding fills entries with Strings,
     * Numbers, Booleans, nulls, Lists for arrays and Maps for nested objects, so readers must cast
     * each value by its key.
     */
    @JsonProperty("settings")
    private Map<String, Object> settings;
    @JsonProperty("user_enroll_id")
    private String userEnrollId;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_user")
    private long updateUser;
    @JsonProperty("update_time")
    private String updateTime;

    public UserEnrollForm() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored map itself, not a copy; entries changed through it change this form.
     */
    public Map<String, Object> getSettings() {
        return settings;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public String getUserEnrollId() {
        return userEnrollId;
    }

    public long getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the given map by reference. Java serialization of the form succeeds only if every
     * value placed in the map is itself Serializable.
     */
    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserEnrollId(String userEnrollId) {
        this.userEnrollId = userEnrollId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

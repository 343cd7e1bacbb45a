/*
 * Carries the same fields as UserEnrollForm, declared again here rather than inherited, so a
 * change to one class does not reach the other. It adds setting_files, a list of SettingFile
 * entries for files uploaded with the form. Jackson binds each field to its snake_case key and
 * builds one SettingFile for each element of the JSON array. Accessors only pass values through.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用户报名表单
 */
@SuppressWarnings("unused")
public class UserEnrollFormDetail implements Serializable {

    @JsonProperty("id")
    private String id;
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
    /**
     * settingFiles is null when the key is absent and an empty list when the JSON gives [].
     */
    @JsonProperty("setting_files")
    private List<SettingFile> settingFiles;

    /**
     * Leaves every field at its default: the ids, times, settings and settingFiles stay null, and
     * the long ids stay 0 until assigned.
     */
    public UserEnrollFormDetail() {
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
     * Returns the stored list itself, so adding or removing entries through it alters this detail.
     */
    public List<SettingFile> getSettingFiles() {
        return settingFiles;
    }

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
     * SettingFile is Serializable, so this list can be written with the rest of the object,
     * provided the list type and the settings values are serializable too.
     */
    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }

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

/*
 * Holds one badge record that Jackson binds from JSON and ORMLite stores in the
 * PblComponentBudgeInfo table. Its primary key id is "userId,badgeId". Both setBadge_id and
 * setUser_id rebuild that key, so it always follows the latest pair. from builds an instance from
 * a loosely typed map and stamps the current user and time. badge_operator and mbSupportDrag have
 * no DatabaseField, so they are never stored.
 */
package com.nd.pbl.pblcomponent.base.badge;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;
import java.util.Map;

/**
 * 红点/数字 数据结构
 * {"component_name":"pbl_component","badge_id":"badge_id000","badge_type":1,"badge_message":5,"badge_operator":"insert"}
 */
@DatabaseTable(tableName = "PblComponentBudgeInfo")
public class BudgeInfo {
    @JsonProperty("badge_id")
    @DatabaseField(columnName = "badge_id")
    private String badge_id;

    /**
     * BudgeDb sums type 1 counts and counts them as active only when above zero. It treats a type
     * 0 row as active whenever it exists.
     */
    @JsonProperty("badge_type")
    @DatabaseField(columnName = "badge_type")
    private int badge_type = 0;

    /**
     * Defaults to 1 when the input gives no usable count.
     */
    @JsonProperty("badge_message")
    @DatabaseField(columnName = "badge_message")
    private int badge_message = 1;

    /**
     * Used only to pick the database action; it is not a column.
     */
    @JsonProperty("badge_operator")
    private String badge_operator = "insert";

    @JsonProperty("component_name")
    @DatabaseField(columnName = "component_name")
    private String component_name;

    @JsonIgnore
    @DatabaseField(columnName = "user_id")
    private long user_id;

    @JsonIgnore
    @DatabaseField(columnName = "update_time")
    private long update_time;

    /**
     * The primary key. It is derived by createId and hidden from JSON.
     */
    @JsonIgnore
    @DatabaseField(columnName = "id", id = true)
    private String id;

    private boolean mbSupportDrag = false;

    public BudgeInfo() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For example, user 42 and badge "badge_id000" give "42,badge_id000"; a null badge id gives
     * "42,null".
     */
    public static String createId(long user_id, String badge_id) {
        return user_id + "," + badge_id;
    }

    /**
     * Numeric fields accept a Number, whose intValue drops the fraction (5.9 becomes 5), or a
     * whole-string integer match. Anything else, such as "5.0" or "abc", keeps the field default.
     */
    public static BudgeInfo from(Map map) {
        BudgeInfo info = new BudgeInfo();
        if (map.get("component_name") != null) {
            info.setComponent_name(map.get("component_name").toString());
        }

        if (map.get("badge_id") != null) {
            info.setBadge_id(map.get("badge_id").toString());
        }

        if (map.get("badge_type") != null) {
            if (map.get("badge_type") instanceof Number) {
                info.setBadge_type(((Number) map.get("badge_type")).intValue());
            } else if (map.get("badge_type").toString().matches("[+-]?\\d+")) {
                info.setBadge_type(Integer.parseInt(map.get("badge_type").toString()));
            }
        }

        if (map.get("badge_message") != null) {
            if (map.get("badge_message") instanceof Number) {
                info.setBadge_message(((Number) map.get("badge_message")).intValue());
            } else if (map.get("badge_message").toString().matches("[+-]?\\d+")) {
                info.setBadge_message(Integer.parseInt(map.get("badge_message").toString()));
            }
        }

        if (map.get("badge_operator") != null) {
            // Trimmed and lower-cased with an English locale so that " Delete " matches "delete"
            // whatever the device locale.
            info.setBadge_operator(map.get("badge_operator").toString().trim().toLowerCase(Locale.ENGLISH));
        }

        // setBadge_id above built the id with user 0; this call rebuilds it with the real user.
        info.setUser_id(URLParam.getUserId());
        info.setUpdate_time(System.currentTimeMillis());
        return info;
    }

    public String getBadge_id() {
        return badge_id;
    }

    public int getBadge_message() {
        return badge_message;
    }

    public String getBadge_operator() {
        return badge_operator;
    }

    public int getBadge_type() {
        return badge_type;
    }

    public String getComponent_name() {
        return component_name;
    }

    public String getId() {
        return id;
    }

    public boolean getSupportDrag() {
        return mbSupportDrag;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
        // The key uses whatever user_id is set at this moment, so the setter order decides the
        // stored key.
        this.id = createId(user_id,badge_id);
    }

    public void setBadge_message(int badge_message) {
        this.badge_message = badge_message;
    }

    public void setBadge_operator(String badge_operator) {
        this.badge_operator = badge_operator;
    }

    public void setBadge_type(int badge_type) {
        this.badge_type = badge_type;
    }

    public void setComponent_name(String component_name) {
        this.component_name = component_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSupportDrag(boolean supportDrag) {
        mbSupportDrag = supportDrag;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
        this.id = createId(user_id,badge_id);
    }
}

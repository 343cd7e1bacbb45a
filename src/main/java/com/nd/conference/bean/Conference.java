/*
 * Serializable conference record with ids for the conference, its video session, its conversation
 * and group, and its notification conversation and group. It also holds name, code, number,
 * creator, organisation and creation time, all as strings. Instances are embedded in
 * ConferenceAllInfo and MyConferenceBean, which are Jackson-mapped, so the snake_case field and
 * accessor names decide the JSON keys.
 */
package com.nd.conference.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 会议 对象
 */
public class Conference implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after compatible field
     * changes; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    private String code;
    private String conference_id;
    /** 会议Conv id */
    private String convid;
    private String create_time;
    private String creator_uid;
    /** 会议Gid */
    private String gid;
    private String name;
    /** 群消息通知Conv id */
    private String notify_convid;
    /** 群消息通知GId id */
    private String notify_gid;
    /**
     * num is a string, so leading zeros or non-digit text are kept exactly as received.
     */
    private String num;
    private String org_id;
    private String vconf_id;
    private String vconf_uri;

    /**
     * No-arg form for deserializers; every field stays null.
     */
    public Conference() {
    }

    /**
     * Only the name is set; every id stays null until a setter or deserializer fills it.
     */
    public Conference(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only the name and the notification group id; the other ids stay null.
     */
    public Conference(String name, String notify_gid) {
        this.name = name;
        this.notify_gid = notify_gid;
    }

    public String getCode() {
        return code;
    }

    public String getConference_id() {
        return conference_id;
    }

    public String getConvid() {
        return convid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreator_uid() {
        return creator_uid;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public String getNotify_convid() {
        return notify_convid;
    }

    public String getNotify_gid() {
        return notify_gid;
    }

    public String getNum() {
        return num;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getVconf_id() {
        return vconf_id;
    }

    public String getVconf_uri() {
        return vconf_uri;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreator_uid(String creator_uid) {
        this.creator_uid = creator_uid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotify_convid(String notify_convid) {
        this.notify_convid = notify_convid;
    }

    public void setNotify_gid(String notify_gid) {
        this.notify_gid = notify_gid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setVconf_id(String vconf_id) {
        this.vconf_id = vconf_id;
    }

    public void setVconf_uri(String vconf_uri) {
        this.vconf_uri = vconf_uri;
    }

}

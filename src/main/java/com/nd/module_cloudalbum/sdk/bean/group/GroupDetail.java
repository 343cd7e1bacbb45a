/*
 * Holds the details of a group as read from or written to JSON with Jackson. Each private field is
 * bound by @JsonProperty to a key of the same name, and plain getters and setters expose them. No
 * field is checked or derived, so the object keeps whatever the last deserialization or setter
 * call put in it.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Extra keys in incoming JSON are skipped instead of failing the read. On output, null String
 * fields are left out, while the int fields are primitives and are always written, as 0 when never
 * set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupDetail {
    @JsonProperty("convid")
    private String convid;
    /**
     * Kept as the raw JSON string and never parsed here, so any date handling belongs to callers.
     */
    @JsonProperty("create_time")
    private String create_time;
    @JsonProperty("full_sequencer")
    private String full_sequencer;
    @JsonProperty("gid")
    private String gid;
    @JsonProperty("gname")
    private String gname;
    @JsonProperty("gno")
    private String gno;
    @JsonProperty("introduction")
    private String introduction;
    /**
     * The policy fields are plain ints with no named values here. A key missing from the JSON
     * leaves 0, which looks the same as an explicit 0.
     */
    @JsonProperty("invite_policy")
    private int invite_policy;
    /**
     * Stored as received, not counted from any member list.
     */
    @JsonProperty("member_num")
    private int member_num;
    @JsonProperty("msg_policy")
    private int msg_policy;
    @JsonProperty("notice")
    private String notice;
    @JsonProperty("owner_uri")
    private String owner_uri;
    @JsonProperty("request_policy")
    private int request_policy;
    @JsonProperty("simple_sequencer")
    private String simple_sequencer;
    @JsonProperty("tag")
    private int tag;

    public GroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConvid() {
        return convid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFull_sequencer() {
        return full_sequencer;
    }

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getGno() {
        return gno;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getInvite_policy() {
        return invite_policy;
    }

    public int getMember_num() {
        return member_num;
    }

    public int getMsg_policy() {
        return msg_policy;
    }

    public String getNotice() {
        return notice;
    }

    public String getOwner_uri() {
        return owner_uri;
    }

    public int getRequest_policy() {
        return request_policy;
    }

    public String getSimple_sequencer() {
        return simple_sequencer;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Setters store the value as given, with no null or range check. A null String set here is
     * dropped when the object is serialized.
     */
    public void setConvid(String convid) {
        this.convid = convid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFull_sequencer(String full_sequencer) {
        this.full_sequencer = full_sequencer;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGno(String gno) {
        this.gno = gno;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInvite_policy(int invite_policy) {
        this.invite_policy = invite_policy;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public void setMsg_policy(int msg_policy) {
        this.msg_policy = msg_policy;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOwner_uri(String owner_uri) {
        this.owner_uri = owner_uri;
    }

    public void setRequest_policy(int request_policy) {
        this.request_policy = request_policy;
    }

    public void setSimple_sequencer(String simple_sequencer) {
        this.simple_sequencer = simple_sequencer;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}

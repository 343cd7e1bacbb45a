/*
 * Groups one conference's details, its shared-document info and its member list, read from the
 * JSON keys confdetail, cooperate_info and members. isExist reports whether a user id appears
 * among the members.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.filesystem.bean.ViewMember;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 会议信息 对象
 */
public class ConferenceAllInfo implements Serializable {
    @JsonProperty("confdetail")
    private Conference conference;
    @JsonProperty("cooperate_info")
    private CooperateInfo cooperateInfo;
    /**
     * contentAs makes Jackson build each list element as a ViewMember.
     */
    @JsonProperty("members")
    @JsonDeserialize(contentAs = ViewMember.class)
    private List<ViewMember> userList;

    public ConferenceAllInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConferenceAllInfo(Conference conference) {
        this.conference = conference;
    }

    public Conference getConference() {
        return conference;
    }

    public CooperateInfo getCooperateInfo() {
        return cooperateInfo;
    }

    public List<ViewMember> getUserList() {
        return userList;
    }

    /**
     * Linear scan comparing each member's getUserId() with equals. A null list returns false, and
     * a null userId matches no member because equals(null) returns false by contract.
     */
    public boolean isExist(String userId) {
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getUserId().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

    public void setCooperateInfo(CooperateInfo cooperateInfo) {
        this.cooperateInfo = cooperateInfo;
    }

    public void setUserList(List<ViewMember> userList) {
        this.userList = userList;
    }

}

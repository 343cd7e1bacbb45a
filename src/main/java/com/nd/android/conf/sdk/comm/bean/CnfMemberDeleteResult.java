/*
 * Notification that members were removed, carrying the actor, group id, removed member ids, info
 * and add time. ConferenceMsgFactory reads it from JSON.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CnfMemberDeleteResult extends BaseConfMsg {


    @JsonProperty(value = "actor")
    private int actor;
    @JsonProperty(value = "gid")
    private int gid;
    @JsonProperty(value = "members")
    private List<Integer> members;
    @JsonProperty(value = "info")
    private ConfCmdMemberInfo info;
    @JsonProperty(value = "add_time")
    private String add_time;

    public int getActor() {
        return actor;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getGid() {
        return gid;
    }

    /**
     * Returns only the first removed member id, or 0 when the list is missing or empty.
     */
    public int getMembers() {

        if(members!=null&&members.size()>0) {
            return members.get(0);
        }

        return 0;
    }


}

/*
 * Notification that members were added to a conference, with the added members and extra info.
 * ConferenceMsgFactory fills it with Gson, which ignores the Jackson annotations and maps the JSON
 * keys members and info straight to the fields of the same names.
 */
package com.nd.android.conf.sdk.comm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.filesystem.bean.ViewMember;

import java.util.List;

public class CnfMemberAddResult extends BaseConfMsg{

    @JsonProperty(value = "members")
    @JsonDeserialize(contentAs=ViewMember.class)
    private List<ViewMember> members;

    @JsonProperty(value = "info")
    private ConfCmdMemberInfo info;

    public CnfMemberAddResult() {
    }

    public CnfMemberAddResult(String cmd, String from, String to, String sessionid, long seqno, int cid) {
        super(cmd, from, to, sessionid, seqno, cid);
    }

    public ConfCmdMemberInfo getInfo() {
        return info;
    }

    /**
     * Only the first added member is exposed; it returns null when the list is missing or empty.
     */
    public ViewMember getMember() {
        if(members!=null&&members.size()>0) {
            return members.get(0);
        }
        return null;
    }

    public void setInfo(ConfCmdMemberInfo info) {
        this.info = info;
    }
}

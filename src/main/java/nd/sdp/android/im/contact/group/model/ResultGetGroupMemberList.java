/*
 * Response of the group member query. Jackson fills list from "items" as GroupMember objects and
 * total from "total", ignoring other keys. createIds then stamps each member with the group id.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 *  获取指定的群成员列表接口的返回数据结构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupMember.class)
    private List<GroupMember> list;

    @JsonProperty("total")
    private int total;

    public ResultGetGroupMemberList() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Call only after list is filled, since a null list throws NullPointerException; an empty list
     * does nothing. For each member, gid is assigned before that member's createId is called.
     */
    public void createIds(long gid) {
        for (int i = 0; i < list.size(); ++i) {
            GroupMember gm = list.get(i);
            gm.gid = gid;
            gm.createId();
        }
    }

    public List<GroupMember> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<GroupMember> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

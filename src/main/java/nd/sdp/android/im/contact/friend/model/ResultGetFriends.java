/*
 * Jackson target for a friend page: "total" is the count the server reports and each "items"
 * element becomes a Friend. FriendDaoManager reads the list from it and passes each friend's
 * conversation id to the unknown-message pool.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * 返回ResultGetFriends结构信息
 */
public class ResultGetFriends {
    @JsonProperty("total")
    private int total;//查询到的好友数量
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Friend.class)
    private List<Friend> list;//好友列表

    public ResultGetFriends() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Friend> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<Friend> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

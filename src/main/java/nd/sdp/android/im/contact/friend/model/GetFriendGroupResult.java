/*
 * Jackson target for the group list reply: "total" fills total and each element of "items" is
 * built as a FriendGroup. FriendGroupDaoManager.getList returns it, and the list stays null when
 * the reply has no items.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 返回ResultGetFriendGroup结果信息
 */
public class GetFriendGroupResult {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = FriendGroup.class)
    private List<FriendGroup> list;

    public GetFriendGroupResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<FriendGroup> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<FriendGroup> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

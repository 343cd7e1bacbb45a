/*
 * Jackson target for an organisation policy reply: "total" fills total and each "items" element
 * becomes an OrgFriendPolicy. Both policy reads in FriendDaoManager return it, whether they pass
 * one policy key or null.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 返回policy_items结构信息
 */
public class ResultGetOrgPolicy {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = OrgFriendPolicy.class)
    private List<OrgFriendPolicy> list;

    public ResultGetOrgPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OrgFriendPolicy> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<OrgFriendPolicy> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
